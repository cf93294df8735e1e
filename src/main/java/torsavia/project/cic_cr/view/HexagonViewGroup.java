/*
 * Lays out child views on a hexagonal grid and lets the user drag a row of title children sideways
 * to change the current page. onMeasure sorts the visible children into title and button index
 * lists by their LayoutParams.isTitle flag and fixes the group size. onLayout then places the
 * buttons on circle centres from the position helpers, in one of two arrangements chosen by
 * isHome, and keeps the title centres in titleList. The touch handler and the GestureDetector
 * callbacks share titleList, currentPage and offsetX. They shift the titles while dragging, and on
 * release they either move one page and tell an OnPageChangeListener or snap back.
 */
package torsavia.project.cic_cr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import torsavia.project.cic_cr.R;

import java.util.ArrayList;
import java.util.List;

public class HexagonViewGroup extends ViewGroup implements GestureDetector.OnGestureListener {
    private final String TAG = "HexagonViewGroup";
    private GestureDetector detector;
    /**
     * Indices, as passed to getChildAt, of the visible children flagged as titles; rebuilt on
     * every measure pass and read by layout and touch handling.
     */
    private List<Integer> titleChildIndex;
    /**
     * Same for the visible non-title children; their order here decides which position each button
     * takes.
     */
    private List<Integer> buttonChildIndex;
    private int centerX, centerY;   //父容器的中心点坐标
    private int viewWidth, viewHeight;  //父容器的宽高
    private int firstX;     //手指按下X的位置
    private int offsetX;    //滑动中的位移量
    /**
     * Index into titleChildIndex of the highlighted title; starting at 1 puts title 1, whose
     * centre sits at centerX, in the middle of the row.
     */
    private int currentPage = 1;   //当前页
    /**
     * Set in home layout to viewWidth divided by the width of title 1, and a drag distance is
     * divided by it before titles move; both operands are int, so 1080 / 300 gives 3.0.
     */
    private double childParentScale = 0d;   //父容器/子标题的宽度scale

    public HexagonViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(getContext(), this);
        titleChildIndex = new ArrayList<>();
        buttonChildIndex = new ArrayList<>();
        // Only index 2 of the hexagon styleable is read here, and the array is recycled right
        // after reading.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hexagon);
        // 是否为首页
        isHome = array.getBoolean(2, false);
        array.recycle();
        detector.setIsLongpressEnabled(true);
        Log.d(TAG, "手势识别detetor：" + detector.toString());
    }

    public HexagonViewGroup(Context context) {
        this(context, null);
    }

    public HexagonViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fresh lists on every pass, so repeated measure calls do not append the same child
        // indices twice.
        titleChildIndex = new ArrayList<>();
        buttonChildIndex = new ArrayList<>();
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Centre of the size offered by the parent; the home arrangement is built around it.
        centerX = sizeWidth / 2;
        centerY = sizeHeight / 2;
        // Start from zero because the loop adds the margins of every visible child into these
        // totals.
        viewWidth = 0;
        viewHeight = 0;
        int childCount = getChildCount();
        // 遍历所有的子View，测量并区分标题和按钮，累加外边距
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // GONE children are neither measured nor indexed, so they take no position and later
            // buttons move up one slot.
            if (childView.getVisibility() != GONE) {
                // The cast below relies on generateLayoutParams having given XML children this
                // class's LayoutParams.
                measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                LayoutParams lp = (LayoutParams) childView.getLayoutParams();
                if (lp.isTitle) {
                    titleChildIndex.add(i);
                } else {
                    buttonChildIndex.add(i);
                }
                viewWidth += lp.leftMargin + lp.rightMargin;
                viewHeight += lp.topMargin + lp.bottomMargin;
            }
        }
        // 首页直接使用父容器给定的尺寸，否则按第一个子View的尺寸计算
        if (isHome) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            // Home size is the full size offered, and onLayout divides this width by the title
            // width to get childParentScale.
            viewWidth = sizeWidth;
            viewHeight = sizeHeight;
        } else {
            // Non-home size is the summed margins plus 2.5 widths and 1.75 heights of child 0,
            // truncated to int; a 200×200 child with 40 px of horizontal margins gives a width of
            // 40 + 500 = 540. At least one child must exist.
            viewWidth += 2.5 * getChildAt(0).getMeasuredWidth();
            viewHeight += 1.75 * getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isHome) {

            // All buttons take the measured size of the first indexed button;
            // getHomeButtonPosition yields seven centres, so at most seven buttons can be placed.
            int childWidth0 = getChildAt(buttonChildIndex.get(0)).getMeasuredWidth();
            int childHeight0 = getChildAt(buttonChildIndex.get(0)).getMeasuredHeight();
            // Radius is half the button height, so a 200 px tall button gives r = 100 and
            // neighbouring centres about 173 px apart.
            ArrayList<CircleCenter> pos = getHomeButtonPosition(centerX, centerY, childHeight0 / 2);
            for (int i = 0; i < buttonChildIndex.size(); i++) {
                View childView = getChildAt(buttonChildIndex.get(i));
                int cl = (int) (pos.get(i).x - childWidth0 / 2);   //以圆心为中心放置子View
                int ct = (int) (pos.get(i).y - childHeight0 / 2);
                int cr = cl + childWidth0;
                int cb = ct + childHeight0;
                childView.layout(cl, ct, cr, cb);
            }

            // Every title takes the size of the second title, so at least two titles are needed.
            int childWidth1 = getChildAt(titleChildIndex.get(1)).getMeasuredWidth();
            int childHeight1 = getChildAt(titleChildIndex.get(1)).getMeasuredHeight();
            // Kept in the field so the touch handlers can rebuild each title's resting spot
            // without recomputing.
            titleList = getHomeTitlePosition(centerX, centerY, childHeight1 / 2, titleChildIndex.size());
            for (int j = 0; j < titleChildIndex.size(); j++) {
                View childView = getChildAt(titleChildIndex.get(j));
                int cl = (int) (titleList.get(j).x - childWidth1 / 2);   //以圆心为中心放置子View
                int ct = (int) (titleList.get(j).y - childHeight1 / 2);
                int cr = cl + childWidth1;
                int cb = ct + childHeight1;
                // The title at index currentPage is opaque and the rest are at half alpha.
                if (j == currentPage) {
                    childView.setAlpha(1.0f);
                } else {
                    childView.setAlpha(0.5f);
                }
                childView.layout(cl, ct, cr, cb);
            }

            childParentScale = viewWidth / childWidth1;
        } else {
            int childWidth0 = getChildAt(buttonChildIndex.get(0)).getMeasuredWidth();
            int childHeight0 = getChildAt(buttonChildIndex.get(0)).getMeasuredHeight();
            // The page cluster is anchored at twice the button width and 1.25 times its height
            // from this group's top left; a 200×200 button gives an anchor of (400, 250) with r =
            // 100. getPageButtonPosition returns four centres, so at most four buttons can be
            // placed.
            ArrayList<CircleCenter> pos = getPageButtonPosition(childWidth0 * 2, childHeight0 * 1.25, childHeight0 / 2);
            for (int i = 0; i < buttonChildIndex.size(); i++) {
                View childView = getChildAt(buttonChildIndex.get(i));
                int cl = (int) (pos.get(i).x - childWidth0 / 2);   //以圆心为中心放置子View
                int ct = (int) (pos.get(i).y - childHeight0 / 2);
                int cr = cl + childWidth0;
                int cb = ct + childHeight0;
                childView.layout(cl, ct, cr, cb);
            }
        }
    }


    /**
     * ***************************************************标题部分实现方法*************************************
     * 标题区域 the longest axis on the horizontal
     */
    private boolean isHome;
    private ArrayList<CircleCenter> titleList = new ArrayList<>();

    /**
     * Puts n title centres in one row 3r above y0, √3·r apart, with index 1 at x0 and index 0 one
     * step left; for r = 50 the step is about 86.6 and the row sits 150 above the centre.
     */
    private ArrayList<CircleCenter> getHomeTitlePosition(double x0, double y0, double r, int n) {
        ArrayList<CircleCenter> centerList = new ArrayList<>();
        double x, y;
        y = y0 - 3 * r;
        for (int i = 0; i < n; i++) {
            x = x0 + (i - 1) * Math.sqrt(3) * r;
            centerList.add(new CircleCenter(x, y));
        }
        return centerList;
    }

    /**
     * ***************************************************按钮部分实现方法*************************************
     * 按钮区域
     */
    private ArrayList<CircleCenter> getHomeButtonPosition(double x0, double y0, double r) {
        // Returns seven centres: the middle first, then neighbours to the left, upper left, upper
        // right, right, lower right and lower left. Each neighbour is √3·r from the middle, since
        // (√3/2)² + 1.5² = 3, which is the centre spacing of a pointy-top hexagon grid with
        // circumradius r.
        ArrayList<CircleCenter> centerList = new ArrayList<>();
        double dx = Math.sqrt(3) * r;
        double dy = 3 * r / 2;
        CircleCenter center0 = new CircleCenter(x0, y0);
        CircleCenter center1 = new CircleCenter(x0 - dx, y0);
        CircleCenter center2 = new CircleCenter(x0 - dx / 2, y0 - dy);
        CircleCenter center3 = new CircleCenter(x0 + dx / 2, y0 - dy);
        CircleCenter center4 = new CircleCenter(x0 + dx, y0);
        CircleCenter center5 = new CircleCenter(x0 + dx / 2, y0 + dy);
        CircleCenter center6 = new CircleCenter(x0 - dx / 2, y0 + dy);
        centerList.add(center0);
        centerList.add(center1);
        centerList.add(center2);
        centerList.add(center3);
        centerList.add(center4);
        centerList.add(center5);
        centerList.add(center6);
        return centerList;
    }

    private ArrayList<CircleCenter> getPageButtonPosition(double x0, double y0, double r) {
        // Returns four centres: the anchor, one step left, and two in the row dy above at x0 −
        // 1.5·dx and x0 − dx/2, each plus the constant added to x; with x0 = 400 and r = 100 these
        // come to about (229.1, 250), (142.2, 100) and (314.2, 100).
        ArrayList<CircleCenter> cs = new ArrayList<>();
        double dx = Math.sqrt(3) * r;
        double dy = 3 * r / 2;
        CircleCenter c0 = new CircleCenter(x0, y0);
        CircleCenter c1 = new CircleCenter(x0 - dx + 2.3, y0);
        CircleCenter c2 = new CircleCenter(x0 - 1.5 * dx + 2, y0 - dy);
        CircleCenter c3 = new CircleCenter(x0 - dx / 2 + 0.8, y0 - dy);
        cs.add(c0);
        cs.add(c1);
        cs.add(c2);
        cs.add(c3);
        return cs;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down makes the framework send the following move and up events
                // here; offsetX is cleared so a tap alone never changes page.
                offsetX = 0;
                firstX = (int) event.getX();
                return true;

            case MotionEvent.ACTION_MOVE:
                offsetX = (int) (event.getX() - firstX);
                // A rightward drag on the first page or a leftward drag on the last is zeroed, so
                // the following release leaves currentPage unchanged.
                if (currentPage == 0 && offsetX > 0) {
                    offsetX = 0;
                } else if (currentPage == titleChildIndex.size() - 1 && offsetX < 0) {
                    offsetX = 0;
                } else {
                    // The drag is divided by childParentScale and truncated back to int; with a
                    // scale of 3.0 a 600 px drag moves the titles 200 px.
                    offsetX *= (1 / childParentScale);
                    for (int i = 0; i < titleChildIndex.size(); i++) {
                        View childView = getChildAt(titleChildIndex.get(i));
                        int width = childView.getMeasuredWidth();
                        int height = childView.getMeasuredHeight();
                        int cl = (int) (titleList.get(i).x - width / 2);
                        int ct = (int) (titleList.get(i).y - height / 2);
                        // The offset is capped at one title width either way; because offsetX
                        // itself is overwritten, the capped value holds for the later titles and
                        // is what ACTION_UP tests.
                        if (Math.abs(offsetX) > width) {
                            if (offsetX < 0) {
                                offsetX = -width;
                            } else {
                                offsetX = width;
                            }
                        }
                        // A title's resting spot for the current page is its row position shifted
                        // left by (currentPage − 1) title widths, and the live drag offset is
                        // added on top.
                        cl = cl - ((currentPage - 1) * width) + offsetX;
                        childView.layout(cl, ct, cl + width, ct + height);
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                // Half the measured width of child 0 is the page-change threshold; with a width of
                // 300, a release at offsetX = −160 moves to the next page and one at −120 snaps
                // back.
                int parentWidth = getChildAt(0).getMeasuredWidth();
                if (Math.abs(offsetX) >= parentWidth / 2) {
                    //页码发生变化
                    if (offsetX > 0) {
                        // The offset is widened to a full width of child 0 so the titles land one
                        // whole step from where the previous page rested.
                        offsetX = parentWidth;
                        currentPage--;
                    } else if (offsetX < 0) {
                        offsetX = -parentWidth;
                        currentPage++;
                    }
                    for (int i = 0; i < titleChildIndex.size(); i++) {
                        View childView = getChildAt(titleChildIndex.get(i));
                        int width = childView.getMeasuredWidth();
                        int height = childView.getMeasuredHeight();
                        int cl = (int) (titleList.get(i).x - width / 2);
                        int ct = (int) (titleList.get(i).y - height / 2);
                        if (offsetX < 0) {
                            // Keeps the previous page's shift and adds the full step: going from
                            // page 1 to 2 with offsetX = −300 gives cl = base − 0·width − 300, the
                            // page-2 resting spot base − width when titles are 300 wide.
                            cl = cl - ((currentPage - 1) - 1) * width + offsetX;
                        } else if (offsetX > 0) {
                            // Mirror case for a backward move, shifted from the page before the
                            // decrement.
                            cl = cl - ((currentPage + 1) - 1) * width + offsetX;
                        }
                        if (i == currentPage) {
                            childView.setAlpha(1.0f);
                        } else {
                            childView.setAlpha(0.5f);
                        }
                        childView.layout(cl, ct, cl + width, ct + height);
                        if (listener != null) {
                            listener.onPageChanged(currentPage);
                        }
                    }
                    Log.d(TAG, "======changePage======");
                } else {
                    // Below the threshold every title returns to its resting spot for the
                    // unchanged page.
                    for (int i = 0; i < titleChildIndex.size(); i++) {
                        View childView = getChildAt(titleChildIndex.get(i));
                        int width = childView.getMeasuredWidth();
                        int height = childView.getMeasuredHeight();
                        int cl = (int) (titleList.get(i).x - width / 2) - ((currentPage - 1) * width);
                        int ct = (int) (titleList.get(i).y - height / 2);
                        childView.layout(cl, ct, cl + width, ct + height);
                    }
                }
                return true;
        }
        // Other actions, such as cancel, go to the default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this class's LayoutParams, which carry the isTitle flag
        // that onMeasure casts for.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Pair of double coordinates in this group's space, used as the point a child is centred on.
     */
    class CircleCenter {
        double x;
        double y;

        public CircleCenter(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public boolean isTitle = false;     //判断menu是按钮还是标题
        public boolean isHome = true;       //判断首页/二级页
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // isTitle comes from index 3 and isHome from index 2 of the hexagon styleable, both
            // false when absent; the other constructors keep the field initialisers.
            TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.hexagon);
            isTitle = array.getBoolean(3, false);
            isHome = array.getBoolean(2, false);
            array.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Only one listener is held; a new one replaces the old, and with null no page change is
     * reported since each call is null-checked.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private OnPageChangeListener listener;

    public interface OnPageChangeListener {
        /**
         * Receives currentPage, counted from 0, after a committed page change.
         */
        void onPageChanged(int page);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Same clamping and title shift as ACTION_MOVE, but the offset runs from the down event e1
        // to the current event e2 instead of from firstX.
        offsetX = (int) (e2.getX() - e1.getX());
        if (currentPage == 0 && offsetX > 0) {
            offsetX = 0;
        } else if (currentPage == titleChildIndex.size() - 1 && offsetX < 0) {
            offsetX = 0;
        } else {
            offsetX *= (1 / childParentScale);
            for (int i = 0; i < titleChildIndex.size(); i++) {
                View childView = getChildAt(titleChildIndex.get(i));
                int width = childView.getMeasuredWidth();
                int height = childView.getMeasuredHeight();
                int cl = (int) (titleList.get(i).x - width / 2);
                int ct = (int) (titleList.get(i).y - height / 2);
                if (Math.abs(offsetX) > width) {
                    if (offsetX < 0) {
                        offsetX = -width;
                    } else {
                        offsetX = width;
                    }
                }
                cl = cl - ((currentPage - 1) * width) + offsetX;
                childView.layout(cl, ct, cl + width, ct + height);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d(TAG, "onFling");
        // Applies the ACTION_UP commit-or-snap-back rule to the offsetX left by the last scroll;
        // velocity is not consulted, so a flick shorter than half of child 0's width still snaps
        // back.
        int parentWidth = getChildAt(0).getMeasuredWidth();
        if (Math.abs(offsetX) >= parentWidth / 2) {
            //页码发生变化
            if (offsetX > 0) {
                offsetX = parentWidth;
                currentPage--;
            } else if (offsetX < 0) {
                offsetX = -parentWidth;
                currentPage++;
            }
            for (int i = 0; i < titleChildIndex.size(); i++) {
                View childView = getChildAt(titleChildIndex.get(i));
                int width = childView.getMeasuredWidth();
                int height = childView.getMeasuredHeight();
                int cl = (int) (titleList.get(i).x - width / 2);
                int ct = (int) (titleList.get(i).y - height / 2);
                if (offsetX < 0) {
                    cl = cl - ((currentPage - 1) - 1) * width + offsetX;
                } else if (offsetX > 0) {
                    cl = cl - ((currentPage + 1) - 1) * width + offsetX;
                }
                if (i == currentPage) {
                    childView.setAlpha(1.0f);
                } else {
                    childView.setAlpha(0.5f);
                }
                childView.layout(cl, ct, cl + width, ct + height);
                if (listener != null) {
                    listener.onPageChanged(currentPage);
                }
            }
        } else {
            for (int i = 0; i < titleChildIndex.size(); i++) {
                View childView = getChildAt(titleChildIndex.get(i));
                int width = childView.getMeasuredWidth();
                int height = childView.getMeasuredHeight();
                int cl = (int) (titleList.get(i).x - width / 2) - ((currentPage - 1) * width);
                int ct = (int) (titleList.get(i).y - height / 2);
                childView.layout(cl, ct, cl + width, ct + height);
            }
        }

        return false;
    }
}
