/*
 * Bottom-anchored dialog that shows an optional title row, one button per supplied text and a
 * cancel button, and reports taps to a Listener. The constructor stores the inputs but builds
 * nothing. show calls createView first, so a title and listener set before show take effect. An
 * item tap or the cancel tap notifies the listener, if one is set, and then dismisses. A touch
 * outside also dismisses, but it calls no listener method. Each item button's background is chosen
 * by its position and by whether a title is shown.
 */
package com.welbelia.Module.moduleImpl.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.SysRes;

public class BottomSelectorPopDialog extends Dialog {

    /**
     * The constructor casts the context to Activity, so passing any other Context fails there. Its
     * layout inflater and window manager are used in createView.
     */
    private Activity mContext;
    private CharSequence[] mBtnTexts;
    @ColorInt
    private int mTextColor;
    private String mTitleString;
    private Listener mListener;

    /**
     * Read only when show builds the view. A null or empty title hides the title row and changes
     * the first button's background.
     */
    public void setTopTitle(String title) {
        this.mTitleString = title;
    }

    public BottomSelectorPopDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public BottomSelectorPopDialog(Context context, CharSequence[] btnTexts) {
        // Default colour for the item buttons' text.
        this(context, btnTexts, Color.parseColor("#8d7af2"));
    }

    public BottomSelectorPopDialog(Context context, CharSequence[] btnTexts, @ColorInt int textColor) {
        super(context, R.style.transparentFrameWindowStyle);
        mContext = (Activity) context;
        mTextColor = textColor;
        mBtnTexts = btnTexts;
    }

    private void createView() {
        View container = mContext.getLayoutInflater().inflate(R.layout.bottom_pop_dialog, null);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(container, lp);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.bottom_pop_window_animstyle);
        WindowManager.LayoutParams lp2 = dialogWindow.getAttributes();
        lp2.x = 0;
        
        // The y offset is the full display height in pixels. lp2 takes effect only when
        // onWindowAttributesChanged runs after the buttons are added.
        int positionY = mContext.getWindowManager().getDefaultDisplay().getHeight();
        lp2.y = positionY;
        lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LinearLayout btnsLL = (LinearLayout) findViewById(R.id.btns_ll_publish_type_seletor);
        int btnCount = mBtnTexts.length;
        boolean isOneItem;

        // An empty texts array adds no buttons, leaving only the title row and the cancel button.
        for (int i = 0; i < btnCount; i++) {
            Button btn = new Button(mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                btn.setAllCaps(false);
            }
            isOneItem = btnCount == 1;
            btn.setText(mBtnTexts[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

            LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The margins are in pixels, so each button gets a 5 px gap above it.
            btnLP.setMargins(0, 5, 0, 0);

            btn.setLayoutParams(btnLP);

            btn.setTextColor(mTextColor);

            // Copy of the index, captured by the click listener and reported as the which argument
            // of onBtnItemClick.
            int lPosition = i;

            int resId;
            // Example with a title and three texts: index 0 gets bg2, index 1 gets bg2 and the
            // last gets bg3. With no title and one text, the single button gets bg0. With a title
            // and one text, it gets bg3, the same as a last item.
            if (i == 0) {
                resId = isHasTitle() ?
                        (isOneItem ? R.drawable.bottom_pop_dialog_shape_selector_bg3 : R.drawable.bottom_pop_dialog_shape_selector_bg2) :
                        (isOneItem ? R.drawable.bottom_pop_dialog_shape_selector_bg0 : R.drawable.bottom_pop_dialog_shape_selector_bg1);
            } else {
                resId = (i == btnCount - 1 ? R.drawable.bottom_pop_dialog_shape_selector_bg3 : R.drawable.bottom_pop_dialog_shape_selector_bg2);
            }

            btn.setBackgroundResource(resId);

            // The listener runs before dismiss, so it sees the dialog still showing.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBtnItemClick(lPosition);
                    }
                    dismiss();
                }
            });
            btnsLL.addView(btn);
        }
        // Applies the position and size set on lp2 above.
        onWindowAttributesChanged(lp2);
        setCanceledOnTouchOutside(true);

        // The title is a Button from the inflated layout. It is centred and shown only when
        // isHasTitle is true.
        Button titleBtn = (Button) container.findViewById(R.id.title_btn_publish_type_seletor);
        titleBtn.setText(mTitleString);
        titleBtn.setGravity(Gravity.CENTER);
        SysRes.setVisibleOrGone(titleBtn, isHasTitle());

        Button cancelBtn = (Button) container.findViewById(R.id.cancel_btn_publish_type_seletor);
        // Cancel reports onCancelBtnClick and then dismisses, in the same order as the item
        // buttons.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancelBtnClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The view must exist before the window is shown, so createView runs first on every show.
        createView();
        super.show();
    }

    private boolean isHasTitle() {
        return !TextUtils.isEmpty(mTitleString);
    }

    /**
     * which is the index of the tapped text in the array passed to the constructor.
     */
    public interface Listener {
        void onCancelBtnClick();

        void onBtnItemClick(int which);
    }
}
