package app.data

import cm.lib.SolroVexFactory

object ApiPaths {

    const val videoEditorPath = "/api/v1/reading_news_elder/video_editor/"
    /**
     * videoEditorPath ends with a slash, so this joins to
     * /api/v1/reading_news_elder/video_editor/gold_coin/joke without adding a separator.
     */
    const val jokePath = "${videoEditorPath}gold_coin/joke" //笑话
    const val loginPath = "${videoEditorPath}login" //登录
    const val userBackAddPath = "${videoEditorPath}user_back/add" //意见反馈
    const val logoutPath = "${videoEditorPath}logout"  //注销
    const val listPath = "${videoEditorPath}list"

    const val checkinPath = "${videoEditorPath}gold_coin/checkin"
    const val taskListPath = "${videoEditorPath}gold_coin/task_list"
    const val dailyDataPath = "${videoEditorPath}gold_coin/daily_data"

    var host = ""

    const val learningListPath = "/api/v1/reading_news_elder/learning/list"

    /**
     * Recomputed on every read, so it reflects whatever host holds at that moment.
     */
    val baseUrl: String
        get() = "http://$host"

    //拼接带包名的完整地址
    val String.packagePath: String
        get() = "http://$host$this/${SolroVexFactory.getApplication().packageName}"

    val configPath = "${videoEditorPath}gold_coin/config"
    val receiveCoinPath = "${videoEditorPath}gold_coin/receive_coin"
    val alipayBindPath = "${videoEditorPath}gold_coin/alipay_bind"
    val wechatBindPath = "${videoEditorPath}gold_coin/wechat_bind"
    val accountPath = "${videoEditorPath}gold_coin/account"
    val cashoutListPath = "${videoEditorPath}gold_coin/cashout_list"
    val cashoutPath = "${videoEditorPath}gold_coin/cashout"
}
