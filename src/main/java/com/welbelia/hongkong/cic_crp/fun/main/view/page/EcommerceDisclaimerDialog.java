/*
 * Shows a disclaimer as an AlertDialog and passes the user's choice to a listener supplied by the
 * presenter. The constructor inflates the layout, binds the widgets and then attaches three click
 * handlers. Confirm closes the dialog and reports the state of the "remind" checkbox. The close
 * icon only dismisses, and the details button forwards without closing.
 */
package com.welbelia.hongkong.cic_crp.fun.main.view.page;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import torsavia.project.cic_cr.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EcommerceDisclaimerDialog extends AlertDialog {

    @Bind(R.id.confirmBtn_main_layout_ecommerce_disclaimer_dialog)
    Button mConfirmBan;
    @Bind(R.id.MoreDetailsBtn_main_layout_ecommerce_disclaimer_dialog)
    Button mMoreDetailsBtn;
    @Bind(R.id.remindNextTimeCb_main_layout_ecommerce_disclaimer_dialog)
    CheckBox mRemindNextTimeCb;
    @Bind(R.id.DismissIv_main_layout_ecommerce_disclaimer_dialog)
    ImageView mDismissIv;

    /**
     * Callback set once in the constructor; it receives the confirm result and the request for
     * full details.
     */
    private final EcommerceDisclaimerView.ViewLister mViewLister;

    public EcommerceDisclaimerDialog(Context context, final EcommerceDisclaimerView.ViewLister viewLister) {
        super(context);
        mViewLister = viewLister;
        // The view is inflated without a parent and handed to setView, so the dialog's content
        // comes from this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.main_layout_ecommerce_disclaimer_dialog, null, false);
        setView(view);
        // Binding must follow inflation and precede the listener setup below, because the widget
        // fields are null until this call fills them.
        ButterKnife.bind(this, view);


        // throttleFirst passes only the first click in each 1000 ms window. A quick double tap
        // therefore closes the dialog and calls the listener once, not twice.
        RxView.clicks(mConfirmBan)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                               @Override
                               public void call(Void aVoid) {
                                   dismiss();
                                   // The checkbox value is read at click time and decides whether
                                   // the presenter stores the skip flag.
                                   mViewLister.onConfirmBtnClick(mRemindNextTimeCb.isChecked());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );

        mDismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here skips the listener, so nothing is saved and no page is opened.
                dismiss();
            }
        });

        // This handler does not dismiss, so the disclaimer stays open beneath whatever page the
        // listener shows.
        mMoreDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewLister.onMoreDetailBtnClick();
            }
        });
    }
}
