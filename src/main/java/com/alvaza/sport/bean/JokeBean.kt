package com.alvaza.sport.bean

data class JokeBean(
    val id:Int,
    var label:Int = 0, //0 喵窝 1 热点 2 收藏
    var content:String = "",
    var goodNum: String = "0",
    var badNum: String = "0",
    var collect: Boolean = false,
    var clickGood: Boolean = false,
    var clickBad: Boolean = false,
)
