/*
 * Runs the mail request off the UI thread. onPreExecute shows a progress dialog that cannot be
 * cancelled, and doInBackground calls the web service and returns its result text or null.
 * onPostExecute closes the dialog, shows a success or failure toast, and on success finishes the
 * context, but only when it is an Activity.
 */
package torsavia.project.cic_cr.easy_services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

/**
 * Sends an easy service order by e-mail through the app's web service. execute() takes the
 * service id, the user's e-mail address and the HTML body, in this order. On success the order
 * page closes.
 */
public class SendEmailForEasyService extends AsyncTask<String, Void, String> {

    private static final String TAG = "SendEmailForEasyService";
    private static final String METHOD = "SendEmailForEasyService";

    private final Context mContext;
    private ProgressDialog mProgressDialog;

    public SendEmailForEasyService(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.loading_message));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... values) {
        // The three execute() values pair with these keys by position, so their order must not
        // change.
        String[] keys = new String[]{"EasyServiceId", "Email", "Content"};
        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest(METHOD, keys, values);
        SoapObject response = (SoapObject) envelope.bodyIn;
        // A missing response body is returned as null, which onPostExecute treats as a failure.
        if (response == null) {
            return null;
        }
        // The answer is read from the property named METHOD plus "Result".
        String result = response.getPropertyAsString(METHOD + "Result");
        Log.d(TAG, "result: " + result);
        return result;
    }

    /**
     * The service answers "true" (or 1) when the mail went out.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Whitespace and case are ignored: " TRUE " and "1" count as sent, while "false", "0" or
        // null do not.
        boolean sent = result != null && ("true".equalsIgnoreCase(result.trim()) || "1".equals(result.trim()));
        if (sent) {
            CommonUtilsClass.ToastShort(mContext, R.string.utils_text_Submission_successfully);
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } else {
            CommonUtilsClass.ToastShort(mContext, R.string.utils_text_Submission_Failed);
        }
    }
}
