/*
 * Shows a login form, strips emoji characters from the account and password fields as they are
 * typed, checks that neither is blank and hands both to LoginAsyncTask. That task does the
 * web-service login and, when it succeeds, sets RESULT_OK and finishes this activity. Callers open
 * the screen through one of the start overloads; the Activity and Fragment variants return an
 * Observable that emits that result once the screen closes. Every time the screen is destroyed it
 * notifies AppConfiguration through callBackUserSubscriber, however the screen ended.
 */
package torsavia.project.cic_cr.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

@Deprecated
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private EditText passwordEdit;
    private EditText accountEdit;

    /**
     * Fire-and-forget launch with no result; Android requires FLAG_ACTIVITY_NEW_TASK when an
     * activity is started from a context that is not an Activity, such as an application or
     * service context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Launches through RxActivityResult so the returned Observable emits this activity's result;
     * LoginAsyncTask supplies RESULT_OK with a true "login" extra, while the up button leaves the
     * default cancelled result.
     */
    public static <T extends Activity> Observable<Result<T>> start(T activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * The result is delivered to the given fragment; setFlags here replaces any flags already on
     * the intent rather than adding to them.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate in LoginActivity");

        // The language setting is stored as a string preference, read as "1" when unset, and
        // parsed to an int; it is applied before setContentView so the mode is set before the
        // layout is inflated.
        int language_mode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).getString("language_mode", "1"));
        CommonUtilsClass.setLanguageMode(LoginActivity.this, language_mode);

        setContentView(R.layout.login);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.account_title);

        accountEdit = (EditText) findViewById(R.id.account);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only the character just before the cursor, normally the one just typed:
                // with the cursor at 5 it inspects index 4. A value of -1 means an empty field or
                // a cursor at the start, so nothing is checked. The delete fires this watcher
                // again, which then inspects the new preceding character.
                int selectionEnd = accountEdit.getSelectionStart() - 1;
                if (selectionEnd >= 0 && CommonUtilsClass.isEmojiCharacter(s.charAt(selectionEnd))) {
                    accountEdit.getText().delete(selectionEnd, selectionEnd + 1);
                }
            }
        });
        passwordEdit = (EditText) findViewById(R.id.password);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same emoji filter as the account field, applied to the password text.
                int selectionEnd = passwordEdit.getSelectionStart() - 1;
                if (selectionEnd >= 0 && CommonUtilsClass.isEmojiCharacter(s.charAt(selectionEnd))) {
                    passwordEdit.getText().delete(selectionEnd, selectionEnd + 1);
                }
            }
        });


        Button button = (Button) findViewById(R.id.login);
        button.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Every menu item is reported as handled, so no other menu handling runs.
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login:
                // Both values are trimmed, so whitespace-only input counts as empty; the account
                // is checked first, so with both fields empty only the account message shows.
                String accountString = accountEdit.getText().toString().trim();
                String passwordString = passwordEdit.getText().toString().trim();
                if (accountString.equals("")) {
                    CommonUtilsClass.ToastShort(LoginActivity.this, R.string.account_empty);
                } else if (passwordString.equals("")) {
                    CommonUtilsClass.ToastShort(LoginActivity.this, R.string.password_empty);
                } else {
                    // Passing this activity lets the task set the result and finish it once login
                    // succeeds.
                    LoginAsyncTask loginAsyncTask = new LoginAsyncTask(this);
                    loginAsyncTask.execute(accountString, passwordString);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfiguration.getInstance().callBackUserSubscriber();
    }
}
