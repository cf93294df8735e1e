/*
 * Adapts an AlertDialog to the view and phone-call contracts so presenters can drive it. Its
 * loading and message-dialog methods are empty bodies. Info, warning and error text each becomes a
 * short toast on the dialog's context, resource strings are read from that context, and calls are
 * handed to PhoneHelper.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.inter.PhoneCallView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.Toast;

/**
 *
 * Dialog基础类<br/>
 * 主要封装<br/>
 * 1.Toast相关<br/>
 * 2.Resource相关<br/>
 * 3.呼叫相关
 * 
 */

public class CaBaseAlertDialog extends AlertDialog implements BaseView, PhoneCallView {

	protected CaBaseAlertDialog(Context context) {
		super(context);
	}

	protected CaBaseAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	protected CaBaseAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

    /**
     * Empty, like the other dialog methods down to hideDialog, so a presenter using this dialog as
     * its view gets no loading indicator or message popup from these calls.
     */
    @Override
    public void showLoadingDialog(boolean enableOutSideCancel) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void showDialog(String message) {
    }

    @Override
    public void showDialog(String title, String message) {
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
    }

    @Override
	public void hideDialog() {
	}
	
	@Override
	public void showInfo(String info) {
		// Info, warning and error all produce the same short toast, so the caller can't tell them
		// apart on screen.
		Toast.Short(getContext(), info);
	}

	@Override
	public void showWarning(String warning) {
		Toast.Short(getContext(), warning);
	}

	@Override
	public void showError(String error) {
		Toast.Short(getContext(), error);
	}
	
	@Override
	public String getResourceString(int resId) {
		return getContext().getString(resId);
	}

	@Override
	public String getResourceString(int resId, Object... formatArgs) {
		return getContext().getString(resId, formatArgs);
	}

	@Override
	public void callPhone(String phoneNumber) {
		PhoneHelper.callPhone(getContext(), phoneNumber);
	}

	@Override
	public void callPhone(Uri telUri) {
		String phoneNumber = telUri.getQueryParameter("number");
		PhoneHelper.callPhone(getContext(), phoneNumber);
	}

}
