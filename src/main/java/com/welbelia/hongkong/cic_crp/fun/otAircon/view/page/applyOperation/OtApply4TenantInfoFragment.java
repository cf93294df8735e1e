/*
 * Collects the tenant's contact details, remarks and signature for an overtime air-conditioning
 * application, then submits it. Each text field has a watcher that writes every edit straight into
 * the presenter's upload argument object, and the signature path is stored there too, so
 * submitting reads nothing back from the views. The call order is fixed: onAttach runs dataAction,
 * onCreateView inflates the layout, and onViewCreated then finds views, sets up the toolbar and
 * listeners, and asks the presenter to update the argument. Submission is started from the
 * toolbar, and goNextUiAction leaves the module for the order list page.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.applyOperation;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderApplyPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderApplyView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

import rx_activity_result.Result;

public class OtApply4TenantInfoFragment
        extends OtWorkOrderBaseFragment<OtWorkOrderApplyView, OtWorkOrderApplyPresenter>
        implements OtWorkOrderApplyView {

    EditText mFullNameEt;

    EditText mPhoneEt;

    /**
     * Byte-aware remarks box. initViews gives it a limit of 500, and its listener writes the
     * current length into mRemarksTipsTv as a counter.
     */
    EditTextByBytes mRemarksEt;

    TextView mRemarksTipsTv;

    /**
     * Holds the signature button view, not the submit action. A click on it runs signature(),
     * while submitting goes through the toolbar's submit click.
     */
    Button mSubmitBtn;

    ImageView mSignatureIv;

    /**
     * Switched to its child at index 1 once a signature image has been received in
     * actAfterSignature.
     */
    ViewAnimator mSignatureViewAnimator;

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = OtApply4TenantInfoFragment.class.getSimpleName();

    public OtApply4TenantInfoFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ot_fragment_apply4_tenant_info, container, false);
    }

    @Override
    public OtWorkOrderApplyPresenter createPresenter() {
        return new OtWorkOrderApplyPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so it must not touch view fields.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end events pair up.
        MobclickAgent.onPageStart("Online Application-OT Aircon Request Submit Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Request Submit Detail");
        MobclickAgent.onPause(getActivity());
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // getView() is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        findViews(getView());
        initUI();
        // Runs only after the views are found and the listeners are attached. The fields
        // themselves are filled from the same argument object by
        // showCreateOtWorkOrderArgumentInfoUi.
        presenter.updateApplyArgument();
    }

    private void findViews(View targetView) {
        mFullNameEt = (EditText) targetView.findViewById(R.id.FullNameEt_ot_fragment_apply4_tenant_info);
        mPhoneEt = (EditText) targetView.findViewById(R.id.PhoneEt_ot_fragment_apply4_tenant_info);
        mRemarksEt = (EditTextByBytes) targetView.findViewById(R.id.RemarksEt_ot_fragment_apply4_tenant_info);
        mRemarksTipsTv = (TextView) targetView.findViewById(R.id.RemarksTipsTv_repair_request_fragment_editor1);
        mSubmitBtn = (Button) targetView.findViewById(R.id.signatureBtn_ot_fragment_apply4_tenant_info);
        mSignatureIv = (ImageView) targetView.findViewById(R.id.signatureIv_ot_fragment_apply4_tenant_info);
        mSignatureViewAnimator = (ViewAnimator) targetView.findViewById(R.id.SignatureViewAnimator_ot_fragment_apply4_tenant_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().showApplication(false).setTitle(R.string.ot_apply_Air_conditioning_application);

        // The byte limit and the hard-coded 500 in the counter text below must stay equal, or the
        // "n/500" tip will disagree with the real limit.
        mRemarksEt.setMode2CalculateStringLength();
        mRemarksEt.setBytesLimit(500);
    }

    private void setOnInteractListener() {

        //提交
        getToolBarManager().showSubmit(true).clickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.uploadOtRequest();
            }
        });

        //签名
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature();
            }
        });

        //联系人监听
        mFullNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each change overwrites fullName, so the argument object always holds the field's
                // latest text, and an empty field stores "".
                presenter.getUploadBuzObjArg().setFullName(s.toString());
            }
        });

        //联系电话监听
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                presenter.getUploadBuzObjArg().setPhone(s.toString());
            }
        });

        mRemarksEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // With 37 units counted, the tip reads "37/500".
                String str = length + "/" + 500;
                mRemarksTipsTv.setText(str);
            }
        });

        //备注监听
        mRemarksEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                presenter.getUploadBuzObjArg().setRemarks(s.toString());
            }
        });
    }

    //签名
    private void signature() {

        // The page result is delivered through an observable. result.targetUI() supplies the
        // fragment instance that receives the result, and that instance, not the captured one, is
        // updated.
        showOtApplySignaturePage(getActivity(), this)
                .subscribe(new Action1<Result<OtApply4TenantInfoFragment>>() {
                    @Override
                    public void call(Result<OtApply4TenantInfoFragment> result) {
                        // Only RESULT_OK is handled. A cancelled signature page changes nothing,
                        // so any earlier signature stays in place.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // This extra key must match the one the signature page puts in its
                            // result Intent, or path comes back null.
                            String path = result.data().getStringExtra("EXTRA_Signature_path");
                            result.targetUI()
                                    .actAfterSignature(path);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, and the page keeps its current state.
                        throwable.printStackTrace();
                    }
                });
    }

    //签名返回给界面数据
    private void actAfterSignature(String path) {
        // The path is stored before the image is shown, so a later upload uses the new signature
        // even if display fails.
        presenter.getUploadBuzObjArg().setSignaturePath(path);
        new ImageBuilder()
                .display(mSignatureIv, path);
        // Shows the animator's second child, index 1.
        mSignatureViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showCreateOtWorkOrderArgumentInfoUi() {

        //联系人
        String fullName = presenter.getUploadBuzObjArg().getFullName();
        // Clearing and then appending leaves the cursor at the end of the restored text. The
        // append also fires the watcher, which writes the same value back into the argument
        // object. TextUtils.isEmpty turns a null value into "".
        mFullNameEt.setText("");
        mFullNameEt.append(TextUtils.isEmpty(fullName) ? "" : fullName);

        //联系电话
        String phone = presenter.getUploadBuzObjArg().getPhone();
        mPhoneEt.setText("");
        mPhoneEt.append(TextUtils.isEmpty(phone) ? "" : phone);

        //备注
        String remarks = presenter.getUploadBuzObjArg().getRemarks();
        mRemarksEt.setText("");
        mRemarksEt.append(TextUtils.isEmpty(remarks) ? "" : remarks);
    }

    @Override
    public void showCreateOtWorkOrderFailUi() {
    }

    @Override
    public void goNextUiAction() {
        // Leaves the OT module first, then opens the order list page with the argument "-1".
        exitOtModule();
        showOtOrderListPage(getActivity(), this, "-1");
    }

    private void initArgs() {


    }

    /**
     * Creates this fragment for the OT fragment host. As a Parcelable it writes and reads nothing,
     * so an unparcelled Builder carries no state.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtApply4TenantInfoFragment>
            implements Parcelable {

        private String mOtRequestId;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public OtApply4TenantInfoFragment create() {
            OtApply4TenantInfoFragment fragment = new OtApply4TenantInfoFragment();
            // An empty Bundle is attached so getArguments() is non-null for the new fragment.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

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

    @Override
    public void closePage() {

    }
}
