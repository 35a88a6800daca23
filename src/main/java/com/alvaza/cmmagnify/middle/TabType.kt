/*
 * Lists the tab kinds that getTabFragment and buildTabView switch on; a value without a branch
 * gets each function's fallback.
 */
package com.alvaza.cmmagnify.middle

enum class TabType {
    bdnews,
    browser_bdnews,
    bdvideo,
    photo,
    joke,
    weather,
    money,
    callshow,
    callshow_classify,
    sports,
    pedometer,
    learning,
    brain,
    drink,
    idiom,
    answer,
    cook,
    my,
    browser,
    novel,
    ttvideo,
    magnifier,
    magnifier_main,
    account;
}
