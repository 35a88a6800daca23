/*
 * Builds every endpoint URL string once, when the object is first accessed. Each string is plain
 * http, the configured host, a fixed base path, an endpoint segment and the application's package
 * name at the end.
 */
package app.network.urls

import app.base.AppModuleFactory
import com.bramerel.app.PhotoInitializer

object ApiUrls {

    /**
     * This is read from the application object at first access, so AppModuleFactory must already
     * hold it by then.
     */
    val packageName = AppModuleFactory.getApplication().packageName

    /**
     * Although host is a var, the URL vals below are computed from it during initialization.
     * Changing host afterwards does not change them.
     */
    var host = PhotoInitializer.server

    // 对外接口
    val basePath = "/api/v1/reading_news_elder/photoeditor/"

    // 火热推荐
    val popularRecommendUrl = "http://$host${basePath}popular_recommend/${this.packageName}"

    // 每日精选
    val dailyUpdateUrl = "http://$host${basePath}daily_update/${this.packageName}"

    // 抠图大片
    val imageMattingUrl = "http://$host${basePath}image_matting/${this.packageName}"

    // 励志语录
    val chickenSoupUrl = "http://$host${basePath}chicken_soup/${this.packageName}"

    // 表情包大片
    val stickerUrl = "http://$host${basePath}sticker/${this.packageName}"

    // 头图Banner幻灯
    val slideShowUrl = "http://$host${basePath}slide_show/${this.packageName}"

    // 热门素材点赞与取消
    val likeMaterialUrl = "http://$host${basePath}like_material/${this.packageName}"

    // 举报
    val reportMaterialUrl = "http://$host${basePath}report_material/${this.packageName}"

    //人物上传
    val personUploadUrl = "http://$host${basePath}person_upload/${this.packageName}"

    //查询滤镜套路包
    val filterUrl = "http://$host${basePath}filter/${this.packageName}"
}
