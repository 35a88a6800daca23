/*
 * Replaces the device's media store with an in-memory SQLite table and fills it with generated
 * pictures. install registers TestMediaStore under the media store authority and clears the album
 * picker's selection. addPhoto writes a PNG of seeded random pixels to external storage and
 * inserts a row describing it. addPerson then writes over such a file with a coloured block on
 * grey. Queries hand the caller's projection, selection and sort order straight to SQLite, so the
 * app's own queries run against these rows.
 */
package app.test

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.album.picker.AlbumPicker
import app.base.AppModuleFactory
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.util.Random
import javax.imageio.ImageIO
import org.robolectric.Robolectric

/**
 * The device's media store for tests: one SQLite table of files that answers queries with their own
 * selection and arguments, as the system's provider does.
 */
class TestMediaStore : ContentProvider() {
    /**
     * create(null) opens an in-memory database, so every provider instance starts empty; the
     * columns are the ones addPhoto fills.
     */
    private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_modified INTEGER, " +
                "mime_type TEXT, width INTEGER, height INTEGER, _size INTEGER, duration INTEGER, media_type INTEGER)"
        )
    }

    override fun onCreate() = true

    /**
     * The uri is ignored: every uri under the authority reads the same files table.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query("files", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, db.insert("files", null, values).toString())

    override fun getType(uri: Uri): String? = null
    /**
     * Rows are never deleted or changed; both calls report zero rows affected.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** A new, empty store; the photo picker drops what an earlier test left it scanning. */
        fun install() {
            // Each call creates a new provider, and with it a new empty database.
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
            AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java).clearSelection()
        }

        /**
         * A noise picture (large enough for the album's 10 KB floor) written under the external
         * storage folder and listed in the media store, modified daysAgo days ago.
         */
        fun addPhoto(folder: String, name: String, daysAgo: Int = 0, width: Int = 120, height: Int = 90): File {
            val file = File(Environment.getExternalStorageDirectory(), "$folder/$name")
            file.parentFile!!.mkdirs()
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            // Seeding with the name's hash gives the same pixels for the same name on every run;
            // random pixels compress poorly, which keeps the PNG above the size floor.
            val random = Random(name.hashCode().toLong())
            // nextInt(0xFFFFFF) yields colours from 0 up to 0xFFFFFE.
            for (y in 0 until height) for (x in 0 until width) image.setRGB(x, y, random.nextInt(0xFFFFFF))
            ImageIO.write(image, "png", file)
            // Worked numbers: daysAgo 2 goes back 2 × 86,400,000 ms; the 24L keeps the product a
            // Long, so large day counts do not overflow Int.
            val modified = System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000
            // The file's own modified time matches the row's, for code that reads either one.
            file.setLastModified(modified)
            RuntimeEnvironment.getApplication().contentResolver.insert(
                MediaStore.Files.getContentUri("external"),
                ContentValues().apply {
                    put("_data", file.absolutePath)
                    put("_display_name", name)
                    // date_modified is stored in seconds, as the media store keeps it, while
                    // modified is in milliseconds.
                    put("date_modified", modified / 1000)
                    put("mime_type", "image/png")
                    put("width", width)
                    put("height", height)
                    // Read after the PNG is written, so _size is the real length of the noise
                    // picture.
                    put("_size", file.length())
                    put("duration", 0)
                    put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                }
            )
            return file
        }

        /** A photo of one person (a block of the colour, rgb) on a plain grey ground, listed as addPhoto lists it. */
        fun addPerson(folder: String, name: String, rgb: Int, daysAgo: Int = 0): File = addPhoto(folder, name, daysAgo).apply {
            val image = BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB)
            // The block covers x 45–74 and y 20–74, 30 by 55 pixels, centred across the 120-pixel
            // width; everything else is grey 0xC8C8C8.
            for (y in 0 until 90) for (x in 0 until 120) image.setRGB(x, y, if (x in 45 until 75 && y in 20 until 75) rgb else 0xC8C8C8)
            ImageIO.write(image, "png", this)
        }
    }
}
