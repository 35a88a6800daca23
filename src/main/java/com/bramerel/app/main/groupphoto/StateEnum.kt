/*
 * Declares three state constants, TYPE_NOR, TYPE_ALTER and TYPE_DEL, without fields.
 */
package com.bramerel.app.main.groupphoto

enum class StateEnum {
    TYPE_NOR, TYPE_ALTER, TYPE_DEL;
}
