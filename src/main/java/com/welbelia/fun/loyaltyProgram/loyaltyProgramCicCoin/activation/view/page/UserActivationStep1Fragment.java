/*
 * Runs the first step of user activation: the user picks mobile or email verification, types a
 * name and contact value, and may add gender, birthday and income. Each keystroke or mode switch
 * rechecks the input and enables or disables the submit button. Two presenters are attached in
 * onViewCreated and detached in onDestroyView. The area-code presenter loads the code list and
 * reports back through the TelAreaCodeListView callbacks. Submit packs the form into an activation
 * argument for the operation presenter, whose success callback hands that argument to the
 * container for step two.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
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

import com.welbelia.basic.fun.telInfo.telareacode.model.bean.TelAreaCodeBean;
import com.welbelia.basic.fun.telInfo.telareacode.presenter.TelAreaCodeListPresenter;
import com.welbelia.basic.fun.telInfo.telareacode.view.inter.TelAreaCodeListView;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.CICCoinAppPage;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinAdsBaseFragment;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.fun.userActivation.presenter.UserActivationOperationPresenter;
import com.welbelia.fun.userActivation.view.inter.UserActivationOperationsView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * Implements both presenter view interfaces, so each presenter's loading, empty, fail and result
 * callbacks land on the methods further down.
 */
public class UserActivationStep1Fragment extends CICCoinAdsBaseFragment implements TelAreaCodeListView,UserActivationOperationsView {
    public static final String PAGE_TAG = UserActivationStep1Fragment.class.getSimpleName();

    /**
     * Public and static, so it keeps the label of the last chosen mode across instances; it is
     * reset to the mobile label on inflation and switched by selectMobNo and selectEmail.
     */
    public static String UserActivationStyle;
    Button mSubmitBtn;
    LinearLayout mEmailLl;
    EditText mEmailEt;
    LinearLayout mMobilePhoneNoLl;
    EditText mMobilePhoneNoEt;
    TextView mCountryCodeTv;
    TextView mEmailTv;
    TextView mFemaleTv;
    TextView mMobilePhoneNoTv;
    TextView mMaleTv;
    LinearLayout mMoreInfoLl;
    TextView mMoreTv;
    TextView mBirthdayTv;
    TextView mIncomeTv;
    EditText mNameEt;

    /**
     * True means mobile mode; it decides which check enables submit and whether submit sends
     * verification type 1 or 2.
     */
    private boolean mIfMobNoVisible = true;
    /**
     * Stays 0 until a gender is tapped, then 1 for male or 2 for female, and is sent unchanged.
     */
    private int Sex = 0;
    /**
     * Row highlighted in the area-code dialog; it survives between openings, so the dialog reopens
     * on the last tapped row.
     */
    int mCheckedTelAreaCodeItem = 0;
    /**
     * Income code sent to the server, one above the dialog index, with 0 meaning no choice yet;
     * mCheckedIncomeItem1 is the 0-based row for the dialog.
     */
    int mCheckedIncomeItem = 0;
    int mCheckedIncomeItem1 = 0;
    private UserActivationOperationPresenter mUserActivationOperationPresenter;
    private TelAreaCodeListPresenter mTelAreaCodeListPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not here.
        View rootView = inflater.inflate(R.layout.user_activation_fragment_step_1,
                container, false);
        mSubmitBtn = (Button) rootView.findViewById(R.id.submitBtn_user_activation_fragment_step_1);
        mEmailLl = (LinearLayout) rootView.findViewById(R.id.EmailLl_user_activation_fragment_step_1);
        mEmailEt = (EditText) rootView.findViewById(R.id.EmailEt_user_activation_fragment_step_1);
        mMobilePhoneNoLl = (LinearLayout) rootView.findViewById(R.id.MobilePhoneNoLl_user_activation_fragment_step_1);
        mMobilePhoneNoEt = (EditText) rootView.findViewById(R.id.MobilePhoneNoEt_user_activation_fragment_step_1);
        mCountryCodeTv = (TextView) rootView.findViewById(R.id.countryCodeTv_user_activation_fragment_step_1);
        mEmailTv = (TextView) rootView.findViewById(R.id.emailTv_user_activation_fragment_step_1);
        mFemaleTv = (TextView) rootView.findViewById(R.id.femaleTv_user_activation_fragment_step_1);
        mMobilePhoneNoTv = (TextView) rootView.findViewById(R.id.MobilePhoneNoTv_user_activation_fragment_step_1);
        mMaleTv = (TextView) rootView.findViewById(R.id.MaleTv_user_activation_fragment_step_1);
        mMoreTv = (TextView) rootView.findViewById(R.id.moreTv_user_activation_fragment_step_1);
        mMoreInfoLl = (LinearLayout) rootView.findViewById(R.id.moreInfoLl_user_activation_fragment_step_1);
        mBirthdayTv = (TextView) rootView.findViewById(R.id.BirthdayTv_user_activation_fragment_step_1);
        mIncomeTv = (TextView) rootView.findViewById(R.id.IncomeTv_user_activation_fragment_step_1);
        mNameEt = (EditText) rootView.findViewById(R.id.NameTv_user_activation_fragment_step_1);
        // Matches the default mobile mode that initUI selects.
        UserActivationStyle = getString(R.string.user_activation_1_7);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenters only exist after this runs, and every listener and callback below depends
        // on them.
        mTelAreaCodeListPresenter =new TelAreaCodeListPresenter();
        mTelAreaCodeListPresenter.attachView(this);
        mUserActivationOperationPresenter =new UserActivationOperationPresenter();
        mUserActivationOperationPresenter.attachView(this);

        uiAction();
        // init
        showTelAreaCode();
        // Asks the ads presenter supplied by the base fragment to refresh its image list.
        getAdsObjListPresenter().updateImageList();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are detached before super tears down the view, mirroring the attach
        // order in onViewCreated.
        mTelAreaCodeListPresenter.detachView(false);
        mUserActivationOperationPresenter.detachView(false);
        super.onDestroyView();
    }

    void uiAction() {
        // title
        initUI();
    }

    private void initUI() {
        // The toolbar's new-arrival button opens the gift list page through the container's page
        // starter.
        getToolBarManager().setTitle("CIC Coin")
                .showNewArrival(true)
                .clickNewArrival(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        String appPage
                                = CICCoinAppPage.GiftList.newAppLocalInstance(true);
                        getContainerView()
                                .getAppPageStarterPresenter()
                                .startAppPage(appPage);
                    }
                });
        // Starts in mobile mode, consistent with mIfMobNoVisible defaulting to true.
        selectMobNoOrEmail(true);
        // All three text watchers rerun setBtnEnable on every change; the submit button's click
        // handler is itself attached inside setBtnEnable, so it is first set on the first
        // keystroke or mode switch.
        mEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                setBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mMobilePhoneNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                setBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                setBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mMaleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectMaleOrFemale(true);
                // The highlight is changed first, then the code 1 or 2 that submit sends is
                // stored.
                Sex=1;

            }
        });
        mFemaleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectMaleOrFemale(false);
                Sex=2;

            }
        });
        mMoreTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reveals the optional fields; the trigger is hidden, so the section cannot be
                // collapsed again.
                mMoreTv.setVisibility(View.GONE);
                mMoreInfoLl.setVisibility(View.VISIBLE);
            }
        });
        // country code
        mCountryCodeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reloading the list after startup opens the chooser dialog, because the country
                // code text is by then no longer empty.
                showTelAreaCode();
            }
        });
        // Birthday
        mBirthdayTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The picker opens on the current date; the two nulls are passed through unchanged
                // to the base picker.
                DateTime initDate = new DateTime();
                 showDatePickerUiAction(initDate, null, null).subscribe(new
                                                                                Action1<DateTime>() {
                                                                            @Override
                                                                            public void call(DateTime dateTime) {
                                                                                // Stored as text, for example 1990-03-07; submit
                                                                                // later reads it back from this TextView.
                                                                                mBirthdayTv.setText(dateTime.toString("yyyy-MM-dd"));

                                                                            }
                                                                        },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A picker error is only printed, and the birthday text
                                        // keeps its previous value.
                                        throwable.printStackTrace();
                                    }
                                });

            }
        });
        // Income
        mIncomeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showIncomeListDialogUi();
            }
        });


        mMobilePhoneNoTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectMobNo();
            }
        });
        mEmailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectEmail();
            }
        });

    }

    /**
     * Mobile mode needs a trimmed number of at least 8 characters plus a non-empty name: "1234567"
     * stays disabled, "12345678" with name "Ann" enables. Email mode only needs
     * SysRes.isEmailStrValid to accept the trimmed text; the name is not checked there.
     */
    private void setBtnEnable() {
        String mobNo = mMobilePhoneNoEt.getText().toString().trim();
        String UserName = mNameEt.getText().toString().trim();
        boolean visibleBtn = false;
        boolean visibleMob = !TextUtils.isEmpty(mobNo)&&mobNo.length()>=8&&!TextUtils.isEmpty(UserName);
        String Email = mEmailEt.getText().toString().trim();
        boolean visibleEmail = !TextUtils.isEmpty(Email)&& SysRes.isEmailStrValid(Email);
        if(mIfMobNoVisible){
            visibleBtn = visibleMob;
        }else{
            visibleBtn = visibleEmail;
        }
        mSubmitBtn.setEnabled(visibleBtn);
        // Each call installs fresh country-code and submit listeners, replacing the ones set by
        // the previous call.
        mCountryCodeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showTelAreaCode();
            }
        });
        //submit
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submit();
            }
        });

    }

    public void selectMobNo(){
        UserActivationStyle = getString(R.string.user_activation_1_7);
        // The flag must change before selectMobNoOrEmail and setBtnEnable, so both use the new
        // mode.
        mIfMobNoVisible = true;
        selectMobNoOrEmail(mIfMobNoVisible);
        setBtnEnable();
    }



    private void selectMobNoOrEmail(boolean ifVisibleMobNo){
        // Keeps the tab highlight and the visible input row in step: exactly one tab is selected
        // and one row is shown.
        mMobilePhoneNoTv.setSelected(ifVisibleMobNo);
        mEmailTv.setSelected(!ifVisibleMobNo);
        SysRes.setVisibleOrGone(mMobilePhoneNoLl, ifVisibleMobNo);
        SysRes.setVisibleOrGone(mEmailLl, !ifVisibleMobNo);
    }

    private void selectMaleOrFemale(boolean ifMale){
        mMaleTv.setSelected(ifMale);
        mFemaleTv.setSelected(!ifMale);
    }

    //SelectEmail
    public void selectEmail(){
        // Mirrors selectMobNo with the email label and the flag cleared, then rechecks the button
        // under the email rule.
        UserActivationStyle = getString(R.string.utils_text_email);
        mIfMobNoVisible = false;
        selectMobNoOrEmail(mIfMobNoVisible);
        setBtnEnable();
    }

    public void showTelAreaCode() {
        mTelAreaCodeListPresenter.updateTelAreaCodeList();
    }

    public void submit(){

        // Every field is sent whatever the mode: both mobile and email text, a birthday that may
        // be empty, gender 0 and income 0 if never chosen.
        UserActivationServerInterface.ActivationAccountSetp1Arg actArg = new UserActivationServerInterface.ActivationAccountSetp1Arg();
        actArg.setVerificationType(mIfMobNoVisible?1:2);//1:mobNo,2:email
        // The area code comes from the presenter's current selection, set either by the startup
        // auto-selection or by confirming the dialog.
        actArg.setAreaCode(mTelAreaCodeListPresenter.getSelectedTelAreaCodeBean().getAreaCode());
        actArg.setMobile(mMobilePhoneNoEt.getText().toString().trim());//mobNo
        actArg.setEmail(mEmailEt.getText().toString().trim());//trim
        actArg.setName(mNameEt.getText().toString().trim());//trim
        actArg.setSex(Sex);//1:M,2:F
        // Sent as the displayed text, not reparsed into a date.
        actArg.setBirthday(mBirthdayTv.getText().toString());
        actArg.setIncome(mCheckedIncomeItem);//1,2,3

        mUserActivationOperationPresenter.ActivationAccountSetp1(actArg);
    }

    @Override
    public void showTelAreaCodeListUi() {
        // The empty country code text marks the first load, which picks entry 0 silently; after
        // that, each load opens the chooser.
        dismissLoadingDialog();
        if (TextUtils.isEmpty(mCountryCodeTv.getText().toString())) {
            mTelAreaCodeListPresenter.selectTelAreaCode(0);
        }else  {
            showTelAreaCodeListDialogUi();
        }
    }

    public void showTelAreaCodeListDialogUi() {
        List<TelAreaCodeBean> codeStrItemList =
                mTelAreaCodeListPresenter.getTelAreaCodeBeanList();
        // Builds one label per entry as name, space, plus sign and code, for example "Alpha +44",
        // in the presenter's list order so the indices match selectTelAreaCode.
        String[] codeStrItems = new String[codeStrItemList.size()];
        for (int i = 0; i < codeStrItemList.size(); i++) {
            TelAreaCodeBean temp = codeStrItemList.get(i);
            codeStrItems[i] = temp.getAreaCodeName() + " +" + temp.getAreaCode();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.user_activation_1_8)
                .setSingleChoiceItems(
                        codeStrItems
                        , mCheckedTelAreaCodeItem
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A tap only records the row; it is applied on confirm. Cancel
                                // after a tap applies nothing but keeps the new index for the next
                                // opening.
                                mCheckedTelAreaCodeItem = which;
                            }
                        })
                .setPositiveButton(
                        R.string.util_text_confirm
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The presenter applies the choice and reports back through
                                // showSelectedTelAreaCodeUiAction, which updates the shown code.
                                mTelAreaCodeListPresenter
                                        .selectTelAreaCode(mCheckedTelAreaCodeItem);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }
    public void showIncomeListDialogUi() {
        // Three fixed labels whose positions 0, 1, 2 map to income codes 1, 2, 3.
        final String[] lIncomeStrItems = new String[]{getResourceString(R.string.below10000_user_activation),
                getString(R.string.between_10000_30000), getString(R.string.above30000_user_activation)};
        new AlertDialog.Builder(getActivity())
                .setTitle(getResourceString(R.string.income_user_activation))
                .setSingleChoiceItems(
                        lIncomeStrItems
                        , mCheckedIncomeItem1
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A tap applies at once and closes the dialog, so there is no
                                // confirm step: tapping the third row stores index 2, sends income
                                // 3 and shows that row's label.
                                mCheckedIncomeItem1 = which;
                                mCheckedIncomeItem = mCheckedIncomeItem1+1;
                                mIncomeTv.setText(lIncomeStrItems[mCheckedIncomeItem1]);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showLoadingTelAreaCodeListUi() {
        // Shown while the area-code list loads; each of the list's result callbacks dismisses it.
        showLoadingDialog(false);
    }

    @Override
    public void showEmptyTelAreaCodeListUi() {
        // An empty or failed list only closes the loading dialog, leaving the country code as it
        // was.
        dismissLoadingDialog();
    }

    @Override
    public void showFailTelAreaCodeListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedTelAreaCodeUiAction(TelAreaCodeBean selectedTelAreaCodeBean) {
        // Filling this text also switches later list loads from auto-selection to showing the
        // dialog.
        mCountryCodeTv.setText("+" + selectedTelAreaCodeBean.getAreaCode());

    }

    // server interface
    @Override
    public void showActivationAccountSetp1SuccUi(UserActivationServerInterface.ActivationAccountSetp1Arg arg, ResultBean result) {
        // Passes the same argument on to the container, which shows step two.
        getContainerView().showActivationAccountSetp2Ui(arg);
    }
    @Override
    public void showActivationAccountSetp1FailUi(UserActivationServerInterface.ActivationAccountSetp1Arg arg) {
        // On failure only the loading dialog closes; the form keeps its input so the user can
        // submit again.
        dismissLoadingDialog();
    }


    /**
     * Builds the fragment with an empty argument bundle and carries no state of its own, so the
     * parcel round trip writes and reads nothing.
     */
    public static class Builder extends CICCoinBaseFragmentBuilder<UserActivationStep1Fragment
            > implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public UserActivationStep1Fragment create() {
            UserActivationStep1Fragment fragment =
                    new UserActivationStep1Fragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // The tag is the fragment's simple class name, fixed once in PAGE_TAG.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Reads nothing from the parcel, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }

        /**
         * Standard Parcelable factory that rebuilds Builders through the parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

}
