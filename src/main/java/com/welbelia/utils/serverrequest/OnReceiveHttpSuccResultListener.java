/*
 * Listener base that answers every failed request with a long Toast of a fixed string resource, so
 * subclasses implement only the success callback.
 */
package com.welbelia.utils.serverrequest;

import android.content.Context;
import android.widget.Toast;

import com.welbelia.utils.R;

public abstract class         OnReceiveHttpSuccResultListener
    implements     ServerRequest.OnReceiveHttpResultListener {

    /**
     * Kept for the failure callback, which needs a Context to show the Toast.
     */
    private Context mContext;


    public OnReceiveHttpSuccResultListener(Context context){
        this.mContext = context;
    }

    @Override
    public void OnReceiveFailHttpResult(String methodName, String failCode) {
        Toast.makeText(mContext,
            R.string.util_toast_network_fail,
            Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public abstract void OnReceiveSuccHttpResult(String methodName, String result);

}
