/*
 * A dialog that shows a disclaimer with a title, body, confirm button, more-details button, a
 * remind-next-time checkbox and a close icon. Each button reports to the ViewLister given at
 * construction. Confirm and close both dismiss the dialog, while more-details leaves it on screen.
 * Callers set the title and body text afterwards through the two setters.
 */
package com.welbelia.fun.ciccoin.view.base.page;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.ciccoin.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CICCoinDisclaimerDialog extends AlertDialog {
    private final CICCoinDisclaimerView.ViewLister mViewLister;
    TextView mTitleTv;
    TextView mContentTv;
    Button mConfirmBan;
    Button mMoreDetailsBtn;
    CheckBox mRemindNextTimeCb;
    ImageView mDismissIv;

    public CICCoinDisclaimerDialog(Context context, final CICCoinDisclaimerView.ViewLister ViewLister) {
        super(context);
        mViewLister = ViewLister;
        // Inflated without a parent, then looked up directly on this view, so every field is bound
        // before the dialog is ever shown.
        View contentView = LayoutInflater.from(context).inflate(R.layout.main_layout_ciccoin_disclaimer_dialog, null, false);
        setView(contentView);
        mTitleTv = contentView.findViewById(R.id.textView27);
        mContentTv = contentView.findViewById(R.id.textView28);
        mConfirmBan = contentView.findViewById(R.id.confirmBtn_main_layout_ciccoin_disclaimer_dialog);
        mMoreDetailsBtn = contentView.findViewById(R.id.MoreDetailsBtn_main_layout_ciccoin_disclaimer_dialog);
        mRemindNextTimeCb = contentView.findViewById(R.id.remindNextTimeCb_main_layout_ciccoin_disclaimer_dialog);
        mDismissIv = contentView.findViewById(R.id.DismissIv_main_layout_ciccoin_disclaimer_dialog);

        RxView
                .clicks(mConfirmBan)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Dismisses first, then passes the checkbox state as read at the moment of
                        // the click.
                        CICCoinDisclaimerDialog.this.dismiss();
                        ViewLister.onConfirmBtnClick(mRemindNextTimeCb.isChecked());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mDismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm, the listener is notified before the dialog is dismissed.
                ViewLister.onCloseBtnClick();
                CICCoinDisclaimerDialog.this.dismiss();
            }
        });
        mMoreDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so the dialog is still showing after the listener runs.
                ViewLister.onMoreDetailBtnClick();
            }
        });
    }

    /**
     * The text views exist from construction, so both setters work before or after show.
     */
    public void setTitleTv(String title) {
        mTitleTv.setText(title);
    }

    public void setContentTv(String content) {
        mContentTv.setText(content);
    }
}
