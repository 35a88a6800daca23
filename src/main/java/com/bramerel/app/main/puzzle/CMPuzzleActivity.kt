/*
 * This screen is built from the album's Photo list, read from the intent before anything else
 * because the layout choices depend on photos.size. The init calls wire the layout, colour and
 * tool lists and the folding panel to the PuzzleView. loadPhotos then decodes every photo on the
 * IO dispatcher and hands the bitmaps to the view as pieces. Per-piece tools act on the piece the
 * view has selected, and replacement goes through the album picker registered in onCreate. save
 * renders the view once, writes an unmarked cache copy and a watermarked copy, and opens
 * PuzzleResultActivity with both.
 */
package com.bramerel.app.main.puzzle

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.picker.ImageSaver
import app.common.BitmapUtils
import app.common.dpToPx
import app.common.getStringById
import app.common.hide
import app.common.show
import app.editor.picker.PhotoPickContract
import app.puzzle.func.ColorPickerAdapter
import app.puzzle.func.FuncBean
import app.puzzle.func.PuzzleFuncAdapter
import app.puzzle.func.PuzzleLayoutAdapter
import app.stats2.PuzzleLog
import app.ui.binding.PuzzleBottomLayoutBinding
import app.watermark.WatermarkRepository
import cm.logic.utils.ToastUtils
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.models.puzzle.PuzzleUtils
import com.huantansheng.easyphotos.models.puzzle.PuzzleView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 拼图：the photos picked in the album, one per area of a layout; layout, background colour, frame,
 * and per-photo turn, mirror, flip and replace; saving opens the result page.
 */
class CMPuzzleActivity : BaseActivity(R.layout.activity_cm_puzzle) {

    companion object {
        const val KEY_FILES_TYPE_IS_PHOTO = "keyOfPuzzleFilesTypeIsPhoto"
        /**
         * A parcelable ArrayList of Photo. A missing extra gives an empty list.
         */
        const val KEY_FILES = "keyOfPuzzleFiles"
        /**
         * Folder for the watermarked result. Null or empty saves through
         * ImageSaver.saveToCameraDir instead.
         */
        const val KEY_SAVE_DIR = "keyOfPuzzleSaveDir"
        /**
         * Put before the timestamp in the file name, so "p_" gives p_<millis>.png; missing means
         * no prefix.
         */
        const val KEY_SAVE_NAME_PREFIX = "keyOfPuzzleSaveNamePrefix"

        /** Longest side the photos are decoded at. */
        private const val MAX_SIDE = 1080
    }

    private lateinit var puzzleView: PuzzleView
    private lateinit var bottomBinding: PuzzleBottomLayoutBinding
    private val funcAdapter = PuzzleFuncAdapter()
    private var photos: List<Photo> = emptyList()
    private var replaceLauncher: ActivityResultLauncher<Int?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photos = intent.getParcelableArrayListExtra<Photo>(KEY_FILES) ?: arrayListOf()
        puzzleView = findViewById(R.id.puzzle_view)
        bottomBinding = PuzzleBottomLayoutBinding.bind(findViewById(R.id.puzzle_bottom_bar))
        // registerForActivityResult has to run before the activity is started, which is why this
        // is done in onCreate rather than on the replace tap.
        replaceLauncher = registerForActivityResult(PhotoPickContract()) { photo -> replacePiece(photo) }

        // A piece index of 0 or more means a piece is selected; a negative index means none is.
        puzzleView.setOnPieceSelectedListener { index -> funcAdapter.selectable = index >= 0 }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
        initLayouts()
        initColors()
        initFuncs()
        initBottomBar()
        loadPhotos()
        PuzzleLog.logShow()
    }

    private fun initLayouts() {
        // A tapped layout is built anew from its type, the current photo count and its theme.
        val layoutAdapter = PuzzleLayoutAdapter(emptyList()) { type, theme ->
            puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(type, photos.size, theme))
        }
        // Only layouts for exactly photos.size pieces are offered. firstOrNull keeps an empty list
        // from throwing; the view then gets null.
        val layouts = PuzzleUtils.getPuzzleLayouts(photos.size)
        layoutAdapter.addLayouts(layouts)
        // The adapter starts with its first real layout (index 1) chosen.
        puzzleView.setPuzzleLayout(layouts.firstOrNull())
        findViewById<RecyclerView>(R.id.rv_puzzle_layouts).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = layoutAdapter
        }
    }

    private fun initColors() {
        val colors = mutableListOf(-1, Color.BLACK, 0xFFFC7044.toInt(), 0xFF4A90E2.toInt(),
            0xFF2ECC71.toInt(), 0xFFF5A623.toInt(), 0xFFE91E63.toInt())
        findViewById<RecyclerView>(R.id.rv_puzzle_colors).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // -1 is the outlined swatch: back to a white background.
            adapter = ColorPickerAdapter(colors) { color ->
                puzzleView.setBackgroundColor(if (color == -1) Color.WHITE else color)
            }
        }
    }

    private fun initFuncs() {
        // The four entries built with true are the per-piece tools, and the first three change the
        // whole puzzle.
        funcAdapter.addItems(
            listOf(
                FuncBean(getString(R.string.puzzle_layout), R.drawable.puzzle_func_layout) {
                    PuzzleLog.logClick(PuzzleLog.LAYOUT)
                    showPanel(R.id.rv_puzzle_layouts, R.string.puzzle_layout)
                },
                FuncBean(getString(R.string.puzzle_background), R.drawable.puzzle_func_bg) {
                    PuzzleLog.logClick(PuzzleLog.BACKGROUP)
                    showPanel(R.id.rv_puzzle_colors, R.string.puzzle_background)
                },
                FuncBean(getString(R.string.puzzle_frame), R.drawable.puzzle_func_frame) {
                    PuzzleLog.logClick(PuzzleLog.FRAME)
                    // This toggles the frame: any padding above 0 goes back to 0, otherwise it
                    // becomes 4 dp, so two taps return to the start.
                    puzzleView.setPiecePadding(if (puzzleView.piecePadding > 0f) 0f else dpToPx(4).toFloat())
                },
                FuncBean(getString(R.string.puzzle_spin), R.drawable.puzzle_func_spin, true) {
                    PuzzleLog.logClick(PuzzleLog.SPIN)
                    // Each tap turns a further 90 degrees.
                    puzzleView.rotate(90f)
                },
                FuncBean(getString(R.string.puzzle_mirror), R.drawable.puzzle_func_mirror, true) {
                    PuzzleLog.logClick(PuzzleLog.MIRROR)
                    puzzleView.flipHorizontally()
                },
                FuncBean(getString(R.string.puzzle_flip), R.drawable.puzzle_func_flip, true) {
                    PuzzleLog.logClick(PuzzleLog.FLIP)
                    puzzleView.flipVertically()
                },
                FuncBean(getString(R.string.puzzle_replace), R.drawable.puzzle_func_replace, true) {
                    PuzzleLog.logClick(PuzzleLog.REPLACE)
                    // The picked photo comes back to replacePiece through the launcher's callback.
                    replaceLauncher?.launch(PhotoPickContract.TYPE_ALBUM)
                }
            )
        )
        findViewById<RecyclerView>(R.id.rv_puzzle_funcs).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = funcAdapter
        }
    }

    /** The bar over the panel names the panel shown; its arrows fold the panel away and back. */
    private fun initBottomBar() {
        bottomBinding.puzzleBottomLayoutTv.setText(R.string.puzzle_layout)
        // Only one arrow is visible at a time; setPanelShown swaps them along with the panel.
        bottomBinding.puzzleHiddeBottomLayoutIv.setOnClickListener { setPanelShown(false) }
        bottomBinding.puzzleShowBottomLayoutIv.setOnClickListener { setPanelShown(true) }
    }

    private fun setPanelShown(shown: Boolean) {
        val panel = findViewById<View>(R.id.fl_puzzle_panel)
        if (shown) panel.show() else panel.hide()
        if (shown) bottomBinding.puzzleHiddeBottomLayoutIv.show() else bottomBinding.puzzleHiddeBottomLayoutIv.hide()
        if (shown) bottomBinding.puzzleShowBottomLayoutIv.hide() else bottomBinding.puzzleShowBottomLayoutIv.show()
    }

    private fun showPanel(panelId: Int, titleRes: Int) {
        // Only the layout and colour lists switch; the tool list is left as it is. Choosing either
        // one also unfolds a folded panel.
        for (id in intArrayOf(R.id.rv_puzzle_layouts, R.id.rv_puzzle_colors)) {
            val view = findViewById<View>(id)
            if (id == panelId) view.show() else view.hide()
        }
        bottomBinding.puzzleBottomLayoutTv.setText(titleRes)
        setPanelShown(true)
    }

    private fun loadPhotos() {
        lifecycleScope.launch {
            // Decoding runs on the IO dispatcher, and the view is fed back on the main thread. A
            // photo that fails to decode is dropped by mapNotNull, so the view can get fewer
            // pieces than photos.size.
            val bitmaps = withContext(Dispatchers.IO) {
                photos.mapNotNull { BitmapUtils.decodeScaledBitmap(it.path, MAX_SIDE, MAX_SIDE) }
            }
            // Inside lifecycleScope, so the work is cancelled if the activity is destroyed first.
            puzzleView.addPieces(bitmaps)
        }
    }

    private fun replacePiece(photo: Photo?) {
        // A cancelled pick gives null, and nothing changes.
        val path = photo?.path ?: return
        // With no piece selected, the user is asked to pick one, and the chosen photo is
        // discarded.
        if (puzzleView.handlingPieceIndex < 0) {
            ToastUtils.show(getStringById(R.string.puzzle_pick_piece))
            return
        }
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) { BitmapUtils.decodeScaledBitmap(path, MAX_SIDE, MAX_SIDE) }
            // A photo that cannot be decoded leaves the piece as it was.
            bitmap?.let { puzzleView.replace(it) }
        }
    }

    /**
     * Keeps a copy without the watermark in the cache and writes the marked one to the save folder
     * the album handed over, then opens the result page.
     */
    private fun save() {
        // Rendered on the main thread before the coroutine starts, so the saved picture is the
        // puzzle as it stood at the tap.
        val puzzle = puzzleView.createBitmap()
        val saveDir = intent.getStringExtra(KEY_SAVE_DIR)
        val prefix = intent.getStringExtra(KEY_SAVE_NAME_PREFIX) ?: ""
        lifecycleScope.launch {
            // The same watermark path is drawn onto the copy and passed to the result page.
            val watermarkPath = WatermarkRepository.getDefaultWatermarkPath(this@CMPuzzleActivity)
            val paths = withContext(Dispatchers.IO) {
                val noWatermarkPath = ImageSaver.saveJpegToCache(this@CMPuzzleActivity, puzzle)
                // A mutable ARGB_8888 copy takes the watermark, so the rendered bitmap behind the
                // cache file stays unmarked.
                val marked = puzzle.copy(Bitmap.Config.ARGB_8888, true)
                BitmapUtils.drawWatermark(BitmapUtils.decodeScaledBitmap(watermarkPath, 300, 300), marked, 300, 0, 0, false)
                // With no save folder the picture goes to the camera folder; otherwise the file is
                // <saveDir>/<prefix><millis>.png, and a failed write leaves savedPath null.
                val savedPath = if (saveDir.isNullOrEmpty()) {
                    ImageSaver.saveToCameraDir(marked)
                } else {
                    File(saveDir, prefix + System.currentTimeMillis() + ".png")
                        .takeIf { BitmapUtils.saveBitmap(marked, it) }?.absolutePath
                }
                ImageSaver.scanMediaFile(savedPath)
                Pair(noWatermarkPath, savedPath)
            }
            // Without the unmarked cache file, the result page is not opened and this screen
            // stays. A null marked path still goes on to the result page.
            val noWatermarkPath = paths.first ?: return@launch
            PuzzleResultActivity.start(this@CMPuzzleActivity, noWatermarkPath, watermarkPath, paths.second)
            // Closing here means going back from the result page skips the editor.
            finish()
        }
    }
}
