/*
 * Holds one joke's id, label, text, vote counts stored as strings, and its collect and vote flags.
 */
package com.alvaza.joke.bean

import android.view.View
import android.view.ViewGroup

data class JokeBean(
    val id: Int, //笑话id
    var label: Int=0,
    var content: String="",
    //笑话内容
    var goodNum: String="0",
    //点赞数
    var badNum: String="0",
    //差评数

    var collect: Boolean = false,
    //是否收藏

    var clickGood :Boolean=false,
    var clickBad :Boolean=false,
) {

    /**
     * JVM transient, so Gson skips this field.
     */
    @Transient
    var adView: View? = null

    @Transient
    var adViewParent: ViewGroup? = null

}
