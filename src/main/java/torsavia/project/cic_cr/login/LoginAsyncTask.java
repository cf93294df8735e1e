/*
 * Performs a two-step SOAP login off the main thread. It first fetches a salt for the account,
 * then sends the upper-cased MD5 of salt:account:password. On a successful reply it stores the
 * user's profile in preferences and AppConfiguration and starts push registration. execute must
 * receive the account and then the password. A progress dialog covers the request, and
 * onPostExecute records the login flag and, when the context is an Activity, returns RESULT_OK and
 * finishes it; failure only shows a toast.
 */
package torsavia.project.cic_cr.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.AppJpushManager;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Preference keys in the default SharedPreferences, public so other code can read the same
     * entries.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String HOUSE_NO = "loginHouseNo";
    public static final String CONTACT_NAME = "loginContactName";
    private Context mContext;
    private ProgressDialog progressDialog;

    private final String TAG = "LoginAsyncTask";

    /**
     * Only logs the outcome of a tag and alias request: 0 is success, 6002 is a timeout that also
     * logs when the device is offline, and any other code is logged as an error.
     */
    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.d(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alia and tags due to timeout. Try again after 60s";
                    Log.d(TAG, logs);
                    if (!CommonUtilsClass.isConnected(mContext.getApplicationContext())) {
                        Log.d(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    public LoginAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A ProgressDialog needs a window, so mContext is expected to be an Activity. Cancelable
        // lets the back key dismiss the dialog only; the task keeps running and onPostExecute
        // still acts on its result.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loging));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {

        String account = params[0];
        String password = params[1];

        // A null salt means there was no SOAP body or no result property, and the login stops
        // here. A reply that is not JSON yields an empty salt, and the login continues with it.
        String getUserLoginInfoStr = GetUserLoginInfo(account);

        if (getUserLoginInfoStr == null) {
            return false;
        }

        // The salt value itself is what gets stored under the accountId key.
        setAccountId(getUserLoginInfoStr);

        // Example: salt "abc", account "u1" and password "p1" give "abc:u1:p1", whose MD5,
        // upper-cased, is sent as hashedValue; the plain password is never passed to UserLogin.
        String token = getUserLoginInfoStr + ":" + account + ":" + password;

        //转换md5
        String hashedValue = CommonUtilsClass.encryptToMD5(token).toUpperCase();
        return UserLogin(account, hashedValue);
    }

    private void setAccountId(String ID) {
        // commit writes synchronously, which is acceptable here because this runs on the
        // background thread.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(ACCOUNT_ID, ID).commit();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // Dismissed before the branch so the dialog closes on both success and failure.
        progressDialog.dismiss();
        if (aBoolean) {

            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            // Written only on success; a failed attempt leaves any earlier value in place.
            edit.putBoolean("login", aBoolean);
            edit.apply();

            // Only an Activity context can carry a result back; RESULT_OK with login=true is what
            // the Observable from LoginActivity.start delivers.
            if (this.mContext instanceof Activity) {
                Intent intent = new Intent();
                intent.putExtra("login", true);
                Activity activity = (Activity) this.mContext;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

        } else {
            CommonUtilsClass.ToastShort(mContext, R.string.login_fail);
        }
    }


    /**
     * Returns null when there is no response body or the result property is null. Otherwise it
     * returns the JSON Salt field, or an empty string when the result is not JSON or lacks Salt,
     * so the caller still proceeds.
     */
    private String GetUserLoginInfo(String... params) {

        SoapSerializationEnvelope envelope = CommonUtilsClass.webserviceRequest("GetUserLoginInfo", new String[]{"username"}, params);
        Log.i(TAG, "--------GetUserLoginInfo--------");
        SoapObject bodyIn = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "envelope.bodyIn: " + bodyIn);//获得返回的结果

        if (bodyIn == null) {
            return null;
        }
        // The payload property is named after the SOAP method plus "Result".
        String result = bodyIn.getPropertyAsString("GetUserLoginInfo" + "Result");


        Log.i(TAG, "doInBackground: result: " + result);

        String Salt = null;
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Salt = jsonObject.getString("Salt");
            } catch (JSONException e) {
                e.printStackTrace();
                Salt = "";
            }

        }
        return Salt;
    }

    private void setHouseNo(String houseNo, String contactName) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        sharedPreferences.edit().putString(HOUSE_NO, houseNo).apply();
        // Two separate apply calls, each writing one key.
        sharedPreferences.edit().putString(CONTACT_NAME, contactName).apply();
    }

    /**
     * Parses the reply twice. Gson fills a UserLoginBean, which is saved into AppConfiguration and
     * triggers push registration when it reports success. A JSONObject then reads the fields
     * stored in preferences. The returned value comes only from the JSON LoginSuccess flag.
     */
    private boolean UserLogin(String... params) {

        SoapSerializationEnvelope envelope =
                CommonUtilsClass.webserviceRequest("UserLogin", new String[]{"username", "hashedValue"}, params);
        Log.i(TAG, "--------UserLogin--------");
        SoapObject bodyIn = (SoapObject) envelope.bodyIn;
        Log.i(TAG, "envelope.bodyIn: " + bodyIn);//获得返回的结果
        if (bodyIn == null) {
            return false;
        }
        String result = bodyIn.getPropertyAsString("UserLogin" + "Result");

        Log.i(TAG, "doInBackground: result: " + result);

        boolean loginSuccess = false;
        if (result != null) {
            UserLoginBean userLoginBean = new Gson().fromJson(result, UserLoginBean.class);
            if (userLoginBean.isLoginSuccess()){
                AppConfiguration.getInstance().setUserLoginBean(userLoginBean).commitSave();
                // register JPush after a successful login
                AppJpushManager.registerJpushManager();
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                // If a later field read throws, the catch keeps loginSuccess true, so the login
                // still reports success with only the preferences saved up to that point.
                loginSuccess = jsonObject.getBoolean("LoginSuccess");
                if (loginSuccess) {
                    String userId = jsonObject.getString("UserId");
                    String UserName = jsonObject.getString("UserName");
                    String userToken = jsonObject.getString("UserToken");
                    jsonObject.getString("IsManager");
                    String PositionType = jsonObject.getString("PositionType");
                    // PositionType arrives as a string and is stored as an int.
                    CustomSharedPreferences.savePosition(mContext,Integer.parseInt(PositionType));
                    String UserChiDisplayName = jsonObject.getString("UserChiDisplayName");
                    String UserSimChiDisplayName = jsonObject.getString("UserSimChiDisplayName");
                    String UserEngDisplayName = jsonObject.getString("UserEngDisplayName");
                    Integer.parseInt(PreferenceManager
                            .getDefaultSharedPreferences(mContext).getString("language_mode", "1"));

                    setHouseNo(jsonObject.getString("HouseNo"), UserName);
                    // Example: Building "3", Unit "A" and Floor "12" give "Building3UnitAFloor12",
                    // which becomes the fourth field of the user info string.
                    String F_AddrName = "Building" + jsonObject.getString("Building") +
                            "Unit" + jsonObject.getString("Unit")
                            + "Floor" + jsonObject.getString("Floor");
                    // Stored as one comma-joined string in the order userId, token, user name.
                    String saveUserIdAndToken = userId + "," + userToken + "," + UserName;
                    CustomSharedPreferences.saveUserIdAndToken(mContext, saveUserIdAndToken);
                    // Order: Chinese, simplified Chinese and English display names, then the
                    // address.
                    String userInfo = UserChiDisplayName + "," + UserSimChiDisplayName + "," + UserEngDisplayName + "," + F_AddrName;

                    CustomSharedPreferences.saveUserInfo(mContext, userInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return loginSuccess;
    }
}
