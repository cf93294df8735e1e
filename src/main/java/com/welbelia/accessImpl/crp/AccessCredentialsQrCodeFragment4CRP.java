/*
 * Shows a QR code for one access credential and, from the toolbar's info button, opens the lift QR
 * code terms as HTML. The credential id is read from the fragment arguments and handed to two
 * presenters, each attached to this fragment as its view, which report progress back through the
 * show* callbacks. QR states map onto the children of one ViewAnimator, and tapping that animator
 * loads the code again. The nested Builder creates the fragment with an arguments Bundle and
 * supplies its page tag.
 */
package com.welbelia.accessImpl.crp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsQrView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCrpLiftQrcodeInfoView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCrpLiftQrcodeInfoPresenter;
import com.welbelia.accessImpl.R;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;

public class AccessCredentialsQrCodeFragment4CRP extends AccessCredentialsBaseFragment
        implements AccessCredentialsQrView, AccessCrpLiftQrcodeInfoView {

    private AccessCrpLiftQrcodeInfoPresenter mAccessCrpLiftQrcodeInfoPresenter;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // onAttach(Activity) runs before onCreateView, so no views exist yet; dataAction only
        // calls initArgs, which is empty.
        dataAction();
    }

    TextView mNoTv;

    ImageView mCardIv;

    ImageView mQrCodeIv;

    TextView mEmptyTv;

    TextView mFailTv;

    ViewAnimator mViewAnimator;

    private AccessCredentialsQrCodePresenter mAccessCredentialsQrCodePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accesscredentials_fragment_qr, container, false);
        mNoTv = view.findViewById(R.id.cic_membership_card_accesscredentials_fragment_qr);
        mCardIv = view.findViewById(R.id.card_iv_cic_member_info);
        mQrCodeIv = view.findViewById(R.id.qrCodeIv_accesscredentials_fragment_qr);
        mEmptyTv = view.findViewById(R.id.emptyTv_accesscredentials_fragment_qr);
        mFailTv = view.findViewById(R.id.failTv_accesscredentials_fragment_qr);
        mViewAnimator = view.findViewById(R.id.viewAnimator_accesscredentials_fragment_qr);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null when the fragment comes from Builder.create(), which sets a
        // Bundle; if the key is absent, getString returns null and both presenters receive null.
        String accessCredentialsId = getArguments().getString("ARG_AccessCredentialsId");
        mAccessCredentialsQrCodePresenter = new AccessCredentialsQrCodePresenter(accessCredentialsId);
        // Both presenters are attached before uiAction, so the click handlers it installs and the
        // first load's callbacks have a view to report to.
        mAccessCredentialsQrCodePresenter.attachView(this);

        mAccessCrpLiftQrcodeInfoPresenter = new AccessCrpLiftQrcodeInfoPresenter(accessCredentialsId);
        mAccessCrpLiftQrcodeInfoPresenter.attachView(this);

        uiAction();

        // The first QR load starts only after the animator and toolbar are set up, because the
        // presenter answers through the show*AccessCredentialsQrUi callbacks that switch animator
        // children.
        mAccessCredentialsQrCodePresenter.updateAccessCredentialsQr();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached here and recreated in the next onViewCreated, so each view
        // lifetime gets its own pair.
        mAccessCrpLiftQrcodeInfoPresenter.detachView(false);
        mAccessCredentialsQrCodePresenter.detachView(false);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews is empty; the views were already bound in onCreateView, and getView() returns
        // that same inflated view.
        findViews(getView());
        initUI();
    }

    private void initArgs() {

    }

    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.access_Lift_Control_QR_Code);
        // The info button is shown and settings hidden; a debounced tap on info asks the lift info
        // presenter to load the terms, whose result arrives in showAccessCrpLiftQrcodeInfoUi.
        mToolBarManager.showInfo(true)
                .showSetting(false).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessCrpLiftQrcodeInfoPresenter.updateCommonAccessCrpLiftQrcodeInfo();
            }
        });

        // Tapping the animator in any state, including while the code is displayed, requests the
        // QR again, which serves as the retry for the empty and fail children.
        mViewAnimator.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessCredentialsQrCodePresenter.updateAccessCredentialsQr();
            }
        });
    }

    private void setOnInteractListener() {

    }


    //QR CODE

    //XXX AccessCredentialsQrPresenter 调用后回调

    @Override
    public void showAccessCredentialsQrUi(Bitmap b) {
        // Animator children are used as 0 = QR image, 1 = loading, 2 = empty, 3 = fail; a null
        // bitmap is shown as empty rather than as a failure.
        if (b != null) {
            mQrCodeIv.setImageBitmap(b);
            mViewAnimator.setDisplayedChild(0);
        } else {
            mViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void showLoadingAccessCredentialsQrUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyAccessCredentialsQrUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailAccessCredentialsQrUi() {
        mViewAnimator.setDisplayedChild(3);
    }
    //ACCESS CRP LIFT QR CODE INFO

    //XXX AccessCrpLiftQrcodeInfoPresenter  调用后回调
    @Override
    public void showAccessCrpLiftQrcodeInfoUi() {
        // Closes the dialog opened by showLoadingAccessCrpLiftQrcodeInfoUi, then opens the
        // presenter's HTML under the terms and conditions title.
        dismissLoadingDialog();
        getContainerView().openHtmlContent(mAccessCrpLiftQrcodeInfoPresenter.getAccessCrpLiftQrcodeInfo(),
                getString(R.string.access_Terms_and_Conditions));
    }

    @Override
    public void showLoadingAccessCrpLiftQrcodeInfoUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessCrpLiftQrcodeInfoUi() {
        // Empty and failed info loads only close the loading dialog; nothing else is shown.
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessCrpLiftQrcodeInfoUi() {
        dismissLoadingDialog();
    }

    /**
     * The simple class name, "AccessCredentialsQrCodeFragment4CRP", returned by
     * Builder.getPageTag().
     */
    public static final String PAGE_TAG = AccessCredentialsQrCodeFragment4CRP.class.getSimpleName();

    private Subscription mSubscription;

    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsQrCodeFragment4CRP> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AccessCredentialsQrCodeFragment4CRP create() {
            AccessCredentialsQrCodeFragment4CRP fragment = new AccessCredentialsQrCodeFragment4CRP();
            // Sets an empty Bundle so that getArguments() in onViewCreated is non-null; the
            // credential id key is not put here.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * The Parcel is neither read here nor written in writeToParcel, so an unparcelled Builder
         * goes through the base class's no-argument constructor with no restored fields.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * CREATOR is the static field the Parcelable mechanism looks up to rebuild Builder
         * instances and arrays.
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
