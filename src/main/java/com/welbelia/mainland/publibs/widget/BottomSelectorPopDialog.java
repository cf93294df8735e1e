/*
 * Shows a full-width dialog at the bottom of the screen with one button per supplied text, an
 * optional title and a cancel button. Nothing is built in the constructor: show() calls
 * createView() first, which inflates the layout, adds the buttons and sets up the window. Tapping
 * an item button reports its index to the Listener, and tapping cancel calls onCancelBtnClick.
 * Either tap then dismisses the dialog. The title and listener are read when they are used, so set
 * them before show().
 */
package com.welbelia.mainland.publibs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbelia.mainland.publibs.R;
import com.welbelia.utils.resource.SysRes;

public class BottomSelectorPopDialog extends Dialog {

    /**
     * Held as an Activity because createView needs its layout inflater and window manager.
     */
    private Activity mContext;
    private CharSequence[] mBtnTexts;
    private int mTextColor;
    private Listener mListener;
    private String mTitleString;

    /**
     * 设置顶部的标题
     *
     * @param title
     */
    public void setTopTitle(String title) {
        // Read only in createView, so a change shows on the next show() call.
        mTitleString = title;
    }

    public BottomSelectorPopDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public BottomSelectorPopDialog(Context context,
                                   CharSequence[] btnTexts) {
        // Uses a fixed default text colour for the item buttons.
        this(context, btnTexts, Color.parseColor("#8d7af2"));
    }

    public BottomSelectorPopDialog(Context context,
                                   CharSequence[] btnTexts, int textColor) {
        super(context, R.style.transparentFrameWindowStyle);
        // Throws ClassCastException when the context is not an Activity.
        mContext = (Activity) context;
        mTextColor = textColor;
        mBtnTexts = btnTexts;
    }

    /**
     * A fresh layout is inflated and set as content on every call, so showing again rebuilds the
     * buttons from the current texts and title instead of adding more.
     */
    private void createView() {
        LayoutInflater inflater = mContext.getLayoutInflater();
        View layout = inflater.inflate(
                R.layout.mainland_popupwindow_publish_type_seletor, null);
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window w = getWindow();
        w.setWindowAnimations(R.style.bottom_pop_window_animstyle);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // The vertical offset is the full display height. These attributes take effect only at the
        // onWindowAttributesChanged call after the loop.
        lp.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout btnsLL = (LinearLayout) findViewById(
                R.id.btns_ll_publish_type_seletor);

        // A null array throws here. An empty array adds no item buttons and leaves only the title
        // and cancel buttons.
        int length = mBtnTexts.length;
        for (int lPosition = 0; lPosition < length; lPosition++) {
            Button btn = new Button(mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // setAllCaps exists only from API 14, so older devices keep the default caps.
                btn.setAllCaps(false);
            }

            btn.setText(mBtnTexts[lPosition]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin values are raw pixels, not dp.
            paramsBtn.setMargins(0, 5, 0, 0);
            btn.setLayoutParams(paramsBtn);
            btn.setTextColor(mTextColor);

            // The background depends on position and title. Three items without a title get bg1,
            // bg2, bg3. With a title they get bg2, bg2, bg3. A lone item gets bg3 with a title and
            // bg0 without one.
            if (lPosition == 0) {
                if (length == 1) {// 只有一个
                    btn.setBackgroundResource(
                            isHasTitle() ? R.drawable.shape_bottom_popdialog_selector_bg3
                                    : R.drawable.shape_bottom_popdialog_selector_bg0);
                } else {
                    btn.setBackgroundResource(isHasTitle()
                            ? R.drawable.shape_bottom_popdialog_selector_bg2
                            : R.drawable.shape_bottom_popdialog_selector_bg1);
                }
            } else {
                btn.setBackgroundResource(lPosition == length - 1 ? R.drawable.shape_bottom_popdialog_selector_bg3
                        : R.drawable.shape_bottom_popdialog_selector_bg2);
            }

            // The anonymous listener needs a final copy of the loop index.
            final int clickedPosition = lPosition;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, but the dialog is dismissed either way.
                    if (mListener != null) {
                        mListener.onBtnItemClick(clickedPosition);
                    }
                    dismiss();
                }
            });
            btnsLL.addView(btn);
        }

        // Applies the modified window attributes.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        Button titleBtn = (Button) layout
                .findViewById(R.id.title_btn_publish_type_seletor);
        titleBtn.setText(mTitleString);
        titleBtn.setGravity(Gravity.CENTER);
        Button cancelBtn = (Button) layout
                .findViewById(R.id.cancel_btn_publish_type_seletor);
        // isHasTitle() decides visibility, so a null or empty title hides the title button.
        SysRes.setVisibleOrGone(titleBtn, isHasTitle());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelBtnClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The content must exist before super.show() makes the window visible.
        createView();
        super.show();
    }


    private boolean isHasTitle() {
        // Null and empty strings both count as no title.
        return !TextUtils.isEmpty(mTitleString);
    }

    public interface Listener {
        public void onBtnItemClick(int position);

        public void onCancelBtnClick();
    }


}
