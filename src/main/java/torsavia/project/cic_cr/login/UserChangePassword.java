/*
 * Sends a password-change request to the SOAP service in the background and reacts to the numeric
 * status it returns. execute must pass userId, userName, oldPassword, newPassword and the user
 * token in that order, matching the parameter names. On success the context, which must be an
 * Activity, is finished. An expired account sets the logout preference and signals the caller's
 * Handler with message 0.
 */
package torsavia.project.cic_cr.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserChangePassword extends AsyncTask<String, Void, String> {

    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private Handler handler;

    public UserChangePassword(Context context,Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        SoapSerializationEnvelope envelope =
                CommonUtilsClass.webserviceRequest("UserChangePassword",
                        new String[]{"userId", "userName", "oldPassword", "newPassword", "UserToken"}, params);
        Log.i(TAG, "------" + TAG + "------");
        SoapObject soapObject = (SoapObject) envelope.bodyIn;
        Log.d(TAG, "soapObject: " + soapObject);

        // Null is returned both when there is no SOAP body and when the result property is
        // missing, and onPostExecute then does nothing.
        if (soapObject != null) {
            String result = soapObject.getPropertyAsString("UserChangePasswordResult");

            if (result == null) {
                return null;
            }
            return result;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d(TAG, TAG + ":result: " + s);
        if (s != null) {
            // Codes outside 0 to 4 match no case, and no message is shown.
            switch (Integer.parseInt(s)) {
                case 0://ChangeSuccess
                    CommonUtilsClass.ToastShort(context, R.string.change_sussessful);
                    ((Activity) context).finish();
                    break;
                case 1://ChangeFail
                case 4://UserNotFound
                    CommonUtilsClass.ToastShort(context, R.string.change_fail);
                    break;
                case 2://OriginalIncorrect
                    CommonUtilsClass.ToastShort(context, R.string.original_incorrect);
                    break;
                case 3://AccountPastDue
                    CommonUtilsClass.ToastShort(context, R.string.account_past_due);
                    // The logout flag is written before message 0 is sent, so the handler sees it
                    // already set.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("logout", true).apply();
                    handler.sendEmptyMessage(0);
                    break;
            }
        }
    }
}
