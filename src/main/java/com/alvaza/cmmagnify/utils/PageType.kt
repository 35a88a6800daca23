/*
 * Pairs each page kind with its lowercase name.
 */
package com.alvaza.cmmagnify.utils

enum class PageType(var pageName: String) {
    NEWS("news"),
    VIDEO("video");
}
