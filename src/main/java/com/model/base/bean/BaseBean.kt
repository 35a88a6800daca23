/*
 * Generic response wrapper: status code, optional payload, optional message.
 */
package com.model.base.bean

data class BaseBean<T>(val code: Int, val data: T?, val msg: String?)
