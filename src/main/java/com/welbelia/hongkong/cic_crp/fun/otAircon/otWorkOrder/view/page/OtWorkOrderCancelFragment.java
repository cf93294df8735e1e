/*
 * Cancels an aircon work order: the remarks box and a signature screen fill in the presenter's
 * update argument, and the toolbar submit action asks the presenter to cancel. createPresenter
 * reads the service id from the arguments that Builder.create stores, so the fragment must be
 * created through Builder. Once the view exists, onViewCreated looks up the views and wires the
 * listeners. Remarks text and the signature path are written into
 * presenter.getUpdateOtWorkOrderArg() as they change, so both are in place when cancelOrder is
 * called. The presenter reports back through the view interface methods, which finish the activity
 * on success or set a result on failure code 2.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderUpdateStatusOpsPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderUpdateStatusOpsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.EditTextByBytes;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements its own presenter's view interface, so the presenter's outcome arrives through the
 * show and closePage methods below.
 */
public class OtWorkOrderCancelFragment extends OtWorkOrderBaseFragment<OtWorkOrderUpdateStatusOpsView, OtWorkOrderUpdateStatusOpsPresenter> implements OtWorkOrderUpdateStatusOpsView {
    public static final String PAGE_TAG = OtWorkOrderCancelFragment.class.getSimpleName();
    /**
     * Bundle key written by Builder.create and read by createPresenter; both sides must use it, or
     * the presenter gets a null id.
     */
    public static final String EXTRA_OtAirServiceId = "EXTRA_OtAirServiceId";
    /**
     * View references are assigned in findViews and stay null until onViewCreated has run.
     */
    EditTextByBytes mRemarksEt;
    TextView mRemarksTipsTv;
    Button mSubmitBtn;
    ImageView mSignatureIv;
    ViewAnimator mSignatureViewAnimator;

    public OtWorkOrderCancelFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_fragment_cancel, container, false);
    }

    @Override
    public OtWorkOrderUpdateStatusOpsPresenter createPresenter() {
        // Although the local is named appStaffRole, it holds the service id stored under
        // EXTRA_OtAirServiceId; getArguments() is null unless the fragment came from Builder or
        // was given a Bundle.
        String appStaffRole = getArguments().getString(EXTRA_OtAirServiceId);
        return new OtWorkOrderUpdateStatusOpsPresenter(appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Argument setup runs at attach time, before any view exists.
        dataAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one in onPause so that the analytics start and end calls
        // pair up.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
    }

    void uiAction() {
        // getView() is non-null only after onCreateView has returned, which is why this runs from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mRemarksEt = (EditTextByBytes) rootView.findViewById(R.id.RemarksEt_ot_fragment_cancel);
        mRemarksTipsTv = (TextView) rootView.findViewById(R.id.RemarksTipsTv_repair_request_fragment_editor1);
        // This button opens the signature page; the cancel request itself is sent only from the
        // toolbar submit action.
        mSubmitBtn = (Button) rootView.findViewById(R.id.signatureBtn_ot_fragment_cancel);
        mSignatureIv = (ImageView) rootView.findViewById(R.id.signatureIv_ot_fragment_cancel);
        mSignatureViewAnimator = (ViewAnimator) rootView.findViewById(R.id.SignatureViewAnimator_ot_fragment_cancel);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .showApplication(false)
                .setTitle(R.string.ot_ops_Cancel_Application);
        mRemarksEt.setMode2CalculateStringLength();
        // The limit of 500 here and the "/500" in the counter listener must be changed together.
        mRemarksEt.setBytesLimit(500);
    }

    private void setOnInteractListener() {
        getToolBarManager().showSubmit(true).clickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only path in this fragment to cancelOrder.
                presenter.cancelOrder();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signature();
            }
        });

        mRemarksEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int stringLength) {
                // For example, a reported length of 37 shows "37/500".
                String tipStr = stringLength + "/500";
                mRemarksTipsTv.setText(tipStr);
            }
        });

        mRemarksEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the whole message, so the argument always holds the current
                // text, and an emptied box leaves "".
                presenter.getUpdateOtWorkOrderArg().setMessage(s.toString());
            }
        });
    }

    private void signature() {
        // Opens the signature page for a result and acts through result.targetUI(), the fragment
        // the result library returns, rather than a captured this; non-OK results are ignored, and
        // errors are only printed.
        showOtApplySignaturePage(getActivity(), this)
                .subscribe(new Action1<Result<OtWorkOrderCancelFragment>>() {
                    @Override
                    public void call(Result<OtWorkOrderCancelFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The key must match the extra that the signature page sets.
                            String filePath = result.data().getStringExtra("EXTRA_Signature_path");
                            result.targetUI().actAfterSignature(filePath);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Stores the path for submission, shows the image, then switches the animator to its second
     * child so the preview replaces the first child.
     */
    private void actAfterSignature(String filePath) {
        presenter.getUpdateOtWorkOrderArg().setSignaturePath(filePath);
        new ImageBuilder().display(mSignatureIv, filePath);
        mSignatureViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showUpdateStatusSuccUi(int appStaffRole) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showUpdateStatusFailUi(int appStaffRole, int code) {
        if (code == 2) {
            // 跳变更后的情况处理
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DefectListTargetIndex", 1);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void showSubmitCheckUi() {

    }


    private void initArgs() {

    }

    /**
     * Parcelable so that the builder can travel in a Bundle or Intent; only the service id is
     * written, and writeToParcel and Builder(Parcel) must keep the same field order.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtWorkOrderCancelFragment> implements Parcelable {

        private String mOtAirServiceId;

        public Builder(Context context, String otAirServiceId) {
            super(context);
            mOtAirServiceId = otAirServiceId;
        }

        @Override
        public OtWorkOrderCancelFragment create() {
            // A fresh fragment each call, carrying only the service id in its arguments.
            OtWorkOrderCancelFragment fragment = new OtWorkOrderCancelFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_OtAirServiceId, mOtAirServiceId);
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
            dest.writeString(this.mOtAirServiceId);
        }

        protected Builder(Parcel in) {
            this.mOtAirServiceId = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
