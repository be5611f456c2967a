/*
 * Makes a CardView that is always square. Both measure specs are rewritten to EXACTLY with the
 * same side length before the CardView measures itself.
 */
package com.ralvolix.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class SquareCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The width wins whenever it is constrained. For example, AT_MOST 300 by EXACTLY 500 gives
        // a 300 by 300 card. With an unspecified width the height is used, and with both
        // unspecified the side is 0.
        val sideSize = when {
            widthMode == MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED -> heightSize
            widthMode == MeasureSpec.UNSPECIFIED -> 0
            else -> widthSize
        }
        val squareSpec = MeasureSpec.makeMeasureSpec(sideSize, MeasureSpec.EXACTLY)
        super.onMeasure(squareSpec, squareSpec)
    }
}
