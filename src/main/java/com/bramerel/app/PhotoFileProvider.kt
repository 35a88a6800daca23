/*
 * Empty FileProvider subclass; all content-URI file sharing behaviour is inherited unchanged.
 */
package com.bramerel.app

import androidx.core.content.FileProvider

class PhotoFileProvider : FileProvider() {
}
