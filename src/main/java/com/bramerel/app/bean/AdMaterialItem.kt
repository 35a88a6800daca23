/*
 * MaterialItem subclass with no added members; it differs only by type.
 */
package com.bramerel.app.bean

class AdMaterialItem: MaterialItem() {
}
