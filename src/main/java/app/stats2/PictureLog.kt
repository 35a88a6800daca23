package app.stats2

import cm.lib.utils.UtilsLog
import org.json.JSONObject

/**
 * Events on the picture page; most actions are sent with no parameters.
 */
object PictureLog {

    // ── Event name ────────────────────────────────────────────────────────────────────────────
    const val PICTURE   = "picture"

    // ── Action ────────────────────────────────────────────────────────────────────────────────
    private const val BACKGROUND_CLICK = "backgroup_click"
    private const val BACKGROUND_SHOW  = "backgroup_show"
    private const val BLUR             = "blur"
    private const val CAROUSEL_CLICK   = "carousel_click"
    private const val CAROUSEL_SHOW    = "carousel_show"
    private const val COMIC            = "comic"
    private const val COVER_CLICK      = "cover_click"
    private const val COVER_SHOW       = "cover_show"
    private const val CUTOUT           = "cutout"
    private const val EDIT             = "edit"
    private const val ADD              = "add"
    private const val GROUP_PHOTO      = "group_photo"
    private const val HOT              = "hot"
    private const val MAIN             = "main"
    private const val ME               = "me"
    private const val PUZZLE           = "puzzle"
    private const val REFRESH          = "refresh"
    private const val REPLACE          = "replace"
    private const val SHOW             = "show"
    private const val VIDEO            = "video"

    // ── Event fields ───────────────────────────────────────────────────────────────────────────
    private const val GROUP_NAME = "group_name"
    private const val CATEGORY_NAME = "category_name"
    private const val PIC_ID = "pic_id"
    private const val LOCK = "lock"
    private const val TYPE = "type"

    /**
     * @param type enum: local_add, camera_plus, ad_plus
     * local_add：Local Picture Selection
     * camera: Take photos
     * ad_plus: AD added
     * group_photo: group photo
     * puzzle: Splicing map
     * comic: Animated map
     * video: Video
     * picture_more: picture_more
     * enter_profile: enter profile
     */
    fun logAdd(type: String) {
        // Type is a free string; the enum in the doc is not enforced.
        val param = JSONObject()
        param.put(TYPE, type)
        UtilsLog.log(PICTURE, ADD, param)
    }

    /**
     * @param groupName big category name
     * @param picId carousel pic_id
     * @param lock Whether the picture is paid or not
     * @param index carousel position
     * @param number carousel length
     */
    fun logCarouselClick(groupName: String?, picId: Long?, lock: Int?, index: Int, number: Int) {
        val param = JSONObject()
        // Index and number are accepted but not logged; null groupName, picId or lock drops that
        // key.
        param.put(GROUP_NAME, groupName)
        .put(PIC_ID, picId)
        .put(LOCK, lock)
        UtilsLog.log(PICTURE, CAROUSEL_CLICK,  param)
    }

    /**
     * @param groupName big category name
     * @param picId carousel pic_id
     * @param lock Whether the picture is paid or not
     * @param index carousel position
     * @param number carousel length
     */
    fun logCarouselShow(groupName: String?, picId: Long?, lock: Int?, index: Int, number: Int) {
        val param = JSONObject()
        // As with the click, index and number are not included in the payload.
        param.put(GROUP_NAME, groupName)
            .put(PIC_ID, picId)
            .put(LOCK, lock)
        UtilsLog.log(PICTURE, CAROUSEL_SHOW, param)
    }

    /**
     * click
     */
    fun logHot() {
        UtilsLog.log(PICTURE, HOT, null)
    }

    /**
     * @param categoryName small category name
     * @param picId background pic_id
     * @param lock Whether the picture is paid or not
     */
    fun logBackgroundClick(categoryName: String?, picId: Long?, lock: Int?) {
        val param = JSONObject()
        // Null categoryName, picId or lock removes that key from the payload.
        param.put(CATEGORY_NAME, categoryName)
            .put(PIC_ID, picId)
            .put(LOCK, lock)
        UtilsLog.log(PICTURE, BACKGROUND_CLICK, param)
    }

    /**
     * @param categoryName small category name
     * @param picId background pic_id
     * @param lock Whether the picture is paid or not
     * @param event logged under "event"
     */
    fun logBackgroundShow(categoryName: String?, picId: Long?, lock: Int?, event: String = "default") {
        val param = JSONObject()
        param.put(CATEGORY_NAME, categoryName)
            .put(PIC_ID, picId)
            .put(LOCK, lock)
        // Event defaults to "default", so the key is always present even when callers omit it.
        param.put("event", event)
        UtilsLog.log(PICTURE, BACKGROUND_SHOW, param)
    }

    /**
     * click
     */
    fun logBlur() {
        UtilsLog.log(PICTURE, BLUR, null)
    }

    /**
     * click
     */
    fun logMain() {
        UtilsLog.log(PICTURE, MAIN, null)
    }

    /**
     * click
     */
    fun logComic() {
        UtilsLog.log(PICTURE, COMIC, null)
    }

    /**
     * @param groupName big category name
     * @param picId carousel pic_id
     * @param lock Whether the picture is paid or not
     */
    fun logCoverClick(groupName: String?, picId: Long?, lock: Int?) {
        val param = JSONObject()
        param.put(GROUP_NAME, groupName)
            .put(PIC_ID, picId)
            .put(LOCK, lock)
        UtilsLog.log(PICTURE, COVER_CLICK, param)
    }

    /**
     * @param groupName big category name
     * @param picId carousel pic_id
     * @param lock Whether the picture is paid or not
     * @param event logged under "type"
     */
    fun logCoverShow(groupName: String?, picId: Long?, lock: Int?, event: String = "default") {
        val param = JSONObject()
        param.put(GROUP_NAME, groupName)
        .put(PIC_ID, picId)
        .put(LOCK, lock)
        // Unlike logBackgroundShow, the event string is stored under "type", not "event".
        param.put(TYPE, event)
        UtilsLog.log(PICTURE, COVER_SHOW, param)
    }

    /**
     * click
     */
    fun logCutout() {
        UtilsLog.log(PICTURE, CUTOUT, null)
    }

    /**
     * click
     */
    fun logEdit() {
        UtilsLog.log(PICTURE, EDIT, null)
    }

    /**
     * @param type enum: save, back
     */
    fun logExit(type: String) {
        val param = JSONObject()
        param.put(TYPE, type)
        // The action is an inline literal rather than a constant.
        UtilsLog.log(PICTURE, "exit", param)
    }


    /**
     * click
     */
    fun logGroupPhoto() {
        UtilsLog.log(PICTURE, GROUP_PHOTO, null)
    }

    /**
     * click
     */
    fun logMe() {
        UtilsLog.log(PICTURE, ME, null)
    }

    /**
     * click
     */
    fun logPuzzle() {
        UtilsLog.log(PICTURE, PUZZLE, null)
    }

    /**
     * click
     * [page]  page
     */
    fun logRefresh(page: Int) {
        val param = JSONObject()
        // Page is always logged as an int, including 0.
        param.put("page", page)
        UtilsLog.log(PICTURE, REFRESH, param)
    }

    /**
     * click
     */
    fun logReplace() {
        UtilsLog.log(PICTURE, REPLACE, null)
    }

    /**
     * page show
     */
    fun logShow() {
        UtilsLog.log(PICTURE, SHOW, null)
    }


    /**
     * click
     */
    fun logVideo() {
        UtilsLog.log(PICTURE, VIDEO, null)
    }

}
