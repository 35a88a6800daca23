/*
 * Works out ad slot sizes in dp from the screen width and requests ads asynchronously from the
 * given mediation manager, each function for its own placement key and the caller's scene.
 */
package app.hot.feed

import app.base.AppModuleFactory
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import kotlin.math.roundToInt

fun requestPictureAd(mediationMgr: IMediationMgr, scene: String) {
    val context = AppModuleFactory.getApplication()
    val totalWidthDp = UtilsSize.pxToDp(context, UtilsSize.getScreenWidth(context) * 1f)
    val cardWidthDp = (totalWidthDp - 44) / 2
    // With a 360dp screen, the card is (360 - 44) / 2 = 158 wide and 158 * 4 / 3 ≈ 210.7, rounded
    // to 211, high.
    val cardHeightDp = (cardWidthDp * 4 * 1f / 3).roundToInt()
    mediationMgr.requestAdAsync("view_ad_picture", scene, cardWidthDp, cardHeightDp)
}

fun requestSlideAd(mediationMgr: IMediationMgr, scene: String) {
    val context = AppModuleFactory.getApplication()
    val totalWidthDp = UtilsSize.pxToDp(context, UtilsSize.getScreenWidth(context) * 1f)
    val sideSlideAdWidth = totalWidthDp - 66
    // With a 360dp screen, the slot is 294 wide and 294 * 180 / 135 = 392 high.
    val sideSlideAdHeight = (sideSlideAdWidth * 180 * 1f / 135).roundToInt()
    mediationMgr.requestAdAsync("view_ad_slide", scene, sideSlideAdWidth, sideSlideAdHeight)
}

fun requestCarouselAd(mediationMgr: IMediationMgr, scene: String) {
    val context = AppModuleFactory.getApplication()
    val totalWidthDp = UtilsSize.pxToDp(context, UtilsSize.getScreenWidth(context) * 1f)
    val carouselAdWidth = totalWidthDp - 20 - 4
    // With a 360dp screen, the carousel is 336 and the item 286 wide, and the height is 336 * 115
    // / 220 ≈ 175.6, rounded to 176.
    val itemWidth = carouselAdWidth - 10 - 40
    // 高度按轮播区域宽度计算
    val itemHeight = (carouselAdWidth * 115 * 1f / 220).roundToInt()
    mediationMgr.requestAdAsync("view_ad_carousel_main", scene, itemWidth, itemHeight)
}
