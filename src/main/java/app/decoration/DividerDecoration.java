/*
 * Draws separator lines between RecyclerView items. getItemOffsets reserves dividerSize pixels
 * after each child: below it in a vertical list and to its right in a horizontal one. onDraw then
 * paints into that gap. The line comes from the theme's list divider, a given drawable, or a
 * coloured Paint with side padding, depending on the constructor used.
 */
package app.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    //系统样式Style的属性的下标数组
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //线的宽度
    public int dividerSize = 2;
    /**
     * Set only by the colour constructor and left null otherwise; in that case no rectangle is
     * filled.
     */
    public Paint dividerPaint;
    /**
     * Holds the theme's listDivider or the given drawable; if it is null, only the paint can draw.
     */
    public Drawable divider;
    //线的左右的偏移量
    public int padding = 0;
    //分隔线方向
    public int orientation;

    public DividerDecoration(Context context, int orientation) {
        // Only LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0) are accepted; any other value
        // throws before the divider is loaded.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // Recycling returns the TypedArray to the system pool; the drawable read before it stays
        // usable.
        a.recycle();
    }


    public DividerDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // Thickness follows the drawable's intrinsic height, also for horizontal lists, where it
        // sets the width of the gap.
        dividerSize = divider.getIntrinsicHeight();
    }

    public DividerDecoration(Context context, int orientation, int dividerSize, int dividerColor, int padding) {
        this(context, orientation);

        this.dividerSize = dividerSize;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);

        // Padding trims the line at both ends; only the lines drawn for vertical lists use it.
        this.padding = padding;
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical lines span the parent's content height and start just past each child's right
        // margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //之所以计算left和right的偏移量都是为了要将分隔线和子View对齐
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                //画线
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        //除开padding的距离为左右两边的偏移量
        final int left = parent.getPaddingLeft() + padding;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - padding;

        // Example: dividerSize 2, child bottom 100 and bottomMargin 4 give a line from y 104 to
        // 106, inside the gap getItemOffsets reserved.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //拿到当前view
            final View child = parent.getChildAt(i);
            //拿到布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //拿到补局参数参数中的底部间使用间距
            final int top = child.getBottom() + params.bottomMargin;
            //计算分隔线的高度一般设置为1或2px，往下走
            final int bottom = top + dividerSize;

            if (divider != null) {
                //设置分隔线的左、顶、右、底
                divider.setBounds(left, top, right, bottom);
                //画分隔线
                divider.draw(c);
            }

            if (dividerPaint != null) {
                //画线
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //判断是哪个方向，0横向，1竖向，根据方向设置矩形的四个顶点
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every child, including the last, gets the gap below it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //如果是竖向就使用左，右的偏移量画横线
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Lines run across a vertical list and down a horizontal one, which is why the helper
            // names are swapped against the orientation.
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
