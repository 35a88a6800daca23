/*
 * Supplies the texts and permission names that the photo module's permission request shows,
 * wrapping string resources read through getStringById in SpannableStrings.
 */
package app.common

import android.Manifest
import android.text.SpannableString
import com.bramerel.app.R

/**
 * What the photo module's permission request shows and asks for: the policy and the storage
 * permission texts, and the storage permissions.
 */
object PermissionDialogs {

    fun getPolicyDialogContent(): SpannableString = SpannableString(getStringById(R.string.photo_permission_policy))

    fun getPhotoPermissionDialogContent(): SpannableString = SpannableString(getStringById(R.string.photo_permission_storage))

    /**
     * Builds a new mutable list on each call, so a caller can change it without affecting others.
     */
    fun getPhotoPermission(): MutableList<String> =
        mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
