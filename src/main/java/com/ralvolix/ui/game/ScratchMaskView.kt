/*
 * Draws an opaque mask bitmap over what lies beneath, clears circles from it under the finger and
 * counts which grid cells the brush has touched. Touch points, including batched historical ones,
 * go through wipe. wipe erases the bitmap and calls revealAll once enough cells are marked.
 * revealAll hides the view and fires onRevealed once, until reset covers the result again.
 */
package com.ralvolix.ui.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The scratch-off mask over the hash28 result: a grey layer that the finger wipes away. Once
 * [REVEAL_RATIO] of its cells are wiped the whole mask hides and [onRevealed] runs.
 */
class ScratchMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var onRevealed: (() -> Unit)? = null
    var isRevealed = false
        private set

    private val maskColor = Color.parseColor("#FFB0B4BA")
    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var mask: Bitmap? = null
    private var maskCanvas: Canvas? = null
    /**
     * Holds the index row * columns + column of each cell the brush has reached; because it is a
     * set, strokes over the same cell count it once.
     */
    private val wipedCells = HashSet<Int>()

    private val brushRadius get() = 14f * resources.displayMetrics.density
    /**
     * Cells are as wide as the brush radius. At density 2 both are 28 px, so a 280 x 140 view has
     * 10 x 5 = 50 cells and reveals at 30.
     */
    private val cellSize get() = brushRadius

    /** Covers the result again, for the next issue. */
    fun reset() {
        isRevealed = false
        wipedCells.clear()
        // Refills the existing bitmap; before the first size change mask is null and onDraw paints
        // the flat colour instead.
        mask?.eraseColor(maskColor)
        visibility = VISIBLE
        invalidate()
    }

    fun revealAll() {
        // This guard makes onRevealed run only once per covering.
        if (isRevealed) return
        isRevealed = true
        visibility = GONE
        onRevealed?.invoke()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A resize makes a fresh, fully covered bitmap and drops the counted cells, but leaves
        // isRevealed as it was.
        if (w <= 0 || h <= 0) return
        mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
            it.eraseColor(maskColor)
            maskCanvas = Canvas(it)
        }
        wipedCells.clear()
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = mask
        if (bitmap == null) canvas.drawColor(maskColor) else canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isRevealed) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a scrolling parent from taking over the gesture mid-scratch.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Historical points fill in the path of a fast swipe that arrived as one batched
                // event.
                for (i in 0 until event.historySize) wipe(event.getHistoricalX(i), event.getHistoricalY(i))
                wipe(event.x, event.y)
            }
        }
        // Returning true after DOWN keeps the MOVE events coming.
        return true
    }

    private fun wipe(x: Float, y: Float) {
        maskCanvas?.drawCircle(x, y, brushRadius, eraser)
        val columns = (width / cellSize).toInt().coerceAtLeast(1)
        val rows = (height / cellSize).toInt().coerceAtLeast(1)
        val reach = brushRadius.toInt()
        // Samples a square of offsets one cell apart around the point; since the step equals
        // reach, the offsets are -r, 0 and r, so up to nine cells are marked per point.
        for (dx in -reach..reach step cellSize.toInt().coerceAtLeast(1)) {
            for (dy in -reach..reach step cellSize.toInt().coerceAtLeast(1)) {
                val column = ((x + dx) / cellSize).toInt()
                val row = ((y + dy) / cellSize).toInt()
                if (column in 0 until columns && row in 0 until rows) wipedCells += row * columns + column
            }
        }
        invalidate()
        if (wipedCells.size >= columns * rows * REVEAL_RATIO) revealAll()
    }

    private companion object {
        const val REVEAL_RATIO = 0.6
    }
}
