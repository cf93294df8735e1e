// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): holds
// one scrolling content view; pulling down at its top past the header's height refreshes, pulling
// up at its end past the footer's height (or, with auto load-more, reaching the end) loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mIndicatorHeight;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * Auto load-more starts off in this stub and only works after setEnableAutoLoadMore(true). In
     * SmartRefreshLayout 1.x it starts on, so loading more when the list scrolls to its end works
     * there without that call.
     */
    private boolean mEnableAutoLoadMore;
    private int mState = IDLE;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = indicator(context, "Pull down to refresh");
        mFooter = indicator(context, "Pull up to load more");
    }

    private TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mHeader);
        addView(mFooter);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mHeader && child != mFooter) {
            setContent(child);
        }
    }

    private void setContent(View content) {
        mContent = content;
        mContent.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                if (mEnableAutoLoadMore) {
                    autoLoadMoreIfAtEnd();
                }
            }
        });
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            settle();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            settle();
        }
        return this;
    }

    private void settle() {
        mState = IDLE;
        mHeader.setText("Pull down to refresh");
        mFooter.setText("Pull up to load more");
        smoothScrollTo(0);
    }

    private void autoLoadMoreIfAtEnd() {
        if (mState == IDLE && mLoadMoreListener != null && mContent.canScrollVertically(-1)
                && !mContent.canScrollVertically(1)) {
            startLoadMore(false);
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.setText("Refreshing…");
        smoothScrollTo(-mIndicatorHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore(boolean pulled) {
        mState = LOADING;
        mFooter.setText("Loading…");
        smoothScrollTo(pulled ? mIndicatorHeight : 0);
        mLoadMoreListener.onLoadMore(this);
    }

    private void smoothScrollTo(int y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == mContent ? height : mIndicatorHeight;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (child == mHeader) {
                child.layout(left, top - mIndicatorHeight, left + w, top);
            } else if (child == mFooter) {
                child.layout(left, bottom, left + w, bottom + mIndicatorHeight);
            } else {
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !mContent.canScrollVertically(-1) && mRefreshListener != null
                        || dy < -mTouchSlop && !mContent.canScrollVertically(1) && mLoadMoreListener != null) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's way, capped at twice the indicator's height.
                int offset = (int) ((mDownY - ev.getY()) / 2);
                offset = Math.max(-2 * mIndicatorHeight, Math.min(2 * mIndicatorHeight, offset));
                scrollTo(0, offset);
                mHeader.setText(-offset >= mIndicatorHeight ? "Release to refresh" : "Pull down to refresh");
                mFooter.setText(offset >= mIndicatorHeight ? "Release to load more" : "Pull up to load more");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int y = getScrollY();
                if (y <= -mIndicatorHeight && mRefreshListener != null) {
                    startRefresh();
                } else if (y >= mIndicatorHeight && mLoadMoreListener != null) {
                    startLoadMore(true);
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
