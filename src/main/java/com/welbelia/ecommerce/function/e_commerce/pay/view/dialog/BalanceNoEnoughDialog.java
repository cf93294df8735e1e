/*
 * Builds a non-cancelable alert dialog from a custom layout with cancel and confirm buttons. The
 * constructor inflates the layout, skins both buttons and makes cancel dismiss; the caller adds
 * confirm behaviour through a chaining setter before showing it.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

public class BalanceNoEnoughDialog extends AlertDialog {
    //view和事件
    private final View mCancelBtn;
    private final View mConfirmBtn;

    public BalanceNoEnoughDialog(Context context) {
        super(context);

        // Passing a null root with false inflates a detached view, which setView below then hosts.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_balance_no_enough,null,false);

        mCancelBtn = contentView.findViewById(R.id.cancel_btn_pay_dialog_balance_no_enough);
        mConfirmBtn = contentView.findViewById(R.id.confirm_btn_pay_dialog_balance_no_enough);

        // Skinning happens once, in the constructor, so a skin change while the dialog is open
        // will not restyle these buttons.
        SkinManager.getInstance().applySkin(mCancelBtn);
        SkinManager.getInstance().applySkin(mConfirmBtn);

        // Only the cancel button is debounced here; repeated fast taps do not queue extra dismiss
        // calls.
        mCancelBtn.setOnClickListener(new OnDebouncedClickListener(){

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dismiss();
            }
        });

        setView(contentView);
        // With cancelable off, the back key and outside touches do nothing, so the cancel button
        // is the only built-in way to close it.
        setCancelable(false);
    }

    /**
     * Confirm gets no default dismiss, so the listener must close the dialog itself; returning
     * this allows new BalanceNoEnoughDialog(ctx).setOnConfirmBtnClickListener(l).show().
     */
    public BalanceNoEnoughDialog setOnConfirmBtnClickListener(View.OnClickListener listener){
        mConfirmBtn.setOnClickListener(listener);
        return this;
    }
}
