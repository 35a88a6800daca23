/*
 * Maps each object category to the lowercase type name it carries.
 */
package com.bramerel.app.core.transform

enum class ObjEnum(val typeName: String) {
    OBJ_ALL("all"), OBJ_BACKGROUND("background"), OBJ_PERSON("person"), OBJ_IMAGE("image"), OBJ_TEXT("text"), OBJ_CUT("cut"), OBJ_STICKER("sticker"), OBJ_WATERMARK("watermark");
}
