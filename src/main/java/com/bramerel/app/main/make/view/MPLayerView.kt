/*
 * A custom Android view that stacks editable layer items over an optional background and draws
 * foreground overlays and a single watermark on top. Touches go through a small state machine in
 * touchMode: ACTION_DOWN picks a mode from the current item, the watermark or an item's hit areas,
 * and ACTION_MOVE then moves, rotates or tracks a pinch angle. A GestureDetectorCompat handles
 * taps and double taps, and a ScaleGestureDetector applies pinch scale together with the tracked
 * angle. The layerItems list order is both the draw order and the hit-test order, with index 0
 * reserved for a background item when one is present. Selection, edits and additions are reported
 * through OnItemChangeListener.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.view.GestureDetectorCompat
import app.common.BitmapUtils
import app.common.MatrixUtils
import app.common.swap
import app.editor.layer.item.LayerItem
import app.editor.layer.item.PortraitLayer
import app.editor.layer.item.WatermarkLayer
import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.Foreground
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.data.MPLayerItemBg
import java.io.File
import kotlin.math.atan2

@Suppress("LeakingThis")
open class MPLayerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    companion object {
        const val TAG = "MPLayerView"
    }

    /**
     * touchMode holds one of these values; only idle and move let single and double taps select
     * items.
     */
    private val stateIdle = 0
    private val stateDeselect = 4
    private val stateMove = 1
    private val stateRotate = 3
    private val stateSelect = 2
    private val stateEdit = 5
    private val stateOption = 6
    private val statePinch = 7

    private var hostContext: Context? = null

    var currentItem: LayerItem? = null
    private var lastX = 0f
    private var lastY = 0f
    private var touchMode = 0
    var materialPath: String? = null
    private var bgScale = 0f
    var observerChanged = false
    var hasChanged = false
    val matrixForeground = Matrix()
    private val paint = Paint()
    private val bgMatrix = Matrix()
    var enableBgItem = true
    /**
     * Decoded foreground bitmaps keyed by full file path, so each image is decoded only once while
     * it decodes successfully.
     */
    private val bitmapCache = mutableMapOf<String?, Bitmap?>()
    var enableDoubleTapChange = true
    var backgroundBitmap: Bitmap? = null
        set(value) {
            field = value
            // Posted so the view has been measured before the scale is computed. Inside apply,
            // width is the bitmap's, so a 1080 px wide view and a 540 px bitmap give bgScale 2.0.
            // A null value changes nothing here.
            post {
                value?.apply {
                    bgScale = measuredWidth * 1f / width
                    if (enableBgItem) addBackgroundItem() else {
                        bgMatrix.reset()
                        bgMatrix.postScale(
                            bgScale, bgScale, 0f, 0f
                        )
                    }
                }
            }
        }
    var foreground: MutableList<Foreground>? = null
        set(value) {
            field = value
            // A new foreground list lets drawForegrounds place the person item once more.
            personPlaced = false
            invalidate()
        }
    private var savedWatermark: WatermarkLayer? = null
    var currentLIWatermark: WatermarkLayer? = null
    private var personPlaced = false
    val layerItems = mutableListOf<LayerItem>()
    private val tempPoint = Point(0, 0)
    var onItemChangeListener: OnItemChangeListener? = null
    private val scaleDetector: ScaleGestureDetector
        get() {
            return scaleDetectorLazy.value
        }
    /**
     * Created lazily but read in init, so this declaration must stay above the init block, because
     * Kotlin initializes properties in order.
     */
    private val scaleDetectorLazy = lazy {
        val scaleDetector = ScaleGestureDetector(context,
            object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(scale: ScaleGestureDetector): Boolean {
                    val scaleFactor = scale.scaleFactor
                    // Bad factors from the detector are rejected before they reach an item.
                    if (scaleFactor.isNaN() || scaleFactor.isInfinite() || scaleFactor < 0) return false
                    return currentItem?.let { item ->
                        if (item.type() == ObjEnum.OBJ_BACKGROUND) {
                            return false
                        }
                        // angle is the rotation change in degrees that ACTION_MOVE records in
                        // pinch mode, so scale and rotation are applied together.
                        item.scaleAndRotate(scaleFactor, angle)
                        invalidate()
                        true
                    } ?: return false
                }

                override fun onScaleBegin(scale: ScaleGestureDetector?): Boolean {
                    return true
                }

                override fun onScaleEnd(scale: ScaleGestureDetector?) {

                }

            })
        scaleDetector
    }

    private var angle = 0f
    private var lastAngle = 0f
    var changeItemEnable = true
    private val gestureDetectorLazy = lazy {
        // Walks from the top of the stack down, so the topmost visible item under the tap wins.
        val it = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                var i = layerItems.lastIndex
                val x = e.x
                val y = e.y
                if (touchMode == stateMove || touchMode == stateIdle) {
                    while (i >= 0) {
                        val layerItem = layerItems[i--]
                        if (layerItem.isHidden()) {
                            continue
                        }
                        if (isPointInItem(layerItem, x, y)) {
                            switchCurrentItem(layerItem)
                            touchMode = stateMove
                            invalidate()
                            return true
                        }
                    }
                }
                return false
            }
        })
        // Double tap reacts only to a person item that is already active; it reports the item and
        // does not change the selection.
        it.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (!enableDoubleTapChange) return false
                e ?: return false
                var i = layerItems.lastIndex
                val x = e.x
                val y = e.y
                if (touchMode == stateMove || touchMode == stateIdle) {
                    while (i >= 0) {
                        val layerItem = layerItems[i--]
                        if (layerItem.isHidden()) {
                            continue
                        }
                        if (!layerItem.isActive() || layerItem.type() != ObjEnum.OBJ_PERSON) {
                            continue
                        }
                        if (isPointInItem(layerItem, x, y)) {
                            touchMode = stateMove
                            onItemChangeListener?.onItemDoubleTap(layerItem)
                            invalidate()
                            return true
                        }
                    }
                }
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                return false
            }
        })
        it
    }
    private val gestureDetectorCompat: GestureDetectorCompat get() = gestureDetectorLazy.value

    /**
     * Runs after the property initializers above, which it needs.
     */
    init {
        initView(context)
    }

    /**
     * A foreground with lock 0 is never drawn; it only moves the person item by values 2 and 5 of
     * its matrix array, and only until that succeeds. Any other foreground is loaded from
     * materialPath and scaled from the origin to the view width: a 720 px image in a 1080 px view
     * is scaled 1.5. If decoding fails, the scale falls back to the foreground's own width and
     * nothing is drawn.
     */
    private fun drawForegrounds(canvas: Canvas) {
        foreground?.forEach {
            val width = measuredWidth
            val p = it.matrix.toFloatArray()
            if (it.lock == 0) {
                if (!personPlaced) {
                    personPlaced = dragPerson(p[2], p[5])
                }
                return@forEach
            }
            val path = materialPath + File.separator + it.name
            var foreground = bitmapCache[path]
            if (foreground == null) {
                foreground = BitmapUtils.decodeBitmap(path)
                bitmapCache[path] = foreground
            }
            matrixForeground.reset()
            p[0] = 0f
            p[4] = 0f
            val scale = width * 1f / (foreground?.width ?: it.width)
            matrixForeground.postScale(
                scale, scale, 0f, 0f
            )
            foreground?.apply {
                canvas.drawBitmap(this, matrixForeground, null)
            }
        }
    }

    /**
     * The angle of the line from pointer 1 to pointer 0, in degrees: pointer 0 at (100,100) and
     * pointer 1 at (0,0) give atan2(100,100), which is 45.
     */
    private fun pointerAngle(event: MotionEvent): Float {
        return Math.toDegrees(
            atan2(
                (event.getY(0) - event.getY(1)).toDouble(),
                (event.getX(0) - event.getX(1)).toDouble()
            )
        ).toFloat()
    }

    /**
     * Turns the mode chosen by pickItemAt into a listener call; the move and rotate modes call
     * nothing.
     */
    private fun dispatchStateAction() {
        if (touchMode == stateSelect)
            currentItem?.let {
                notifyItemClicked(it)
            }
        else if (touchMode == stateEdit)
            currentItem?.let { onItemChangeListener?.onItemEdit(it) }
        else if (touchMode == stateOption)
            currentItem?.let { onItemChangeListener?.onItemLongPress(it) }
    }

    private fun hasBackgroundItem(): Boolean {
        return layerItems.run {
            // A background item is recognized only at index 0.
            size > 0 && this[0].type() == ObjEnum.OBJ_BACKGROUND
        }
    }

    val backgroundLayerItem
        get() : LayerItem? {
            return if (hasBackgroundItem()) layerItems[0]
            else null
        }

    private fun initView(context: Context) {
        hostContext = context
        touchMode = stateIdle
        paint.color = Color.RED
        paint.alpha = 100
        // Must run before any touch reaches the scale detector.
        relaxScaleMinSpan()
        // Quick scale is turned off, so a double tap followed by a drag does not start a scale.
        scaleDetector.isQuickScaleEnabled = false
    }

    open fun onDataChanged() {

    }

    /**
     * The first call inserts a background item at the bottom of the stack. Later calls reattach
     * the new bitmap to the existing item and count as a change.
     */
    private fun addBackgroundItem() {
        backgroundBitmap?.also {
            if (!hasBackgroundItem()) {
                val item = MPLayerItemBg(context).apply {
                    setOrder(Int.MAX_VALUE - 1)
                }
                item.attachBitmap(it, this)
                layerItems.add(0, item)
                onItemChangeListener?.onItemAdded(item)
            } else {
                setChanged()
                layerItems[0].attachBitmap(it, this)
            }
            invalidate()
            onItemChangeListener?.onItemsChanged()
        }
    }

    fun setChanged() {
        // Changes are recorded only while observerChanged is set; nothing here clears hasChanged.
        if (observerChanged) hasChanged = true
    }

    private fun drawEmptyBackground(canvas: Canvas) {

    }

    /**
     * Uses reflection to set the detector's private mMinSpan field to 1, so pinches with fingers
     * close together still scale. If the field can't be reached, the stack trace is printed and
     * the default stays.
     */
    private fun relaxScaleMinSpan() {
        try {
            val field = scaleDetector.javaClass.getDeclaredField("mMinSpan")
            field.isAccessible = true
            field[scaleDetector] = 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyItemClicked(item: LayerItem) {
        onItemChangeListener?.onItemClick(item)
    }

    /**
     * Moves only the first draggable person item in list order. The result tells drawForegrounds
     * whether placement happened, so it is not tried again.
     */
    private fun dragPerson(x: Float, y: Float): Boolean {
        layerItems.forEach {
            if (it.type() == ObjEnum.OBJ_PERSON && it.isDraggable()) {
                it.moveBy(x, y)
                invalidate()
                return true
            }
        }
        return false
    }

    /**
     * Makes [item] the current item when none is selected, or when switching is enabled and it differs,
     * updating the active flags and notifying the listener.
     */
    private fun switchCurrentItem(item: LayerItem) {
        if (currentItem == null || changeItemEnable && currentItem != item) {
            currentItem?.apply {
                setActive(false)
                UtilsLog.logD(TAG, "${name()} isDrawHelpTool: false")
            }
            currentItem = item
            item.setActive(true)
            UtilsLog.logD(TAG, "${item.name()} isDrawHelpTool: true")
            invalidate()
            notifyItemSelected(item)
            UtilsLog.logD(TAG, "changeItem:${item.name()}")
        }
    }

    /**
     * Rotates the touch point by the negative of the item's rotation around its bounds center,
     * which puts it in the item's unrotated frame, then tests the plain bounds. The point is
     * truncated to whole pixels, so 10.7 becomes 10. tempPoint is shared, so this must run on the
     * UI thread only.
     */
    private fun isPointInItem(layerItem: LayerItem, x: Float, y: Float): Boolean {
        tempPoint.set(x.toInt(), y.toInt())
        MatrixUtils.rotatePoint(
            tempPoint, layerItem.bounds().centerX(), layerItem.bounds().centerY(), -layerItem.rotation
        )
        if (layerItem.bounds().contains(
                tempPoint.x.toFloat(), tempPoint.y.toFloat()
            )
        ) {
            return true
        }
        return false
    }

    /**
     * Checks the areas of the topmost visible, active item only and stops there, in the order
     * select, rotate, option, edit. Rotate mode also stores the start point for the first move
     * delta.
     */
    private fun pickItemAt(x: Float, y: Float): Boolean {
        var i = layerItems.lastIndex
        while (i >= 0) {
            val layerItem = layerItems[i--]
            if (layerItem.run { isHidden() || !isActive() }) continue
            if (layerItem.selectArea().contains(x, y)) {
                touchMode = stateSelect
                return true
            }
            if (layerItem.rotateArea().contains(x, y)) {
                touchMode = stateRotate
                UtilsLog.logD("xct", "state change to rotate")
                lastX = x
                lastY = y
                return true
            }
            if (layerItem.optionArea().contains(x, y)) {
                touchMode = stateOption
                return true
            }
            if (layerItem.editArea().contains(x, y)) {
                touchMode = stateEdit
                return true
            }
            return false
        }
        return false
    }

    /**
     * Only the watermark kept in currentLIWatermark is checked. A tap inside it selects it, and a
     * second tap reports a click. A tap in its touchRect outside the bounds reports a click
     * without selecting it.
     */
    private fun handleWatermarkTouch(x: Float, y: Float): Boolean {
        if (!changeItemEnable) return false
        var handled = false
        currentLIWatermark?.apply {
            val isPointInItem = isPointInItem(this, x, y)
            if (isPointInItem) {
                if (currentItem != this) {
                    currentItem?.setActive(false)
                    setActive(true)
                    currentItem = this
                    onItemChangeListener?.onItemSelected(this)
                    invalidate()
                } else {
                    onItemChangeListener?.onWatermarkClick(currentLIWatermark as WatermarkLayer)
                }
                handled = true
            } else {
                val touchRect = this.touchRect()
                val contains = touchRect.contains(x, y)
                if (contains) {
                    onItemChangeListener?.onWatermarkClick(currentLIWatermark as WatermarkLayer)
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * The lowest index an item can be moved to, so reordering never passes the background.
     */
    private fun minLayerMoveIndex(): Int {
        return if (hasBackgroundItem()) 1
        else 0
    }

    fun moveItemBackward(item: LayerItem): Boolean {
        var result = false
        val index = layerItems.indexOf(item)
        val minLayerMoveIndex = minLayerMoveIndex()
        // With a background at 0, an item at index 1 can't move back. An item that isn't in the
        // list gives -1 and fails this check.
        if (item.isMovable() && index > minLayerMoveIndex) {
            result = layerItems.swap(index, index - 1)
            if (result) {
                setChanged()
                invalidate()
            }
        }
        return result
    }

    fun moveItemForward(item: LayerItem): Boolean {
        var result = false
        val index = layerItems.indexOf(item)
        val minLayerMoveIndex = minLayerMoveIndex()
        // The upper check stops the topmost item from moving past the end of the list.
        if (item.isMovable() && index >= minLayerMoveIndex && index < layerItems.lastIndex) {
            result = layerItems.swap(index, index + 1)
            if (result) {
                setChanged()
                invalidate()
            }
        }
        return result
    }

    fun notifyItemSelected(item: LayerItem) {
        onItemChangeListener?.onItemSelected(item)
    }

    fun setWaterMark(watermark: WatermarkEntity) {
        // Posted so the layer can use the laid-out view. The watermark is added unselected and
        // saved, so restoreWatermark can go back to it.
        post {
            addWatermark(watermark, false)
            backupWatermark()
        }
    }

    fun addWatermark(watermark: WatermarkEntity, select: Boolean) {
        // The watermark is not in layerItems; it is drawn last and hit-tested separately. An
        // entity with no bitmap removes the current watermark.
        watermark.bitmap?.also { bitmap ->
            if (select)
                currentItem?.setActive(false)
            currentLIWatermark = WatermarkLayer(context, ObjEnum.OBJ_WATERMARK, "").apply {
                setWatermark(watermark)
                this.attachBitmap(bitmap, this@MPLayerView)
                if (select)
                    this.setActive(true)
            }
            if (select)
                currentItem = currentLIWatermark
            invalidate()
        } ?: run {
            currentLIWatermark = null
            invalidate()
        }
    }

    fun removeLayerItem(mpLayerItem: LayerItem) {
        setChanged()
        layerItems.remove(mpLayerItem)
        // Resets the gesture so a move in progress doesn't act on the removed item.
        touchMode = stateIdle
        if (mpLayerItem == currentItem) currentItem = null
        invalidate()
    }

    fun backupWatermark() {
        savedWatermark = currentLIWatermark
    }

    fun setSelectedItem(item: LayerItem) {
        switchCurrentItem(item)
    }

    fun addLayerItem(item: LayerItem, order: Int = -1) {
        // The default -1 appends on top. Any other value inserts at the bottom, just above a
        // background item if there is one.
        if (order == -1) {
            layerItems.add(item)
        } else {
            layerItems.add(minLayerMoveIndex(), item)
        }
        setChanged()
        // Selection follows switchCurrentItem's rules, so with changeItemEnable off and another
        // item current the new item is added but not selected.
        setSelectedItem(item)
    }

    fun canMoveBackward(item: LayerItem): Boolean {
        return item.isMovable() && layerItems.indexOf(item) > minLayerMoveIndex()
    }

    fun canMoveForward(item: LayerItem): Boolean {
        return item.isMovable() && layerItems.indexOf(item) < layerItems.lastIndex
    }

    /**
     * Goes back to the watermark saved by backupWatermark, or removes the watermark if none was
     * saved.
     */
    fun restoreWatermark() {
        savedWatermark?.apply {
            currentLIWatermark = this
            invalidate()
        } ?: run {
            currentLIWatermark = null
            invalidate()
        }
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // With enableBgItem off the background bitmap is drawn directly with bgMatrix;
            // otherwise it is drawn as the layer item at index 0.
            if (!enableBgItem) {
                backgroundBitmap?.apply {
                    drawBitmap(this, bgMatrix, null)
                }
            } else if (!hasBackgroundItem()) {
                drawEmptyBackground(this)
            }
            // List order is paint order: index 0 at the bottom, the last item on top.
            layerItems.forEach {
                it.draw(this)
            }
            drawForegrounds(this)
            currentLIWatermark?.draw(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The watermark is outside layerItems, so it is told about the new size separately.
        layerItems.forEach {
            it.onBoundsChanged(w, h, oldw, oldh)
        }
        currentLIWatermark?.onBoundsChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = super.onTouchEvent(event)
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                // The return only leaves apply, so the watermark and hit-area checks below still
                // run and may replace this mode.
                currentItem?.apply {
                    if (isActive()) {
                        touchMode = stateMove
                        lastX = x
                        lastY = y
                        return@apply
                    }
                }
                handled = handleWatermarkTouch(x, y)
                if (!handled) {
                    handled = pickItemAt(x, y)
                    dispatchStateAction()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                var dx: Float
                var dy: Float
                when {
                    // While the current item reports isOperating, move events do nothing here.
                    currentItem?.isOperating() == true -> {
                        // the current item is busy with its own operation
                    }
                    touchMode == statePinch -> {
                        if (event.pointerCount == 2) {
                            val angle = pointerAngle(event)
                            // The local angle shadows the property, so the qualified name stores
                            // the change since the last event.
                            this@MPLayerView.angle = angle - lastAngle
                            lastAngle = angle
                        }
                    }
                    touchMode == stateMove -> {
                        dx = x - lastX
                        dy = y - lastY
                        currentItem?.apply {
                            translate(dx, dy)
                            invalidate()
                        }
                        lastX = x
                        lastY = y
                    }
                    touchMode == stateRotate -> {
                        dx = x - lastX
                        dy = y - lastY
                        currentItem?.apply {
                            rotateAround(lastX, lastY, dx, dy)
                            invalidate()
                        }
                        lastX = x
                        lastY = y
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // handled is false so the gesture detector sees the up event it needs to report
                // single taps.
                handled = false
                touchMode = stateIdle
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Any second finger switches to pinch mode. The angle baseline is reset only when
                // exactly two pointers are down.
                touchMode = statePinch
                if (event.pointerCount == 2) {
                    angle = 0F
                    lastAngle = pointerAngle(event)
                }
            }
        }
        // Taps are detected only when the down handling did not take the event. The scale detector
        // always gets every event.
        if (!handled) {
            gestureDetectorCompat.onTouchEvent(event)
        }
        scaleDetector.onTouchEvent(event)
        // Always true, so the view keeps getting the rest of the gesture.
        return true
    }

    /**
     * Recycles cached, background and watermark bitmaps and empties the item list. Setting
     * backgroundBitmap to null goes through its setter, whose posted block does nothing for null.
     */
    fun releaseResources() {
        layerItems.forEach {
            it.release()
        }
        bitmapCache.values.forEach {
            BitmapUtils.recycleBitmap(it)
        }
        bitmapCache.clear()
        layerItems.clear()
        BitmapUtils.recycleBitmap(backgroundBitmap)
        backgroundBitmap = null
        currentLIWatermark?.let {
            BitmapUtils.recycleBitmap(it.bitmap())
        }
        invalidate()
    }

    fun clearSelection() {
        // Deselect is neither idle nor move, so taps select nothing until an up or cancel event
        // resets the mode to idle.
        touchMode = stateDeselect
        currentItem = null
        layerItems.forEach {
            it.setActive(false)
        }
        invalidate()
    }

    /**
     * Builds a copy offset by 10 px on each axis but does not add it to layerItems. The source
     * must have a bitmap, or the non-null assertion throws. OBJ_ALL items get order 1000, others
     * the current list size.
     */
    fun copyLayerItem(objName: String, mpLayerItem: LayerItem): LayerItem {
        return LayerItem(context, mpLayerItem.type(), objName).apply {
            attachBitmap(mpLayerItem.bitmap()!!, this@MPLayerView)
            if (type() == ObjEnum.OBJ_ALL) setOrder(1000) else setOrder(
                layerItems.size
            )
            copyFrom(mpLayerItem)
            translate(10F, 10F)
        }
    }

    /**
     * Person items are created as PortraitLayer. The callback runs before the bitmap is attached,
     * and attaching is posted, so the returned item has no bitmap until the next main-loop pass.
     * The item is not added to layerItems.
     */
    fun createLayerItem(objEnum: ObjEnum, objName: String, addBit: Bitmap, function: ((LayerItem) -> Unit)? = null): LayerItem {
        val item = if (objEnum == ObjEnum.OBJ_PERSON) PortraitLayer(context, objName) else LayerItem(context, objEnum, objName)
        function?.invoke(item)
        post {
            item.attachBitmap(addBit, this)
        }
        if (item.type() == ObjEnum.OBJ_ALL) item.setOrder(1000) else item.setOrder(
            layerItems.size
        )
        return item
    }

    /**
     * onItemLongPress and onItemsChanged have default bodies; the other callbacks must be
     * implemented.
     */
    interface OnItemChangeListener {
        fun onItemSelected(item: LayerItem)

        fun onItemLongPress(item: LayerItem) {
            UtilsLog.logD("xct", "${item.name()}")
        }

        fun onItemDoubleTap(item: LayerItem)

        fun onItemClick(item: LayerItem)

        fun onWatermarkClick(watermark: WatermarkLayer)

        fun onItemEdit(item: LayerItem)

        fun onItemsChanged() {}

        fun onItemAdded(item: LayerItem)
    }

}
