/*
 * Asks the user to confirm finding the password by registered email, and switches the view to the
 * email-recovery screen only on confirm. The dialog is built here and shown through the inherited
 * showDialog.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;

/**
 *
 * 忘记密码界面的 presenter
 */

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView>{

    /**
     * 点击了电邮找回密码的回应
     */
    public void findPassword8Email (){
        // Runs only for the positive button. Cancel is given a null listener, so it just closes
        // the dialog and tells the view nothing.
        DialogInterface.OnClickListener onClickListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getView().showFindPassword8EmailUiAction();
            }
        };

        AlertDialog.Builder builder =new AlertDialog.Builder(getContext())
                .setTitle(R.string.login_lost_via_email_registered)
                .setPositiveButton(R.string.util_text_confirm,onClickListener)
                .setNegativeButton(R.string.util_text_cancel,null);
        showDialog(builder);
    }
}
