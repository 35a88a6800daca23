/*
 * Activity result contract that opens a single-select photo picker and hands back the chosen
 * Photo. The Int input chooses the screen: TYPE_NEWEST and TYPE_FOLDER_PHOTOS open their own
 * activities, while TYPE_ALBUM, null or any other value opens AlbumActivity.
 */
package app.editor.picker

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.FolderNewestActivity
import com.bramerel.app.main.album.FolderPhotosActivity
import com.bramerel.app.main.album.PhotoConst

class PhotoPickContract: ActivityResultContract<Int?, Photo?>() {
    companion object {
        const val TYPE_ALBUM = 0
        const val TYPE_NEWEST = 1
        const val TYPE_FOLDER_PHOTOS = 2
    }
    override fun createIntent(context: Context, input: Int?): Intent {
        val intent = Intent(
            context, when (input) {
                TYPE_NEWEST -> FolderNewestActivity::class.java
                TYPE_FOLDER_PHOTOS -> FolderPhotosActivity::class.java
                else -> AlbumActivity::class.java
            }
        )
        // Every screen receives the single-select entry flag under KEY_ENTRY, whatever the input.
        intent.putExtra(PhotoConst.KEY_ENTRY, Entry.SINGLE_SELECT)
        return intent
    }

    /**
     * Reads the Photo parcelable stored under KEY_RESULT_PHOTO and gives null when no intent comes
     * back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Photo? {
        return intent?.getParcelableExtra(PhotoConst.KEY_RESULT_PHOTO)
    }
}
