/*
 * Wraps a payload of any type with an integer status code, and the payload may be null.
 */
package com.bramerel.app.bean

data class HttpBean<T>(val code: Int, val data: T?)
