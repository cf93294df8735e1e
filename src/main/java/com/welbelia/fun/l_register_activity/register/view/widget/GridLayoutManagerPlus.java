/*
 * Measures a grid RecyclerView so its size can follow its content. onMeasure asks the Recycler for
 * each item view and measures it through measureScrapChild. It adds one item's size per row or
 * column along the scroll axis and takes the cross-axis size from the first item. Each result
 * passes through the shared mMeasuredDimension array, which measureScrapChild fills and onMeasure
 * reads right after every call.
 */
package com.welbelia.fun.l_register_activity.register.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManagerPlus extends GridLayoutManager {



    /**
     * Scratch result for measureScrapChild, overwritten on every item: index 0 is the width plus
     * the left and right margins, and index 1 is the height plus the top and bottom margins.
     */
    private int[] mMeasuredDimension = new int[2];


    public GridLayoutManagerPlus(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerPlus(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    /**
     * 根据所有item的尺寸测量总宽高，EXACTLY模式下直接使用给定尺寸
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {


        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);


        //itemView的宽高
        int width = 0;
        int height = 0;

        final int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // Items per line at this item's span size. With 3 spans and a span size of 1 this is
            // 3, so i % span == 0 marks items 0, 3 and 6 as the first item of each line.
            final int span = getSpanCount() / getSpanSizeLookup().getSpanSize(i);//每行多少个item

                measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                // In a horizontal grid each line is a column, so the width grows by one item per
                // column and the height is item 0's height; the vertical branch swaps the axes.
                // Example: 7 vertical items, 3 per row, each 100 high, add items 0, 3 and 6 for a
                // height of 300.
                if (getOrientation() == RecyclerView.HORIZONTAL) {
                    if (i % span == 0) {
                        width = width + mMeasuredDimension[0];
                    }

                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    if (i % span == 0) {
                        height = height + mMeasuredDimension[1];
                    }
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
        }

        // Under EXACTLY the parent's size wins; in every other mode the summed content size is
        // used as it is.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                                   int[] measuredDimension) {
        if (position < getItemCount()) {
            // Measures one item against the padding-adjusted specs. If fetching or measuring
            // throws, the exception is printed and measuredDimension keeps the values from the
            // previous item.
            try {
                View view = recycler.getViewForPosition(position);
                if (view!=null){
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the view back to the Recycler after measuring so layout can use it
                    // again.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
