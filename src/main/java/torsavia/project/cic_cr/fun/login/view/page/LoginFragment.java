/*
 * Runs the login screen: it restores saved account details into the form, signs in with the typed
 * username and password, offers password recovery by email or by phone, and offers sign-in by
 * scanning a QR code. Besides its main LoginPresenter it drives three helper presenters, two made
 * in createPresenter and one in onViewCreated. All three are attached in onViewCreated after the
 * views are bound and detached in onDestroyView. The presenters call back through the LoginView,
 * ForgetPasswordView and QrCodeLoginView methods implemented here. Both the password path and the
 * QR path end in loginSuccess(UserLoginBean), which passes the user on, sets RESULT_OK and
 * finishes the activity.
 */
package torsavia.project.cic_cr.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.hkUtils.pc_hk.presenter.ForgetPasswordPresenter;
import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.qrscanner.QrScanner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.qrCode.presenter.QrCodeLoginPresenter;
import torsavia.project.cic_cr.fun.ECard.qrCode.view.inter.QrCodeLoginView;
import torsavia.project.cic_cr.fun.login.model.MPSharePreference;
import torsavia.project.cic_cr.fun.login.presenter.LoginPresenter;
import torsavia.project.cic_cr.fun.login.presenter.LoginSuccPresenter;
import torsavia.project.cic_cr.fun.login.view.base.LoginBaseFragment;
import torsavia.project.cic_cr.fun.login.view.base.LoginFragmentBuilder;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description: 登录
 */
public class LoginFragment extends LoginBaseFragment<LoginView, LoginPresenter> implements LoginView, ForgetPasswordView, QrCodeLoginView {

    /* view */
    @Bind(R.id.username)
    EditText mEditUserName;
    @Bind(R.id.password)
    EditText mEditPassWord;
    @Bind(R.id.logoutLl_main_fragment_left_menu)
    Button mBtnLogin;
    @Bind(R.id.login_close_image)
    ImageView mCloseIv;
    @Bind(R.id.qrScanTv_login_fragment_main)
    TextView mQrScanTv;
    @Bind(R.id.forget_password)
    TextView mForgetPassword;
    @Bind(R.id.remember_username)
    CheckBox mRememberUserName;
    @Bind(R.id.remember_password)
    CheckBox mRememberPassWord;
    /* var */
    public static final String PAGE_TAG = LoginFragment.class.getSimpleName();
    /**
     * Hold the raw text read from the inputs on the last tap of the login button; they are not
     * reset afterwards.
     */
    private String mUserName;
    private String mPassWord;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    /**
     * Null until createPresenter runs. onViewCreated and onDestroyView dereference them, so
     * createPresenter must have been called before the view is created.
     */
    private LoginSuccPresenter mLoginSuccPresenter;
    private QrCodeLoginPresenter mQrCodeLoginPresenter;

    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onPageStart("登录页面");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPageEnd("登录页面");
        // The page label matches the one given in onResume, so the analytics library can pair the
        // start and end of the visit.
        MobclickAgent.onPause(getContext());
    }

    /* life cycle */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public LoginPresenter createPresenter() {
        mLoginSuccPresenter = new LoginSuccPresenter();
        mQrCodeLoginPresenter = new QrCodeLoginPresenter();
        return new LoginPresenter();
    }

    /* method  */
    /**
     * Description: 业务数据初始化
     */
    private void dataAction() {
        initArgs();
    }

    @Override
    public String getRegistrationID4Jpush() {
        // Returns the push service's registration id, looked up with the activity as context.
        return JPushInterface.getRegistrationID(mActivity);
    }

    @Override
    public void showAccountExpiredUiAction() {
        showInfo(getString(R.string.utils_User_tips_Invalid_account));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This presenter is made per view rather than in createPresenter, so each new view gets
        // its own instance, which is detached again in onDestroyView.
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        mForgetPasswordPresenter.attachView(this);
        uiAction();
        mLoginSuccPresenter.attachView(this);
        mQrCodeLoginPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the three helper presenters are detached, matching each
        // attachView call made in onViewCreated.
        ButterKnife.unbind(this);
        mForgetPasswordPresenter.detachView(false);
        mLoginSuccPresenter.detachView(false);
        mQrCodeLoginPresenter.detachView(false);
    }

    /**
     * Description: UI操作
     */
    void uiAction() {
        initUI();
    }

    /**
     * Description: UI数据初始化
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar is removed on this page, whereas the email recovery page shows it with a
        // title.
        mToolBarManager.removeToolBarManager();
        mForgetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mForgetPassword.getPaint().setAntiAlias(true);// 抗锯齿
        // The four values written by saveUserNameAndState and savePasswordAndState are read back
        // here on each view creation. They are handed to presenter.init together with the
        // activity.
        String username = MPSharePreference.getUsername(mActivity);
        String password = MPSharePreference.getPassword(mActivity);
        boolean usernameState = MPSharePreference.getUsernameState(mActivity);
        boolean passwordState = MPSharePreference.getPasswordState(mActivity);
        presenter.init(mActivity, username, password, usernameState, passwordState);
    }

    @Override
    public void loginSuccess(String json) {
        // Gson maps the JSON body onto UserLoginBean. Malformed JSON makes Gson throw here, before
        // any message, result or finish happens.
        UserLoginBean bean = new Gson().fromJson(json, new TypeToken<UserLoginBean>() {
        }.getType());
        loginSuccess(bean);
    }

    /**
     * Shared end of both sign-in paths: password login reaches it through loginSuccess(String) and
     * QR login through showScanLoginSuccUiAction.
     */
    private void loginSuccess(UserLoginBean bean) {
        showInfo(getString(R.string.login_success));
        mLoginSuccPresenter.dealAfterLoginSucc(bean);
        // The return URL is read from the hosting activity's mReturnUrl and passed with the bean
        // after dealAfterLoginSucc has run.
        mLoginSuccPresenter.postLoginCallBack(mActivity.mReturnUrl, bean);
        // The result is set before finish so that the activity that started this one receives
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void saveUserNameAndState(String userName, boolean state) {
        // The username and its remember flag are stored together so that initViews reads back a
        // matching pair.
        MPSharePreference.saveUsername(mActivity, userName);
        MPSharePreference.saveUsernameState(mActivity, state);
    }

    @Override
    public void savePasswordAndState(String password, boolean state) {
        MPSharePreference.savePassword(mActivity, password);
        MPSharePreference.savePasswordState(mActivity, state);
    }


    @Override
    public void setEtUi(String username, String password) {
        // setEtUi and setCbUi are the view callbacks that put stored values into the inputs and
        // checkboxes.
        mEditUserName.setText(username);
        mEditPassWord.setText(password);
    }

    @Override
    public void setCbUi(boolean rememberUserName, boolean rememberPassWord) {
        mRememberUserName.setChecked(rememberUserName);
        mRememberPassWord.setChecked(rememberPassWord);
    }

    @Override
    public String getAccountString() {
        return mEditUserName.getText().toString();
    }

    @Override
    public String getPwdString() {
        return mEditPassWord.getText().toString();
    }

    @Override
    public void showCallSettingPhoneUi(String message, String positiveText, String negativeText, final CallSettingPhonePresenter.UiCallBack uiCallBack) {
        // The positive button runs the caller's callback. The negative button has no listener, so
        // it only dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uiCallBack.onConfirmBtnClick();
                    }
                })
                .setNegativeButton(negativeText, null)
                .show();
    }

    /* listener */
    private void setOnInteractListener() {
        // 记住用户名监听
        mRememberUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked() already gives
                // the new state, for example true right after ticking an empty box.
                boolean checked = mRememberUserName.isChecked();
                presenter.clickRememberUserName(checked);
            }
        });

        // 记住密码监听
        mRememberPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = mRememberPassWord.isChecked();
                presenter.clickRememberPassWord(checked);
            }
        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole activity without setting a result.
                mActivity.finish();
            }
        });

        // 登录
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is sent untrimmed, unlike on the email recovery page, so surrounding spaces
                // reach the presenter as typed.
                mUserName = mEditUserName.getText().toString();
                mPassWord = mEditPassWord.getText().toString();
                presenter.doGetUserInfo(mActivity, mUserName, mPassWord);

            }
        });

        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of items here fixes the positions handled below: 0 opens the email
                // recovery page and 1 offers a phone call. Any other position does nothing.
                final String[] operations = {getString(R.string.login_lost_via_email_registered), getString(R.string.login_lost_via_call_office)};
                final BottomSelectorPopDialog operationDialog = new BottomSelectorPopDialog(mActivity, operations, R.color.colorAccent);
                operationDialog.setListener(new BottomSelectorPopDialog.Listener() {
                    @Override
                    public void onBtnItemClick(int position) {
                        switch (position) {
                            case 0://通过邮件找回密码
                                showFindPassword8EmailUiAction();
                                break;
                            case 1://联系电话
                                showCallPhoneDialog("00000000");
                                break;
                        }
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                });
                operationDialog.show();
            }
        });

        mQrScanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result is delayed by 500 ms and moved to the main thread, so useQrCode
                // and any UI it triggers run on the UI thread. A scan error is only printed, and
                // the page stays as it was.
                QrScanner.start(LoginFragment.this.getActivity(), true)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                                       @Override
                                       public void call(String str) {
                                           mQrCodeLoginPresenter.useQrCode(str);
                                       }
                                   }

                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
            }
        });

    }

    private void showCallPhoneDialog(final String psPhone) {
        // The title is the localized prompt with the number appended. Only the yes button dials,
        // through callPhone.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(getResourceString(R.string.util_toast_dialornot) + psPhone)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(psPhone);
                    }
                })
                .setNegativeButton(R.string.util_text_no, null);
        showDialog(builder);
    }

    @Override
    public void showFindPassword8EmailUiAction() {
        // Opens the email recovery page through its Builder, which makes a fresh instance each
        // time.
        new FindPassword8EmailFragment.Builder(mActivity).display();
    }

    @Override
    public void showScanLoginSuccUiAction(UserLoginBean bean) {
        loginSuccess(bean);
    }

    /**
     * Description: 业务中有使用到的参数
     */
    private void initArgs() {
    }

    /* builder */
    public static class Builder extends LoginFragmentBuilder<LoginFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public LoginFragment create() {
            // Each call makes a new fragment with an empty argument Bundle, as the email page's
            // Builder does.
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The page tag is the simple class name, "LoginFragment".
            return PAGE_TAG;
        }
    }

}
