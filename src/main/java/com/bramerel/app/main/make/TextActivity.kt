/*
 * Edits a piece of text, with an optional colour palette and a tint toggle, and returns the result
 * to the caller. onCreate reads the starting colour, tint, colour mode and content from the
 * launching intent, then initView wires the controls for colour or plain mode. The chosen colour
 * lives in textColor and the tint state in imageTint's selected flag. applyTextStyle turns these
 * two values into the field's background and text colour. On confirm, the trimmed text, tint flag
 * and, in colour mode, a saved bitmap path and the colour go back as result extras.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import java.io.File
import java.util.UUID
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.FileUtils
import app.common.KeyboardManager
import app.common.KeyboardStateHelper
import app.common.BitmapUtils
import app.common.dpToPx
import app.common.hide
import app.common.loadString
import app.common.showSoftKeyboard
import app.common.showToast
import app.ui.adapter.ItemListAdapter
import app.editor.layer.ColorItemHolder

class TextActivity : BaseActivity(R.layout.activity_text) {

    companion object {

        /**
         * Ten dp converted to pixels as a float, applied to every corner.
         */
        val cornerRadius = dpToPx(10) * 1f

        /**
         * RoundRectShape takes eight values, an x and a y radius for each of the four corners.
         */
        val cornerRadii = FloatArray(8) { cornerRadius }

        /**
         * With no inset this is a filled rounded rectangle, shared by every background drawable
         * applyTextStyle creates.
         */
        val roundRectShape = RoundRectShape(cornerRadii, null, null)

        /**
         * The palette fed to ColorAdapter holds 21 ARGB ints, each with a full alpha byte.
         */
        private val colors = mutableListOf(
            0xFFFFFFFF.toInt(),
            0xFF5D5D5D.toInt(),
            0xFF000000.toInt(),
            0xFF0087FF.toInt(),
            0xFF00C323.toInt(),
            0xFFFFC200.toInt(),
            0xFFFF6400.toInt(),
            0xFFF82805.toInt(),
            0xFFFF2E7B.toInt(),
            0xFFC92FFC.toInt(),
            0xFFDDADFD.toInt(),
            0xFFFF84C4.toInt(),
            0xFFFF8A95.toInt(),
            0xFFFFBB81.toInt(),
            0xFFFFD943.toInt(),
            0xFF3FFCB7.toInt(),
            0xFF83CEFE.toInt(),
            0xFF004B92.toInt(),
            0xFF654A07.toInt(),
            0xFF853204.toInt(),
            0xFF6C0B01.toInt()
        )
    }

    val keyboardManager by lazy { KeyboardManager(this) }

    private val editContent by lazy { findViewById<EditText>(R.id.editContent) }
    private val imageTint by lazy { findViewById<ImageView>(R.id.imageTint) }
    private val imageOK by lazy { findViewById<ImageView>(R.id.imageOK) }
    private val imageCancel by lazy { findViewById<ImageView>(R.id.imageCancel) }
    private val imageKeyboard by lazy { findViewById<ImageView>(R.id.imageKeyboard) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val llColorList by lazy { findViewById<LinearLayout>(R.id.llColorList) }
    private val ll_root by lazy { findViewById<LinearLayout>(R.id.ll_root) }

    /**
     * Must be set before the keyboard button is clicked; onCreate sets it before initView.
     */
    private lateinit var keyboardStateHelper: KeyboardStateHelper

    private var colorEnabled: Boolean = true

    /**
     * Typed as the base adapter; ColorPickListener calls notifyDataSetChanged on it after each
     * pick.
     */
    internal val colorAdapter: ItemListAdapter<ColorItemHolder, Int> by lazy {
        ColorAdapter(R.layout.item_list_text_color, ColorPickListener(this), this)
    }

    /**
     * Starts as opaque white; onCreate replaces it with the intent's text_color, using the same
     * default.
     */
    internal var textColor = 0xffffffff.toInt()

    /**
     * The tint state is kept only as the view's selected flag, which is why onCreate sets that
     * flag from the intent.
     */
    private val isTintSelected: Boolean
        get() = imageTint.isSelected

    /**
     * The bitmap is made from editContent and saved under filesDir/bitmap_text, creating the
     * folder if it is missing. Each save gets a random UUID name ending in .jpg, and the string
     * saveBitmap returns is sent back as the bitmap_text extra.
     */
    private fun saveTextBitmap(): String {
        val bitmap = BitmapUtils.createBitmapFromView(editContent)
        val basePath = filesDir.absolutePath + File.separator + "bitmap_text"
        val baseDir = File(basePath)
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return FileUtils.saveBitmap(basePath, "${UUID.randomUUID()}.jpg", bitmap)
    }

    private fun initView() {
        // In colour mode the palette and tint toggle are active. Otherwise the palette is hidden,
        // the IME Done action acts as the OK button, and a length check runs after every edit.
        if (colorEnabled) {
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            colorAdapter.replaceItems(colors)
            recyclerView.adapter = colorAdapter

            imageTint.setOnClickListener {
                // A tap flips the selected flag, then refreshes the icon and the field's style to
                // match.
                imageTint.isSelected = !imageTint.isSelected
                updateTintIcon()
                applyTextStyle()
            }
        } else {
            editContent.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imageOK.performClick()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            editContent.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(str: Editable?) {
                    checkMaxLength()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })

            llColorList.hide()
        }

        imageCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        imageOK.setOnClickListener {
            // Trimmed text that is empty, even plain spaces, ends the screen as cancelled with no
            // extras.
            val content = editContent.text.toString().trim()
            if (content.isEmpty()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return@setOnClickListener
            }
            val intent = Intent().apply {
                // The cursor is hidden before saveTextBitmap is called on editContent.
                editContent.isCursorVisible = false
                if (isColorEnabled()) {
                    putExtra("bitmap_text", saveTextBitmap())
                    putExtra("text_color", textColor)
                }
                putExtra("text_content", content)
                putExtra("text_is_tint", isTintSelected)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        imageKeyboard.setOnClickListener {
            // The helper's current keyboard state decides the action: a shown keyboard is hidden,
            // a hidden one is shown.
            val shouldShow = !getKeyboardStateHelper().isKeyboardShown()
            keyboardManager.showKeyboard(shouldShow)
        }
        editContent.requestFocus()
        editContent.showSoftKeyboard()
    }

    internal fun applyTextStyle() {
        // With tint on, the box is filled with textColor and the text is drawn in white, or in
        // black when the fill is white so it stays readable. Example: a white fill gets black
        // text, and any other fill gets white text. With tint off, the box is transparent and the
        // text itself takes textColor.
        if (isTintSelected) {
            val drawable = ShapeDrawable(roundRectShape)
            drawable.paint.color = textColor
            editContent.background = drawable
            editContent.setTextColor(if (textColor == Color.WHITE) Color.BLACK else Color.WHITE)
        } else {
            val drawable = ShapeDrawable(roundRectShape)
            drawable.paint.color = Color.TRANSPARENT
            editContent.background = drawable
            editContent.setTextColor(textColor)
        }
    }

    private fun updateTintIcon() {
        imageTint.setImageResource(if (imageTint.isSelected) R.drawable.icon_text_di else R.drawable.icon_text_zi)
    }

    private fun checkMaxLength() {
        val content = editContent.text.toString().trim()
        val length = content.length
        // Counts the trimmed text, so a toast appears once it reaches 30 or more characters. Input
        // is not cut short.
        if (length >= 30) {
            R.string.tip_achieve_max_text_length.showToast()
        }
    }

    fun setColorEnabled(enabled: Boolean) {
        this.colorEnabled = enabled
    }

    fun isColorEnabled(): Boolean = colorEnabled

    fun getKeyboardStateHelper(): KeyboardStateHelper = keyboardStateHelper

    fun setKeyboardStateHelper(helper: KeyboardStateHelper) {
        this.keyboardStateHelper = helper
    }

    override fun onAdCompleted() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extras are read in a set order: colour and tint come before applyTextStyle,
        // and the text_color_enable flag comes before initView, which branches on it.
        window.statusBarColor = 0xFF000000.toInt()
        setKeyboardStateHelper(KeyboardStateHelper(ll_root))
        textColor = intent.getIntExtra("text_color", 0xffffffff.toInt())
        imageTint.isSelected = intent.getBooleanExtra("text_is_tint", false)
        updateTintIcon()
        colorEnabled = intent.getBooleanExtra("text_color_enable", true)
        applyTextStyle()
        val defContent = intent.getStringExtra("text_content")
        val hintWaterMark = getString(R.string.text_input_hint)
        val hintWaterMarkInput = loadString(R.string.wm_your_name)

        // Placeholder texts are shown as a hint, anything else as editable content
        if (!defContent.isNullOrEmpty()) {
            // If the passed content equals either placeholder string, it is shown as a hint rather
            // than as text to edit. Any other content is inserted with the cursor at its end.
            if (TextUtils.equals(defContent, hintWaterMark) || TextUtils.equals(defContent, hintWaterMarkInput)) {
                editContent.hint = defContent
            } else {
                editContent.setText(defContent)
                editContent.setSelection(defContent.length)
            }
        }
        initView()
    }

}
