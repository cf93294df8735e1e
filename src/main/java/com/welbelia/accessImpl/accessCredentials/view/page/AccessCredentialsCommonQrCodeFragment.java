/*
 * Shows an access QR code for a credential and keeps it current. Once the view exists, it attaches
 * two presenters, requests the code, and starts a 60-second timer that requests it again until
 * onDestroyView unsubscribes. The code presenter answers through the AccessGetAccessQrCodeView
 * callbacks, which switch a ViewAnimator between the QR image, an empty child and a failure child;
 * tapping any of these, or the refresh icon, requests a new code. The rule presenter answers
 * through the AccessRuleInfoView callbacks, which wrap each request in a loading dialog and on
 * success open the rule text as HTML. The Builder carries one flag that picks which empty child is
 * shown.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessGetAccessQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AccessCredentialsCommonQrCodeFragment extends AccessCredentialsBaseFragment implements AccessGetAccessQrCodeView, AccessRuleInfoView {

    public static final String PAGE_TAG = AccessCredentialsCommonQrCodeFragment.class.getSimpleName();

    /**
     * These view fields are bound in onCreateView and stay null until then, so nothing may touch
     * them from onAttach.
     */
    ImageView mQrCodeIv;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    View mRefreshIconIv;
    TextView mAccessCredentialsDesTV;

    private AccessGetAccessQrCodePresenter mAccessGetAccessQrCodePresenter;
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;

    // 定時更新訂閱
    private Subscription mSubscription;


    //region Builder
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsCommonQrCodeFragment> implements Parcelable {

        /**
         * Bundle key read back by isAsRequestDataInstantlyPage; create always stores it, so every
         * fragment made by this builder has the flag.
         */
        public static final String ARG_IsAsRequestDataInstantlyPage = "IsAsRequestDataInstantlyPage";

        private boolean mIsAsRequestDataInstantlyPage;

        /**
         * The flag defaults to false, so an empty or unrenderable QR result on this page shows
         * child 2.
         */
        public Builder(Context context) {
            super(context);
            mIsAsRequestDataInstantlyPage = false;
        }

        public Builder(Context context, boolean isAsRequestDataInstantlyPage) {
            super(context);
            mIsAsRequestDataInstantlyPage = isAsRequestDataInstantlyPage;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public AccessCredentialsCommonQrCodeFragment create() {
            AccessCredentialsCommonQrCodeFragment fragment = new AccessCredentialsCommonQrCodeFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IsAsRequestDataInstantlyPage, mIsAsRequestDataInstantlyPage);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the flag is parcelled, as one byte: true becomes 1 and false 0; the Parcel
            // constructor reads any non-zero byte back as true.
            dest.writeByte(this.mIsAsRequestDataInstantlyPage ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.mIsAsRequestDataInstantlyPage = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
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
    //endregion

    //region 生命週期
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Views and presenters are still null at attach time, so dataAction can only work on
        // arguments.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.accesscredentials_fragment_common_qr, container, false);
        mQrCodeIv = (ImageView) rootView.findViewById(R.id.qrCodeIv_accesscredentials_fragment_common_qr);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_accesscredentials_fragment_common_qr);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_accesscredentials_fragment_common_qr);

        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_accesscredentials_fragment_common_qr);
        mRefreshIconIv = rootView.findViewById(R.id.refresh_iconIv_accesscredentials_fragment_common_qr);
        mAccessCredentialsDesTV = (TextView) rootView.findViewById(R.id.selected_area_accessarea_fragment_list);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The credential id is read from the arguments under the literal key
        // ARG_AccessCredentialsId and handed to the presenter unchanged.
        String accessCredentialsId = getArguments().getString("ARG_AccessCredentialsId");

        mAccessGetAccessQrCodePresenter = new AccessGetAccessQrCodePresenter(accessCredentialsId);
        mAccessGetAccessQrCodePresenter.attachView(this);

        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);

        // uiAction needs getView(), which is non-null only from onViewCreated on, and it installs
        // listeners that call both presenters, so it follows their creation.
        uiAction();

        // The first request passes 3, while timer ticks and taps pass 4; it comes after attachView
        // so the presenter's answer reaches this view.
        mAccessGetAccessQrCodePresenter.updateAccessCredentialsQr(3);

        // Observable.interval emits its first tick only after one full period, so without taps the
        // code is re-requested at 60 s (tick 0), 120 s (tick 1) and so on; observeOn runs onNext
        // and everything it calls on the main thread.
        mSubscription = Observable.interval(60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                L.d("------>刷新二維碼：" + aLong + " time:" + SystemClock.elapsedRealtime());
                mAccessGetAccessQrCodePresenter.updateAccessCredentialsQr(4);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mAccessRuleInfoPresenter.detachView(false);

        mAccessGetAccessQrCodePresenter.detachView(false);

        // Without this the 60-second timer would keep calling the presenter after the view is
        // gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
    //endregion

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {
        // The toolbar title and info button are set only when this fragment is not nested in
        // another fragment; when nested, the toolbar is left alone.
        if (getParentFragment() == null) {
            getToolBarManager().setTitle(R.string.accesscredentials_ecard);
            mToolBarManager.showInfo(true).clickInfo(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {
                    // Asks for the common rule info; the answer arrives in the AccessRuleInfoView
                    // callbacks below.
                    mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
                }

            });
        }
        // Taps on the animator area that no child's own listener catches also request a fresh
        // code.
        mViewAnimator.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessGetAccessQrCodePresenter.updateAccessCredentialsQr(4);

            }
        });

        mAccessCredentialsDesTV.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The description text asks for rule info with argument 22, not the common rule
                // info used by the toolbar button.
                mAccessRuleInfoPresenter.updateAccessRuleInfo(22);
            }
        });
    }

    private void setOnInteractListener() {

        // One shared listener serves the refresh icon, QR image, empty text and failure text, so
        // every state the animator can show offers a tap to retry.
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                mAccessGetAccessQrCodePresenter.updateAccessCredentialsQr(4);
            }
        };
        mRefreshIconIv.setOnClickListener(listener);

        mQrCodeIv.setOnClickListener(listener);

        mEmptyTv.setOnClickListener(listener);

        mFailTv.setOnClickListener(listener);
    }

    //region AccessGetAccessQrCodeView
    @Override
    public void showLoadingAccessGetAccessQrCodeUi() {

    }

    @Override
    public void showEmptyAccessGetAccessQrCodeUi() {

        // Without the flag the empty state is child 2; with it, child 4.
        if (!isAsRequestDataInstantlyPage()) {
            mViewAnimator.setDisplayedChild(2);
        } else {
            mViewAnimator.setDisplayedChild(4);
        }

    }

    @Override
    public void showFailAccessGetAccessQrCodeUi() {
        // Failure always uses child 3, whatever the flag.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showAccessGetAccessQrCodeUi() {
        // Builds the bitmap from the presenter's current bean; a null bitmap is handled like an
        // empty result, picking child 2 or 4 by the flag.
        Bitmap bitmap = QrHelper.createQrBitmap(mAccessGetAccessQrCodePresenter.getAccessQrBean().getAccessQRCode());

        if (bitmap != null) {
            mQrCodeIv.setImageBitmap(bitmap);
            // Child 0 holds the QR image and is shown only after the bitmap is set.
            mViewAnimator.setDisplayedChild(0);
        } else {
            if (!isAsRequestDataInstantlyPage()) {
                mViewAnimator.setDisplayedChild(2);
            } else {
                mViewAnimator.setDisplayedChild(4);
            }
        }

    }
    //endregion

    @Override
    public void showLoadingAccessRuleInfoUi() {
        // The loading dialog spans the rule request; each of the three outcome callbacks below
        // dismisses it.
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showAccessRuleInfoUi() {
        dismissLoadingDialog();
        String ruleTitleStr = mAccessRuleInfoPresenter.getRuleTitleString();
        // Opens the rule text as HTML, with the presenter's title, through the container view.
        getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), ruleTitleStr);
    }

    private boolean isAsRequestDataInstantlyPage() {
        // Builder.create always sets the arguments; Bundle.getBoolean returns false when the key
        // is absent.
        return getArguments().getBoolean(Builder.ARG_IsAsRequestDataInstantlyPage);
    }

}
