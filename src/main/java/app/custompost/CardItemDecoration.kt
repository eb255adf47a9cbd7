/*
 * Draws a rounded, filled and outlined card behind each RecyclerView child, and spaces the
 * children as a two-column grid. getItemOffsets splits the gap between the columns and adds top
 * spacing from the second row on, mirrored when ThemeModes.isRtl is set. onDraw then outlines each
 * child's bounds plus its margins, reusing one RectF and one Path. Both Paint colors are fixed
 * when the decoration is built, so a theme change needs a new decoration.
 */
package app.custompost

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView

import theme.ThemeColors
import theme.ThemeModes

/**
 * The default stroke color is read from ThemeColors at construction and uses the dark outline only
 * when the mode is ThemeMode.DARK.
 */
class CardItemDecoration(
    private val cornerRadius: Float = 10f,
    fillColor: Int = Color.LTGRAY,
    strokeColor: Int = (
        if (ThemeColors.themeMode == ThemeModes.ThemeMode.DARK) ThemeColors.darkOutlineColor else ThemeColors.lightOutlineColor
    ).toArgb(),
    strokeWidth: Float = 4f,
    isGrid: Boolean = false,
) : RecyclerView.ItemDecoration() {

    /**
     * isGrid only chooses the gap in pixels; the column math below always assumes spanCount 2.
     */
    private val spacing: Int = if (isGrid) 17 else 25
    private val spanCount: Int = 2

    private val fillPaint = Paint().apply {
        color = fillColor
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint().apply {
        color = strokeColor
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
    }

    /**
     * These are shared by every child on every draw pass, so onDraw allocates nothing.
     */
    private val rect = RectF()
    private val path = Path()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // Offsets are mirrored for right-to-left layouts
        if (ThemeModes.isRtl) {
            outRect.right = spacing * column / spanCount
            outRect.left = spacing - spacing * (column + 1) / spanCount
            if (position >= spanCount) outRect.top = spacing
        } else {
            // With spacing 25, column 0 gets left 0 and right 25 - 25/2 = 13, and column 1 gets
            // left 12 and right 0. The cells end up 25 apart, and integer division gives the odd
            // pixel to the first column.
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - spacing * (column + 1) / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }

    /**
     * onDraw runs before the children are drawn, so the card shows behind each item.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val childView = parent.getChildAt(index)
            val layoutParams = childView.layoutParams as RecyclerView.LayoutParams

            rect.set(
                (childView.left - layoutParams.leftMargin).toFloat(),
                (childView.top - layoutParams.topMargin).toFloat(),
                (childView.right + layoutParams.rightMargin).toFloat(),
                (childView.bottom + layoutParams.bottomMargin).toFloat()
            )

            path.apply {
                reset()
                addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
            canvas.drawPath(path, fillPaint)
            // The stroke is drawn after the fill so the fill does not cover it; the stroke
            // straddles the path, so half its width falls outside the rect.
            canvas.drawPath(path, strokePaint)
        }
    }
}
