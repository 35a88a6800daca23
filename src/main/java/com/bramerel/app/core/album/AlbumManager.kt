/*
 * Reads image files from the device media store into grouped albums and turns them into flat lists
 * for a photo grid, with titles, a take-picture cell and ad slots mixed in. startScanAlbum
 * launches a coroutine whose IO part calls query, which fills scanningAlbum through addPhotoAlbum.
 * The finished Album is then swapped into album, and refreshAlbumLists derives albumItems2,
 * selectedPhotos and portraitSource from it. A second pass, getPortraitsAsync2, then rebuilds
 * album group 2 from portraitSource and pushes each partial result to listeners. scanState and
 * stopRequested are shared between callers and these coroutines, and clearSelection stops both
 * passes by cancelling coroutineScope.
 */
package com.bramerel.app.core.album

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsLog
import com.huantansheng.easyphotos.models.album.entity.Album
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoTakePic
import com.bramerel.app.bean.PhotoTitle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.gallery.core.file.utils.PathUtils
import app.base.AppModuleFactory
import app.album.picker.AlbumPicker
import app.album.picker.AlbumPickerListener
import app.common.BitmapUtils
import app.common.DateFormatter
import org.json.JSONObject

class AlbumManager : CMObserver<AlbumPickerListener>(), AlbumPicker {

    /**
     * Folder albums from group 1, sorted by refreshAlbumLists with the newest album first; it is
     * cleared and refilled after each scan.
     */
    override val albumItems2: MutableList<AlbumItem> = mutableListOf()

    /**
     * Holds every group 3 photo after a scan; refreshAlbumLists clears and refills it from the IO
     * dispatcher.
     */
    override val selectedPhotos: MutableList<Photo> = Collections.synchronizedList(mutableListOf())

    // 扫描的数据
    override val photoList: MutableList<Photo> = mutableListOf()

    /**
     * Decides how many rows pass between later ads in getPhotos; the first ad uses a fixed count
     * of 3.
     */
    override fun getLines(): Int {
        return super.getLines()
    }

    /**
     * Flattens group 0 into grid cells. Each entry gives a PhotoTitle followed by its photos, and
     * a PhotoAd is inserted before the photo that starts every count-th row.
     */
    override fun getPhotos(showTake: Boolean): List<Photo> {
        // Returns an empty list while query is still running, because album may not yet hold the
        // new result.
        if (scanState == STATE_SCANNING) {
            return ArrayList()
        }
        // 展示全部图片的
        val albumMap = album.getAlbumItems(0)
        val result = ArrayList<Photo>()
        // A null map and an empty map both lead here.
        if (albumMap?.isEmpty() != false) {
            //没有相册
            val albumItem = AlbumItem()
            result.add(PhotoTitle("今天", albumItem))
            result.add(PhotoTakePic())
            notifyListener {
                it.onPathSelected("当前相册无图片，请先用系统相机拍照再来。")
            }
            return result
        }
        // count is the number of rows to wait before the next ad, rowIndex is the group number and
        // pageNo numbers the ads from 1.
        var count = 3
        var rowIndex = 0
        var pageNo = 1
        // 距上一个广告已经过的行数
        var lineCount = 0

        // lineCount carries across groups, so rows from different groups add up toward the same
        // ad.
        albumMap.entries.forEachIndexed { index, entry ->
            result.add(PhotoTitle(entry.key, entry.value))
            if (showTake && index == 0) {
                result.add(PhotoTakePic())
            }
            val photosItem = entry.value.photos
            val size = photosItem.size
            var photoIndex = 0
            // Skips the loop for groups with no photos.
            if (size - 1 >= photoIndex) {
                while (true) {
                    val ch = photoIndex + 1
                    // In the first group a row is counted at photo indexes 2, 5, 8…; in later
                    // groups at 0, 3, 6…. Because of &&, lineCount only grows at such a row start.
                    // Example: first group of 10 photos gives lineCount 1, 2, 3 at indexes 2, 5,
                    // 8, so PhotoAd(1) goes right before photo 8.
                    if ((rowIndex == 0 && photoIndex % 3 == 2 || rowIndex != 0 && photoIndex % 3 == 0) && ++lineCount == count) {
                        count = getLines()
                        result.add(PhotoAd(pageNo))
                        pageNo++
                        lineCount = 0
                    }
                    val photo = photosItem[photoIndex]
                    result.add(photo)
                    // ch is the next index; the loop ends after the last photo has been added.
                    if (ch > size - 1) {
                        break
                    }
                    photoIndex = ch
                }
            }
            rowIndex++
        }


        return result
    }

    /**
     * 结束
     */
    override fun clearSelection() {
        // query checks this flag after every cursor row, so the loop stops early even if
        // cancellation alone does not reach the blocking IO work.
        stopRequested = true
        scanState = STATE_IDLE
        try {
            // Cancelling the scope stops both the scan coroutine and a running portrait pass; the
            // scope is set to null so that getPortraitsAsync2 builds a new one next time.
            coroutineScope?.cancel()
            coroutineScope = null
        } catch (e: Exception) {
        }
    }

    /**
     * Synchronized so that two callers cannot both see STATE_IDLE and start two scans. A scan
     * starts only when forced or when more than getMaxDuration() ms have passed since the last
     * one, and only when no scan is running. Otherwise listeners get the current photoList at
     * once. Example: interval 60000, last scan at 0, call at 30000 gives no scan.
     */
    @Synchronized
    override fun startScanAlbum(forceRefresh: Boolean, maxSize: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val shouldScan = if (forceRefresh || currentTime - lastScanTime > getMaxDuration()) {
            true
        } else {
            false
        }
        // 时间到，开启扫描
        try {
            // When shouldScan is true but a scan or portrait pass is running, the else branch
            // runs, yet the method still returns true.
            if (shouldScan && scanState == STATE_IDLE) {
                // A fresh Album collects results so that album keeps the previous complete data
                // for readers during the scan.
                scanningAlbum = Album()
                val scope = createCoroutineScope()
                scope.launch {
                    scanState = STATE_SCANNING
                    // query and the swap run on the IO pool; the code around them runs on the main
                    // dispatcher of createCoroutineScope.
                    withContext(Dispatchers.IO) {
                        query(maxSize)
                        // The swap comes before refreshAlbumLists, which reads from album.
                        album = scanningAlbum
                        refreshAlbumLists()
                    }
                    // A stopped scan skips the portrait pass and resets the state here, since no
                    // later step would do so.
                    if (!stopRequested) {
                        // 扫描结束，开启肖像
                        try {
                            getPortraitsAsync2(portraitSource)
                        } catch (e: Exception) {
                            UtilsLog.log("scan", "portrait", JSONObject().apply {
                                put("msg", e.message)
                            })
                        }
                    } else {
                        // 通知刷新
                        notifyListener {
                            it.onPhotosRemoved(photoList)
                        }
                        scanState = STATE_IDLE
                    }
                    // The time taken at the start of the call is stored, so the interval counts
                    // from when the scan began.
                    lastScanTime = currentTime
                    notifyListener {
                        it.onCancel()
                    }
                }
                coroutineScope = scope
            } else {
                // 通知刷新
                notifyListener {
                    // No new scan: listeners get the photoList from the last portrait pass.
                    it.onPhotosRemoved(photoList)
                }
                notifyListener {
                    it.onCancel()
                }
            }
        } catch (e: Exception) {
            UtilsLog.log("scan", "error", JSONObject().apply {
                put("msg", e.message)
            })
        }
        // Reports whether the time or force condition held, not whether a scan was launched.
        return shouldScan
    }

    override var currentItem: AlbumItem? = null

    override fun openAlbum(string: String) {
    }

    override var selectedItem: AlbumItem? = null

    /**
     * 状态
     */
    override fun isScanning(): Boolean {
        return scanState == STATE_SCANNING
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the other; Main.immediate runs the code
     * outside withContext blocks on the main thread.
     */
    private fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     *  最大时间设置
     */
    override fun getMaxDuration(): Long {
        return intervalMillis
    }

    override fun setMaxDuration(maxDuration: Long) {
        this.intervalMillis = maxDuration
    }

    /**
     * Holds one of the STATE_* constants. It is volatile because the main thread and the IO pool
     * both read and write it.
     */
    @Volatile
    private var scanState = 0

    // 显示的数据
    override var album: Album = Album()
    /**
     * Target of addPhotoAlbum during query; it is replaced by a new Album at the start of each
     * scan.
     */
    private var scanningAlbum = Album()
    var coroutineScope: CoroutineScope? = null
    private var lastScanTime = 0L
    /**
     * With the default of 1 ms, almost every call to startScanAlbum meets the time condition.
     */
    private var intervalMillis = 1L

    // 停止扫描
    @Volatile
    private var stopRequested = false

    val pageSize = 500
    val batchSize = 500
    /**
     * Files under 10 × 1024 = 10240 bytes are skipped in query.
     */
    val minFileSize = 10 * 1024

    /**
     * Walks media store rows of image type whose size is above 0 and below maxSize, newest
     * modified first, and files each usable photo into several album groups of scanningAlbum.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun query(maxSize: Long) {
        // 停止信号
        stopRequested = false
        // The flag is reset right above, so only a stop that arrives while the cursor loop runs
        // ends this query.
        val context: Context = AppModuleFactory.getApplication()
        val uri: Uri = MediaStore.Files.getContentUri("external")
        val MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE
        val MEDIA_TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        val MIME_TYPE = MediaStore.Files.FileColumns.MIME_TYPE
        // One placeholder per argument in includeArgs, so the query binds.
        val include = "$MEDIA_TYPE=? AND _size>0 AND _size<$maxSize"
        // MEDIA_TYPE_IMAGE is bound as text for the single ? in include; maxSize is written
        // straight into the SQL.
        val includeArgs = arrayOf(MEDIA_TYPE_IMAGE.toString())
        val contentResolver: ContentResolver = context.contentResolver
        val selection = include
        val selectionArgs = includeArgs
        val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        // WIDTH and HEIGHT are only asked for from SDK 16 on, which matches the column lookups
        // below.
        val projections = if (Build.VERSION.SDK_INT >= 16) {
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Video.Media.DURATION
            )
        } else {
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MIME_TYPE,
                MediaStore.MediaColumns.SIZE
            )
        }

        // The cursor may be null, so every use below checks it and the finally block closes it.
        val cursor: Cursor? = contentResolver.query(uri, projections, selection, selectionArgs, sortOrder)

        val resources = context.resources
        val textNewest = resources.getString(R.string.text_newest)
        val today = resources.getString(R.string.today)
        val yesterday = resources.getString(R.string.yesterday)

        val cal = Calendar.getInstance()
        // Day strings for today and for one calendar day back, compared later with each photo's
        // formatted date to choose the today or yesterday label.
        val todayString: String = formatDate(cal.timeInMillis)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayString: String = formatDate(cal.timeInMillis)

        // Only photos whose parent folder equals this path exactly go into group 0.
        val directory: String = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/Camera"
        try {
        // Stops at once when the cursor is null or has no rows.
        if (cursor != null && cursor.moveToFirst()) {
            val idIdx: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val pathIdx: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val nameIdx: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dateIdx: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            val mineTypeIdx = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            var widthIdx = 0
            var heightIdx = 0
            val sizeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            if (Build.VERSION.SDK_INT >= 16) {
                widthIdx = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
                heightIdx = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            }
            // A continue in this do-while jumps to the condition, so skipped rows still advance
            // the cursor and still check stopRequested.
            do {
                val id = cursor.getString(idIdx)
                val path = cursor.getString(pathIdx)
                val name: String? = cursor.getString(nameIdx)
                val dateModified: Long = cursor.getLong(dateIdx)
                val type: String? = cursor.getString(mineTypeIdx)
                var width = 0
                var height = 0
                val size: Long = cursor.getLong(sizeIdx)
                // Rows with no path or MIME type are skipped before the file is touched.
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(type)) {
                    continue
                }

                val isVideo: Boolean = type?.contains("video") ?: false
                //图片的全路径
                val url: Uri = Uri.withAppendedPath(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                // GIFs are left out, matched by the path ending or the MIME type ending.
                if (path.endsWith("gif") || type?.endsWith("gif") == true) continue
                // Width and height stay 0 for videos and below SDK 16, where the indexes were
                // never looked up.
                width = if (!isVideo && Build.VERSION.SDK_INT >= 16) {
                    cursor.getInt(widthIdx)
                } else {
                    0
                }
                height = if (!isVideo && Build.VERSION.SDK_INT >= 16) {
                    cursor.getInt(heightIdx)
                } else {
                    0
                }
                // Drops files smaller than minFileSize.
                if (size < minFileSize) continue

                val file = File(path)
                // Rows whose file is missing on disk are dropped.
                if (file.exists() && file.isFile) {
                    val lastModified: Long = file.lastModified()
                    // The photo keeps the file's own lastModified in milliseconds, and the date
                    // label is built from it as well.
                    val photo: Photo? = Photo(name, url, path, lastModified, width, height, size, 0L, type)
                    val albumPath = File(path).parentFile
                    if (null != albumPath) {
                        val folderPath = albumPath.absolutePath
                        val albumName = PathUtils.albumName(folderPath)
                        val time: String = formatDate(lastModified)

                        // Example: a photo from the day before gets the yesterday string, while an
                        // older one keeps its formatted date.
                        val showTime = if (todayString == time) {
                            today
                        } else {
                            if (yesterdayString == time) {
                                yesterday
                            } else {
                                time
                            }
                        }

                        if (folderPath == directory) {
                            // 相机目录相册，单独显示
                            addPhotoAlbum(0, showTime, albumName, folderPath, path, url, photo)
                        }
                        // Each photo is added to its folder album in group 1 and to the "all"
                        // album in group 3.
                        addPhotoAlbum(1, showTime, albumName, folderPath, path, url, photo)
                        addPhotoAlbum(3, showTime, "all", folderPath, path, url, photo)
                        // A photo that is also recent gets a second group 1 entry under the newest
                        // label, which is used for both its name and its path.
                        if (isWithinLastMonth(lastModified)) {
                            // 一个月内的放到最新
                            addPhotoAlbum(1, showTime, textNewest, textNewest, path, url, photo)
                        }
                    }
                }
            } while (cursor.moveToNext() && !stopRequested)
        }
        } finally {
            // Closes the cursor even when a row throws.
            cursor?.close()
        }
    }

    /**
     * Filled from group 3 by refreshAlbumLists and read by the portrait pass.
     */
    private val portraitSource = Collections.synchronizedList(mutableListOf<Photo>())

    // 过滤出图片并按日期分组，逐步通知界面
    private fun getPortraitsAsync2(sourceList: List<Photo>) {
        // Returns at once if a portrait pass is already running.
        if (scanState == STATE_LOADING_PORTRAITS) {
            return
        }
        val list = arrayListOf<Photo>()
        val context = AppModuleFactory.getApplication()
        // clearSelection sets the scope to null, so a new one is made here when needed.
        if (coroutineScope == null) {
            coroutineScope = createCoroutineScope()
        }
        coroutineScope?.launch {
            withContext(Dispatchers.IO) {
                scanState = STATE_LOADING_PORTRAITS
                // Group 2 is rebuilt from scratch on each pass.
                album.getAlbumItems(2)?.clear()
                try {
                    // Any exception ends the loop, but the groups built so far are still published
                    // below.
                    for (photo in sourceList) {
                        if (photo is PhotoTitle || photo is PhotoTakePic) {
                            continue
                        }
                        if (!BitmapUtils.isImage(photo.path)) {
                            continue
                        }
                        val time: String = DateFormatter.formatRelativeDate(context, photo.time)
                        // Photos without a parent folder are skipped.
                        val folderAlbum = File(photo.path).parentFile?.absolutePath ?: continue
                        UtilsLog.logD("portrait:", photo.path)
                        val albumName = PathUtils.albumName(photo.path)
                        // Each photo goes into group 2 under its relative date label.
                        album.addAlbumItem(2, time, albumName, folderAlbum, photo.path, photo.uri)
                                .addImageItem(photo)
                        // The whole group 2 list is rebuilt after every photo, so each update
                        // holds all results so far, not just the new one.
                        val folderList = album.getAlbumItems(2) ?: continue
                        val currentPhotos = arrayListOf<Photo>()
                        for ((key, value) in folderList) {
                            currentPhotos.add(PhotoTitle(key, value))
                            currentPhotos.addAll(value.photos)
                        }

                        // Listeners are called on the main thread, and the loop waits for each
                        // update before going on.
                        withContext(Dispatchers.Main) {
                            notifyListener {
                                it.onPhotosSelected(currentPhotos)
                            }
                        }
                    }
                } catch (e: Exception) {
                    UtilsLog.log("scan", "foreach", JSONObject().apply {
                        put("msg", e.message)
                    })
                }
                // Builds the final flat list of titles and photos from group 2.
                album.getAlbumItems(2)?.let {
                    for ((key, value) in it) {
                        list.add(PhotoTitle(key, value))
                        list.addAll(value.photos)
                    }
                }

                // photoList is changed only on the main thread, and listeners get it right after.
                withContext(Dispatchers.Main) {
                    photoList.clear()
                    photoList.addAll(list)
                    notifyListener {
                        it.onPhotosRemoved(photoList)
                    }
                }
            }
            // Runs after the IO block has finished, so the state goes back to idle only when all
            // updates are sent.
            scanState = STATE_IDLE
        }
    }

    /**
     * True when time is at most 30 days (2,592,000,000 ms) in the past; future times also pass
     * because the difference is negative.
     */
    private fun isWithinLastMonth(time: Long): Boolean {
        val now = System.currentTimeMillis()
        return now - time <= 30L * 24 * 60 * 60 * 1000L
    }

    /**
     * 向相册中添加照片。
     *
     * @param albumType 相册类型。
     * @param parent 照片所属的日期分组名称。
     * @param albumName 相册的名称。
     * @param parentName 相册所在目录的路径。
     * @param path 照片的路径。
     * @param uri 照片的URI。
     * @param photo 要添加的照片。
     * @param index 照片在相册中的索引。如果索引为-1，则将照片添加到相册的末尾。
     */
    private fun addPhotoAlbum(albumType: Int, parent: String, albumName: String, parentName: String, path: String?, uri: Uri, photo: Photo?, index: Int = -1) = scanningAlbum.run {
        // Writes go to scanningAlbum, so the shown album is not changed during a scan.
        if (index == -1) {
            addAlbumItem(albumType, parent, albumName, parentName, path, uri).addImageItem(photo)
        } else {
            addAlbumItem(albumType, parent, albumName, parentName, path, uri).addImageItem(index, photo)
        }
    }


    /**
     * formatDate makes a new SimpleDateFormat each time, so calls from different threads share no
     * formatter state.
     */
    private val datePattern = "MM月 dd , yyyy"
    private fun formatDate(date: Long): String {
        return SimpleDateFormat(datePattern, Locale.getDefault()).format(Date(date))
    }

    /**
     * Runs on the IO dispatcher right after album is swapped in. It rebuilds the sorted folder
     * list and both photo lists that come from group 3.
     */
    private fun refreshAlbumLists() {
        val albums: LinkedHashMap<String, AlbumItem>? = album.getAlbumItems(1)
        // Copies the group 1 map so that sorting does not touch album.
        val albumMap: MutableMap<String, AlbumItem> = if (null != albums) java.util.LinkedHashMap(albums) else java.util.LinkedHashMap()
        val albumArrayList: List<AlbumItem> = albumMap.values.toList()
        val newest: String = AppModuleFactory.getApplication().getString(R.string.text_newest)
        albumItems2.clear()
        // The album named with the newest label sorts first; the rest are in name order.
        albumItems2.addAll(albumArrayList.sortedWith { o1, o2 ->
            if (null != o1 && null != o2) {
                return@sortedWith when {
                    newest == o1.name -> {
                        -1
                    }
                    newest == o2.name -> {
                        1
                    }
                    else -> {
                        o1.name.compareTo(o2.name)
                    }
                }
            }
            0
        })
        // 人像
        val data = album.getAlbumItems(3) ?: LinkedHashMap()
        // Every group 3 photo goes into both selectedPhotos and portraitSource, and portraitSource
        // feeds getPortraitsAsync2 next.
        val tmp = ArrayList<Photo>()
        portraitSource.clear()
        data.forEach {
            tmp.addAll(it.value.photos)
            portraitSource.addAll(it.value.photos)
        }
        selectedPhotos.clear()
        selectedPhotos.addAll(tmp)
    }

    /**
     * Values of scanState: IDLE allows a new scan, SCANNING covers query and makes getPhotos
     * return empty, and LOADING_PORTRAITS stops a second portrait pass.
     */
    companion object {
        const val STATE_IDLE = 0
        const val STATE_SCANNING = 1
        const val STATE_LOADING_PORTRAITS = 2
    }

}
