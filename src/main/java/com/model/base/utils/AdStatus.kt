/*
 * Enumerates ad outcomes: loading, shown, show failed, request failed.
 */
package com.model.base.utils

enum class AdStatus {
    SHOW_SUCCESS,
    SHOW_FAIL,
    LOADING,
    FAIL_REQUEST;
}
