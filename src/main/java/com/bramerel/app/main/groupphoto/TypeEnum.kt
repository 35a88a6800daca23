/*
 * Declares three type constants, TYPE_CLIP, TYPE_BG and TYPE_ADD, without fields.
 */
package com.bramerel.app.main.groupphoto

enum class TypeEnum {
    TYPE_CLIP, TYPE_BG, TYPE_ADD;
}
