/*
 * Shows a disclaimer in an AlertDialog and reports the user's choice to the ViewLister given at
 * construction. The confirm button closes the dialog and passes the checkbox state to the
 * listener. The dismiss icon only closes the dialog. The more-details button calls the listener
 * and leaves the dialog open. Title and content text are set afterwards through the two setters.
 */
package com.welbelia.ecommerce.function.disclaimer;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EcommerceDisclaimerDialog extends AlertDialog{

    TextView mTitleTv;
    TextView mContentTv;
    Button mConfirmBan;
    Button mMoreDetailsBtn;
    CheckBox mRemindNextTimeCb;
    ImageView mDismissIv;
    /**
     * Receives both button callbacks; it is fixed at construction, so each dialog reports to one
     * listener only.
     */
    private final EcommerceDisclaimerView.ViewLister mViewLister;

    public EcommerceDisclaimerDialog(Context context, EcommerceDisclaimerView.ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        View v = LayoutInflater.from(context).inflate(R.layout.ec_disclaimer_layout_ecommerce_disclaimer_dialog, null,false);
        setView(v);
        mTitleTv = (TextView) v.findViewById(R.id.textView27);
        mContentTv = (TextView) v.findViewById(R.id.textView28);
        mConfirmBan = (Button) v.findViewById(R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog);
        mMoreDetailsBtn = (Button) v.findViewById(R.id.MoreDetailsBtn_main_layout_ecommerce_disclaimer_dialog);
        mRemindNextTimeCb = (CheckBox) v.findViewById(R.id.remindNextTimeCb_main_layout_ecommerce_disclaimer_dialog);
        mDismissIv = (ImageView) v.findViewById(R.id.DismissIv_main_layout_ecommerce_disclaimer_dialog);
        // throttleFirst passes the first click and drops any further clicks for the next 1000 ms,
        // so a quick double tap confirms only once.
        RxView.clicks(mConfirmBan)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The dialog is dismissed before the listener runs, so the listener works
                        // with the dialog already closed; the checkbox is still read for its
                        // ticked state.
                        dismiss();
                        mViewLister.onConfirmBtnClick(mRemindNextTimeCb.isChecked());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors in the click stream are only printed here.
                        throwable.printStackTrace();
                    }
                });

        mDismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so no choice is recorded and no screen is
                // opened.
                dismiss();
            }
        });
        mMoreDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed, so it stays open behind whatever the listener
                // shows.
                mViewLister.onMoreDetailBtnClick();
            }
        });


    }

    public void setTitleTv(String tv) {
        mTitleTv.setText(tv);
    }

    public void setContentTv(String contentTv) {
        mContentTv.setText(contentTv);
    }
}
