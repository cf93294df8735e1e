/*
 * A floor-number keypad view: it inflates its layout into itself, wires ten digit keys plus a
 * zoom-out key and a delete key, and reports presses through its own nested OnClickListener. A
 * FloorKeyboardPresenter is created and attached to this view during inflation, asked to update
 * the keyboard once the keys are found, and detached when the view leaves the window. Setup has to
 * run in the order inflate, findView, initView, updateFloorKeyboard, because initView uses the
 * fields that findView fills.
 */
package com.welbelia.access.fun.accesscredentials.view.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseLinearLayout;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.FloorKeyboardView;
import com.welbelia.access.fun.accesscredentials.presenter.FloorKeyboardPresenter;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 楼层显示键盘项
 */

public class FloorKeyboardWrapperCv extends CaBaseLinearLayout implements FloorKeyboardView {

    private LayoutInflater mLayoutInflater;

    /**
     * Digit keys. All ten share one click listener in initView, which maps the clicked view's id
     * to its digit.
     */
    TextView mOneTv;
    TextView mTwoTv;
    TextView mThreeTv;
    TextView mFourTv;
    TextView mFiveTv;
    TextView mSixTv;
    TextView mSevenTv;
    TextView mEightTv;
    TextView mNineTv;
    TextView mZeroTv;

    /**
     * Zoom-out key, reported through onZoomOutClick.
     */
    ImageView mZoomOutTv;

    ImageView mDeleteTv;

    private FloorKeyboardPresenter mFloorKeyboardPresenter;

    /**
     * Receiver of key presses. It stays null until setOnClickListener is called, and every handler
     * checks it, so presses before then are dropped.
     */
    private OnClickListener mOnClickListener;

    /**
     * Used when the view is built in code. The framework does not call onFinishInflate for such a
     * view, so the constructor runs the find, wire and update steps itself.
     */
    public FloorKeyboardWrapperCv(Context context) {
        super(context);
        initializeViews(context);
        findView();
        initView();
        updateFloorKeyboard();
    }

    /**
     * Used when the view is inflated from XML. Only the layout and presenter are set up here; the
     * remaining steps wait for onFinishInflate, which runs once this view's XML inflation
     * completes.
     */
    public FloorKeyboardWrapperCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);

    }

    /**
     * Inflates the keypad layout with this view as parent, so the keys become its children, then
     * creates the presenter and attaches this view to it. This must run before findView, which
     * looks the keys up among those children.
     */
    private void initializeViews(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.access_layout_floor_keyboard_wrapper_cv, this);

        mFloorKeyboardPresenter = new FloorKeyboardPresenter();
        mFloorKeyboardPresenter.attachView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
        initView();
        updateFloorKeyboard();
    }

    private void initView() {
        // One listener serves every digit key, built with an interval argument of 100 for its
        // debounce.
        OnDebouncedClickListener numClick = new OnDebouncedClickListener(100) {
            @Override
            public void onDebouncedClick(View v) {
                int id = v.getId();
                // The default is 1, so the One key, which has no check of its own, reports 1, as
                // does any unmatched id. The Seven key's id matches only the seven check and
                // reports 7; the Zero key reports 0.
                int num = 1;
                if (id == R.id.TwoTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 2;
                }
                if (id == R.id.ThreeTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 3;
                }
                if (id == R.id.FourTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 4;
                }
                if (id == R.id.FiveTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 5;
                }
                if (id == R.id.SixTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 6;
                }
                if (id == R.id.SevenTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 7;
                }
                if (id == R.id.EightTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 8;
                }
                if (id == R.id.NineTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 9;
                }
                if (id == R.id.ZeroTv_access_layout_floor_keyboard_wrapper_cv) {
                    num = 0;
                }

                if (mOnClickListener != null) {
                    mOnClickListener.onNumClick(num);
                }
            }
        };

        mOneTv.setOnClickListener(numClick);
        mTwoTv.setOnClickListener(numClick);
        mThreeTv.setOnClickListener(numClick);
        mFourTv.setOnClickListener(numClick);
        mFiveTv.setOnClickListener(numClick);
        mSixTv.setOnClickListener(numClick);
        mSevenTv.setOnClickListener(numClick);
        mEightTv.setOnClickListener(numClick);
        mNineTv.setOnClickListener(numClick);
        mZeroTv.setOnClickListener(numClick);

        // Unlike the digit and delete keys, zoom-out uses the listener's no-argument constructor
        // and therefore its default debounce.
        mZoomOutTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onZoomOutClick();
                }
            }
        });

        mDeleteTv.setOnClickListener(new OnDebouncedClickListener(100) {
            @Override
            public void onDebouncedClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onDeleteClick();
                }
            }
        });
    }

    /**
     * Each lookup is cast to its field's type, so the layout must provide every id as the matching
     * view type.
     */
    private void findView() {
        mOneTv = (TextView)findViewById(R.id.OneTv_access_layout_floor_keyboard_wrapper_cv);
        mTwoTv = (TextView)findViewById(R.id.TwoTv_access_layout_floor_keyboard_wrapper_cv);
        mThreeTv = (TextView)findViewById(R.id.ThreeTv_access_layout_floor_keyboard_wrapper_cv);
        mFourTv = (TextView)findViewById(R.id.FourTv_access_layout_floor_keyboard_wrapper_cv);
        mFiveTv = (TextView)findViewById(R.id.FiveTv_access_layout_floor_keyboard_wrapper_cv);
        mSixTv = (TextView)findViewById(R.id.SixTv_access_layout_floor_keyboard_wrapper_cv);
        mSevenTv = (TextView)findViewById(R.id.SevenTv_access_layout_floor_keyboard_wrapper_cv);
        mEightTv = (TextView)findViewById(R.id.EightTv_access_layout_floor_keyboard_wrapper_cv);
        mNineTv = (TextView)findViewById(R.id.NineTv_access_layout_floor_keyboard_wrapper_cv);
        mZoomOutTv = (ImageView)findViewById(R.id.ZoomOutTv_access_layout_floor_keyboard_wrapper_cv);
        mZeroTv = (TextView)findViewById(R.id.ZeroTv_access_layout_floor_keyboard_wrapper_cv);
        mDeleteTv = (ImageView)findViewById(R.id.DeleteTv_access_layout_floor_keyboard_wrapper_cv);
    }

    /**
     * Delegates to the presenter that initializeViews attached this view to.
     */
    public void updateFloorKeyboard() {
        mFloorKeyboardPresenter.updateFloorKeyboard();
    }

    /**
     * Pairs with the attachView call in initializeViews and passes false to detachView.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFloorKeyboardPresenter.detachView(false);
    }

    /**
     * Inside this class the name OnClickListener refers to this interface. setOnClickListener
     * below is therefore an overload taking it, not View's own listener type.
     */
    public interface OnClickListener {
        void onNumClick(int num);
        void onZoomOutClick();
        void onDeleteClick();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
