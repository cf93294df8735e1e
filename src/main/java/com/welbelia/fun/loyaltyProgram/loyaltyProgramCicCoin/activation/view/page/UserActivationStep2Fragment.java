/*
 * Runs the second step of account activation: it reads the step-one request from its fragment
 * arguments, shows either a mobile page or an e-mail page, and collects a verification code. Two
 * presenters are attached in onViewCreated and detached in onDestroyView. The first re-sends the
 * step-one request when the resend button is tapped, and the second submits the code. The fragment
 * is the view for both presenters: it receives their success and failure callbacks and supplies
 * the user through showUserLoginUiAction. A 60-second countdown keeps the resend button disabled
 * after each send, and the Builder carries the step-one request through a Parcel and into the
 * arguments bundle.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.CICCoinAppPage;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinAdsBaseFragment;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface.ActivationAccountSetp1Arg;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface.ActivationAccountSetp2Arg;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.fun.userActivation.presenter.UserActivationOperation2Presenter;
import com.welbelia.fun.userActivation.presenter.UserActivationOperationPresenter;
import com.welbelia.fun.userActivation.view.inter.UserActivationOperations2View;
import com.welbelia.fun.userActivation.view.inter.UserActivationOperationsView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements both presenter view interfaces, so this one fragment receives the step-one resend
 * callbacks and the step-two submit callbacks.
 */
public class UserActivationStep2Fragment extends CICCoinAdsBaseFragment
        implements UserActivationOperations2View, UserActivationOperationsView {
    public static final String PAGE_TAG = UserActivationStep2Fragment.class.getSimpleName();

    public static final String ARG_AreaCode = "ARG_AreaCode";
    public static final String ARG_Mobile = "ARG_Mobile";
    /**
     * Bundle key under which Builder.create stores the step-one request;
     * getActivationAccountSetp1Arg reads it back, so both must use this same key.
     */
    public static final String ARG_ActivationAccountSetp1Arg = "ARG_ActivationAccountSetp1Arg";

    TextView mEmailEt;
    LinearLayout mEmailLl;

    EditText mVerificationCodeEt;
    TextView mMobilePhoneNo;
    LinearLayout mMobilePhoneNoLl;
    TextView mVerificationCodeBtn;

    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    Button mSubmitBtn;
    TextView mAreaCodeTv;

    private UserActivationOperationPresenter mUserActivationOperationPresenter;
    private UserActivationOperation2Presenter mUserActivationOperation2Presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.user_activation_fragment_step_2, container, false);
        mEmailEt = (TextView) v.findViewById(R.id.email_user_activation_fragment_step_2);
        mVerificationCodeEt = (EditText) v.findViewById(R.id.VerificationCodeEt_user_activation_fragment_step_2);
        mMobilePhoneNo = (TextView) v.findViewById(R.id.MobilePhoneNo_user_activation_fragment_step_2);
        mVerificationCodeBtn = (TextView) v.findViewById(R.id.VerificationCodeBtn_user_activation_fragment_step_2);

        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_user_activation_fragment_step_2);
        mSubmitBtn = (Button) v.findViewById(R.id.submitBtn_user_activation_fragment_step_2);
        mAreaCodeTv = (TextView) v.findViewById(R.id.area_code_activation_fragment_step_2);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both presenters are created and attached before uiAction, because initUI installs click
        // listeners that call them.
        mUserActivationOperationPresenter = new UserActivationOperationPresenter();
        mUserActivationOperationPresenter.attachView(this);

        mUserActivationOperation2Presenter = new UserActivationOperation2Presenter();
        mUserActivationOperation2Presenter.attachView(this);

        uiAction();

        // Asks the inherited ad presenter to refresh its image list once the page is set up.
        getAdsObjListPresenter().updateImageList();
    }

    @Override
    public void onDestroyView() {
        // Detaches both presenters attached in onViewCreated before super tears down the view.
        mUserActivationOperationPresenter.detachView(false);
        mUserActivationOperation2Presenter.detachView(false);

        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        mToolBarManager.setTitle("CIC Coin");
        UserActivationServerInterface.ActivationAccountSetp1Arg activationAccountSetp1Arg = getActivationAccountSetp1Arg();
        // type 1 shows the mobile page, any other type the e-mail page
        mViewAnimator.setDisplayedChild(activationAccountSetp1Arg.getVerificationType() == 1 ? 0 : 1);
        // Submit starts enabled only for type 2; for type 1 the text watcher below enables it once
        // a long enough code is typed.
        mSubmitBtn.setEnabled(activationAccountSetp1Arg.getVerificationType() == 2);

        // Shown with a leading "+", so an area code of 852 displays as +852.
        mAreaCodeTv.setText("+" + activationAccountSetp1Arg.getAreaCode());
        mMobilePhoneNo.setText(activationAccountSetp1Arg.getMobile());
        mEmailEt.setText(activationAccountSetp1Arg.getEmail());
        // The resend button is locked for a first countdown as soon as the page opens.
        startCounting();
        mVerificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verificationCode = s.toString();
                // Enables submit at six or more characters, so "12345" leaves it disabled and
                // "123456" enables it; deleting back below six disables it again.
                mSubmitBtn.setEnabled(!TextUtils.isEmpty(verificationCode) && verificationCode.length() >= 6);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mVerificationCodeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Resends by repeating the step-one request with the same arguments; on success,
                // showActivationAccountSetp1SuccUi restarts the countdown.
                mUserActivationOperationPresenter.ActivationAccountSetp1(getActivationAccountSetp1Arg());
            }
        });
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submit();
            }
        });
    }

    private void startCounting() {
        // Stays disabled until the countdown emits zero, when the subscriber below re-enables it.
        mVerificationCodeBtn.setEnabled(false);
        getCountDownTimer().subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                String userActivation114 = getResourceString(R.string.user_activation_1_14);
                // Each tick shows the label with the seconds left, for example label(42s).
                String text = userActivation114 + "(" + aLong + "s)";
                mVerificationCodeBtn.setText(text);
                // The last value emitted is 0; at that point the seconds suffix is dropped and the
                // button can be tapped again.
                if (aLong == 0) {
                    mVerificationCodeBtn.setEnabled(true);
                    mVerificationCodeBtn.setText(userActivation114);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private Observable<Long> getCountDownTimer() {
        // Countdown length in seconds, used by both take and map, so changing it changes both the
        // number of ticks and the starting value.
        long count = 60;
        // interval emits 0, 1, 2 and so on, one second apart, starting one second after
        // subscription; observeOn at the end delivers the values on the main thread so the
        // subscriber can update views.
        return Observable.interval(1, TimeUnit.SECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        L.e(UserActivationStep2Fragment.this, aLong + "");
                    }
                })
                .take((int) count)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // Turns the tick index into seconds left: with count 60, tick 0 gives 59
                        // and tick 59 gives 0, the final value because take stops after 60 ticks.
                        return (count - 1) - aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public void submit() {
        ActivationAccountSetp2Arg activationAccountSetp2Arg = new ActivationAccountSetp2Arg();
        ActivationAccountSetp1Arg activationAccountSetp1Arg = getActivationAccountSetp1Arg();

        // Only the mobile type (1) sends a step-two request, built from the step-one fields plus
        // the trimmed typed code; any other type calls goBackPage(3) directly without a request.
        if (activationAccountSetp1Arg.getVerificationType() == 1) {
            activationAccountSetp2Arg.setVerificationType(activationAccountSetp1Arg.getVerificationType());
            activationAccountSetp2Arg.setAreaCode(activationAccountSetp1Arg.getAreaCode());
            activationAccountSetp2Arg.setMobile(activationAccountSetp1Arg.getMobile());
            activationAccountSetp2Arg.setVerificationCode(mVerificationCodeEt.getText().toString().trim());
            mUserActivationOperation2Presenter.ActivationAccountSetp2(activationAccountSetp2Arg);
        } else {
            getContainerView().goBackPage(3);
        }

    }

    private ActivationAccountSetp1Arg getActivationAccountSetp1Arg() {
        // Requires the fragment to have been made by Builder.create; without that bundle,
        // getArguments returns null and this throws.
        return (ActivationAccountSetp1Arg) getArguments()
                .getSerializable(ARG_ActivationAccountSetp1Arg);
    }

    @Override
    public void showActivationAccountSetp2SuccUi(ActivationAccountSetp2Arg activationAccountSetp2Arg, ResultBean resultBean) {
        // After a successful activation the container calls goBackPage(3), and then the CIC Coin
        // home page is started.
        getContainerView().goBackPage(3);
        getContainerView().getAppPageStarterPresenter().startAppPage(CICCoinAppPage.HomePage.newAppLocalInstance());
    }

    @Override
    public void showActivationAccountSetp2FailUi(ActivationAccountSetp2Arg activationAccountSetp2Arg) {

    }

    @Override
    public void showActivationAccountSetp1SuccUi(ActivationAccountSetp1Arg activationAccountSetp1Arg, ResultBean resultBean) {
        // A new code was sent, so the countdown restarts and the area code is shown again from the
        // returned argument.
        startCounting();
        mAreaCodeTv.setText("+" + activationAccountSetp1Arg.getAreaCode());
    }

    @Override
    public void showActivationAccountSetp1FailUi(ActivationAccountSetp1Arg activationAccountSetp1Arg) {

    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Supplies the user stored in the step-one argument, wrapped as a single-item Observable.
        return Observable.just(getUserBean());
    }

    private UserInterface getUserBean() {
        return getActivationAccountSetp1Arg().getUser();
    }

//########################################################################################################
// chapter Builder
//########################################################################################################


    public static class Builder extends CICCoinBaseFragmentBuilder<UserActivationStep2Fragment> implements Parcelable {
        /**
         * The step-one request is the Builder's only state; it is both parceled and copied into
         * the fragment's arguments.
         */
        private ActivationAccountSetp1Arg mArg;

        public Builder(Context context, ActivationAccountSetp1Arg arg) {
            super(context);
            mArg = arg;
        }

        @Override
        public UserActivationStep2Fragment create() {
            UserActivationStep2Fragment fragment = new UserActivationStep2Fragment();
            Bundle bundle = new Bundle();
            // Stored under ARG_ActivationAccountSetp1Arg, the key that
            // getActivationAccountSetp1Arg reads.
            bundle.putSerializable(ARG_ActivationAccountSetp1Arg, mArg);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mArg is written, and the Parcel constructor reads back just that one value, so
            // the two must stay in step.
            dest.writeSerializable(mArg);
        }

        protected Builder(Parcel in) {
            mArg = (ActivationAccountSetp1Arg) in.readSerializable();
        }

        /**
         * Lets Android rebuild a Builder from a Parcel through the protected constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
