/*
 * A screen where the user changes their password using three text fields: old, new and
 * confirmation. onCreate wires the listeners. Every field deletes an emoji character just typed
 * before the cursor, and other watchers and focus listeners put a correct or error icon at the end
 * of each field's row through initSignal and removeSignal. The new password is copied into news
 * when its field loses focus, and each edit of the confirmation is compared against that copy to
 * set isConfirm. Releasing the button checks the fields, isConfirm and Chinese characters, then
 * runs UserChangePassword with ids from stored preferences; its handler opens LoginActivity on
 * message 0.
 */
package torsavia.project.cic_cr.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PubToolBarManager;
import com.welbelia.utils.resource.SysRes;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.login.UserChangePassword;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends AppBaseActivity
{
    /**
     * A context that is not an Activity has no task to start into, so the new-task flag is added
     * in that case; an Activity context starts the screen in its own task.
     */
    public static void start(Context startActivity)
    {
        Intent intent = new Intent(startActivity, ChangePasswordActivity.class);
        if (!(startActivity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity.startActivity(intent);
    }

    @Bind(R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;

    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    private PubToolBarManager mToolBarManager;

    /**
     * The number of children a field row has while it shows a status icon; removeSignal treats the
     * child at index 3 as the icon only when the row has exactly this many children.
     */
    private final int EDIT_AREA_LAYOUT_CHILD_COUNT = 4;

    /**
     * Holds the new password as it was when that field last lost focus, and is empty until then;
     * the confirmation is checked against this copy, not against the live text.
     */
    private String news = "";

    /**
     * Written only by checkPassword(LinearLayout, Editable) on each change of the confirmation; it
     * is true only when the confirmation has at least 6 characters and equals news.
     */
    private boolean isConfirm = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_password);
        ButterKnife.bind(this);
        mOldPassword = (EditText) findViewById(R.id.old_password);
        // After each edit, looks at the character just before the cursor and deletes it if
        // CommonUtilsClass reports an emoji. For example, with text "ab" and the cursor at 2,
        // index 1 ('b') is checked. The delete is itself an edit, so the watchers run again.
        mOldPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // A cursor at position 0, as in an empty field, gives -1, so nothing is checked.
                int index = mOldPassword.getSelectionStart() - 1;
                if (index >= 0)
                {
                    char c = s.charAt(index);
                    if (CommonUtilsClass.isEmojiCharacter(c))
                    {
                        mOldPassword.getText().delete(index, index + 1);
                    }
                }
            }
        });
        mNewPassword = (EditText) findViewById(R.id.new_password);
        // Same emoji filter as on the old password, here for the new password.
        mNewPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                int index = mNewPassword.getSelectionStart() - 1;
                if (index >= 0)
                {
                    char c = s.charAt(index);
                    if (CommonUtilsClass.isEmojiCharacter(c))
                    {
                        mNewPassword.getText().delete(index, index + 1);
                    }
                }
            }
        });
        mConfirmPassword = (EditText) findViewById(R.id.confirm_password);
        // Same emoji filter, here for the confirmation field.
        mConfirmPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                int index = mConfirmPassword.getSelectionStart() - 1;
                if (index >= 0)
                {
                    char c = s.charAt(index);
                    if (CommonUtilsClass.isEmojiCharacter(c))
                    {
                        mConfirmPassword.getText().delete(index, index + 1);
                    }
                }
            }
        });


        // These rows receive the status icons; removeSignal and addView below always work on a
        // row's last child.
        final LinearLayout oldArea = (LinearLayout) findViewById(R.id.old_password_area);
        final LinearLayout newArea = (LinearLayout) findViewById(R.id.new_password_area);
        final LinearLayout confirmArea = (LinearLayout) findViewById(R.id.confirm_area);

        final Button button = (Button) findViewById(R.id.confirm_to_change);


        // Pressing Next while the old password is empty shows the error icon. Returning false
        // leaves the event unconsumed, so the default handling of the action still runs.
        mOldPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                final ImageView errorView = initSignal(R.drawable.change_password_bg_error);
                switch (actionId)
                {
                    case EditorInfo.IME_ACTION_NEXT:
                        if (TextUtils.isEmpty(v.getText().toString()))
                        {
                            removeSignal(oldArea);
                            oldArea.addView(errorView);
                        }
                        break;
                    case EditorInfo.IME_NULL:
                        break;
                }

                return false;
            }
        });


        // Second watcher on the old password: after every edit it swaps the row's icon, showing
        // the error icon when the field is empty and the correct icon otherwise.
        mOldPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                final ImageView correctView = initSignal(R.drawable.change_password_bg_correct);
                final ImageView errorView = initSignal(R.drawable.change_password_bg_error);

                // The old icon is removed before a new one is added, so the row holds at most one
                // icon.
                removeSignal(oldArea);
                String oldPassword = s.toString();
                if (oldPassword.equals(""))
                {
                    oldArea.addView(errorView);
                }
                else
                {
                    oldArea.addView(correctView);
                }
            }
        });

        // Only the length is judged here: for example, 5 characters show the error icon and 6 or
        // more show the correct icon.
        mNewPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                final ImageView correctView = initSignal(R.drawable.change_password_bg_correct);
                final ImageView errorView = initSignal(R.drawable.change_password_bg_error);

                removeSignal(newArea);
                String newPassword = s.toString();
                int passwordLen = newPassword.length();
                if (passwordLen < 6)
                {
                    newArea.addView(errorView);
                }
                else
                {
                    newArea.addView(correctView);
                }
            }
        });
        // Gaining focus clears the confirmation row's icon and flags an empty old password. Losing
        // focus stores the current text in news, which is the value the confirmation check
        // compares against.
        mNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    removeSignal(confirmArea);
                    if (TextUtils.isEmpty(mOldPassword.getText().toString()))
                    {
                        ImageView errorView = initSignal(R.drawable.change_password_bg_error);

                        removeSignal(oldArea);
                        oldArea.addView(errorView);
                    }
                }
                else
                {
                    news = mNewPassword.getText().toString();
                }
            }
        });

        // Every edit of the confirmation re-runs the comparison with news and updates isConfirm
        // and the confirmation row's icon.
        mConfirmPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                checkPassword(confirmArea, s);
            }
        });

        // Entering the confirmation field while the new password is empty puts the error icon on
        // the new-password row.
        mConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    if (TextUtils.isEmpty(mNewPassword.getText().toString()))
                    {
                        ImageView errorView = initSignal(R.drawable.change_password_bg_error);

                        removeSignal(newArea);
                        newArea.addView(errorView);
                    }
                }
            }
        });

        // Passed to UserChangePassword. Message what 0 opens LoginActivity with request code 3;
        // every other message is ignored.
        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 0:
                        Intent intent = new Intent(ChangePasswordActivity.this,LoginActivity.class);
                        startActivityForResult(intent,3);
                        break;
                }
            }
        };

        // The button acts on touch events rather than clicks: pressing dims it to half alpha, and
        // releasing restores it and runs the checks. Returning true consumes every touch event on
        // it.
        button.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);

                        String oldPassword = mOldPassword.getText().toString();
                        String newPassword = mNewPassword.getText().toString();
                        String confirmPassword = mConfirmPassword.getText().toString();

                        // If any of the three fields is empty, the user gets the fill-in-all toast
                        // and nothing is sent.
                        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword))
                        {
                            CommonUtilsClass.ToastShort(ChangePasswordActivity.this, R.string.fill_in_complete_information);
                        }
                        else
                        {
                            // isConfirm reflects the last confirm-field check; when it is false,
                            // or the new password no longer equals the confirmation, the toast
                            // says the new password is too short if it has fewer than 6
                            // characters, otherwise that the passwords do not match.
                            if (isConfirm && newPassword.equals(confirmPassword))
                            {
                                // A new password that contains a character in the range tested by
                                // isContainChinese gets the no-Chinese toast instead.
                                if (!isContainChinese(newPassword))
                                {
                                    // The stored value is split on commas and its parts are passed
                                    // as element 0, then 2, then 1, so it must have at least three
                                    // parts.
                                    String[] userIds = CustomSharedPreferences.getUserIdAndToken(ChangePasswordActivity.this).split(",");
                                    UserChangePassword userChangePassword = new UserChangePassword(ChangePasswordActivity.this,handler);
                                    userChangePassword.execute(userIds[0], userIds[2],
                                            oldPassword, newPassword, userIds[1]);
                                }
                                else
                                {
                                    CommonUtilsClass.ToastShort(ChangePasswordActivity.this, R.string.no_chinese);
                                }
                            }
                            else
                            {
                                if (newPassword.length() < 6)
                                {
                                    CommonUtilsClass.ToastShort(ChangePasswordActivity.this, R.string.longer_than_6);
                                }
                                else
                                {
                                    CommonUtilsClass.ToastShort(ChangePasswordActivity.this, R.string.password_mismatched);
                                }
                            }
                        }

                        break;
                }
                return true;
            }

            // Returns true as soon as any character lies between U+4E00 and U+9FA5. For example,
            // "abc123" gives false.
            private boolean isContainChinese(String str)
            {
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher matcher = pattern.matcher(str);

                return matcher.find() ? true : false;
            }
        });
        // Runs after ButterKnife has bound mToolbar in the lines above, which it needs.
        initUi();
    }

    /**
     * Wraps the bound toolbar in PubToolBarManager, makes the navigation icon act like Back, and
     * sets the edit-password title.
     */
    private void initUi()
    {
        mToolBarManager = new PubToolBarManager(ChangePasswordActivity.this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        mToolBarManager.setTitle(R.string.edit_password);
    }

    /**
     * The home item finishes the screen, and the event is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Editor-action check of a password field. For Next or Done it replaces the row's icon, gives
     * the error icon when the text is shorter than 6, and otherwise gives the correct icon and
     * returns true. For any other action it leaves the row unchanged and returns false.
     */
    private boolean checkPassword(LinearLayout parentLayout, TextView v, int actionId)
    {
        boolean rightPassword = false;
        final ImageView correctView = initSignal(R.drawable.change_password_bg_correct);
        final ImageView errorView = initSignal(R.drawable.change_password_bg_error);
        switch (actionId)
        {
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
                String password = v.getText().toString();
                removeSignal(parentLayout);
                int passwordLen = password.length();
                if (passwordLen < 6)
                {
                    parentLayout.addView(errorView);
                }
                else
                {
                    rightPassword = true;
                    parentLayout.addView(correctView);
                }
                break;
            case EditorInfo.IME_NULL:
                break;
        }
        return rightPassword;
    }

    /**
     * Each call builds a new icon view. It has zero width and weight 0.1, so in a horizontal row
     * its width comes from a share of the row's spare space.
     */
    private ImageView initSignal(int resId)
    {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
        imageView.setLayoutParams(linearParams);
        imageView.setImageResource(resId);
        return imageView;
    }

    /**
     * Removes the last child only when the row has exactly 4 children, that is, while an icon is
     * shown; otherwise nothing happens. Calling it before each addView keeps the icon count at one
     * or zero.
     */
    private void removeSignal(LinearLayout linearLayout)
    {
        if (linearLayout.getChildCount() == EDIT_AREA_LAYOUT_CHILD_COUNT)
        {
            linearLayout.removeViewAt(EDIT_AREA_LAYOUT_CHILD_COUNT - 1);
        }
    }

    /**
     * Sets the confirmation row's icon and isConfirm. The check fails when the text is shorter
     * than 6, when its length differs from news, or when it does not equal news. For example, with
     * news "abcdef", "abcdeg" fails on equals and "abcdef" passes.
     */
    private void checkPassword(LinearLayout parentLayout, Editable s)
    {
        final ImageView correctView = initSignal(R.drawable.change_password_bg_correct);
        final ImageView errorView = initSignal(R.drawable.change_password_bg_error);

        removeSignal(parentLayout);
        String password = s.toString();
        int passwordLen = password.length();
        if (passwordLen < 6)
        {
            parentLayout.addView(errorView);
            isConfirm = false;
        }
        else
        {
            if (password.length() != news.length())
            {
                parentLayout.addView(errorView);
                isConfirm = false;
            }
            else
            {
                if (news.equals("") || !password.equals(news))
                {
                    parentLayout.addView(errorView);
                    isConfirm = false;
                }
                else
                {
                    parentLayout.addView(correctView);
                    isConfirm = true;
                }
            }
        }
    }

    /**
     * As the screen pauses, calls SysRes.showSoftInputOrNot with false for each of the three
     * fields.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        SysRes.showSoftInputOrNot(mOldPassword, false);
        SysRes.showSoftInputOrNot(mNewPassword, false);
        SysRes.showSoftInputOrNot(mConfirmPassword, false);
    }
}
