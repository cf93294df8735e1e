/*
 * Shows one e-card's detail as HTML in a web view and switches a ViewAnimator between content,
 * loading, empty and failure panes. The Builder creates the fragment with an argument Bundle.
 * onViewCreated reads the card id from that Bundle, creates an ECardInfoPresenter, attaches itself
 * as the ECardInfoView, binds the views and then asks the presenter to load. The presenter drives
 * the four show methods, and onDestroyView detaches it. The presenter is created only once the
 * view exists, so every show call and the detach depend on onViewCreated having run first.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;

import rx.Subscription;

public class ECardDetailFragment extends ECardBaseFragment implements ECardInfoView {

    public static final String PAGE_TAG = ECardDetailFragment.class.getSimpleName();

    private ECardInfoPresenter mECardInfoPresenter;

    private Subscription mSubscription;

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    private AppPageWebviewX5 mWebviewX5;


    /**
     * Creates the fragment for this page tag and can travel inside an Intent as a Parcelable.
     * writeToParcel writes nothing and the Parcel constructor reads nothing, so a builder rebuilt
     * from a parcel keeps none of its fields.
     */
    public static class Builder extends ECardBaseFragmentBuilder<ECardDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public String getPageTag() {
            // The tag is the simple class name, "ECardDetailFragment".
            return PAGE_TAG;
        }

        @Override
        public ECardDetailFragment create() {
            ECardDetailFragment fragment = new ECardDetailFragment();
            // The Bundle starts with no entries, so "ARG_ECardId" reads as null in onViewCreated
            // unless an entry is put into it before then.
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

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


    public ECardDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ecard_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        final String arg_eCardId = args.getString("ARG_ECardId");

        // Each view creation makes a fresh presenter for this id, and onDestroyView detaches it
        // again.
        mECardInfoPresenter = new ECardInfoPresenter(arg_eCardId);
        mECardInfoPresenter.attachView(this);

        // Views must be bound before the load request, because the show methods the presenter
        // calls use mViewAnimator and mWebviewX5.
        uiAction();
        mECardInfoPresenter.updateECardInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        // Assumes onViewCreated has already assigned the presenter.
        mECardInfoPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setWindowBrightness(float value) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value;//设置当前window亮度  1F = 100%   0F=0%
        window.setAttributes(lp);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null only after onCreateView has returned, which is why this runs from
        // onViewCreated and not from onAttach.
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        // The child order in the layout must match the indexes the show methods use: 0 content, 1
        // loading, 2 empty, 3 failure.
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ecard_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ecard_fragment_detail);
        mWebviewX5 = (AppPageWebviewX5) view.findViewById(R.id.web);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager().setTitle(R.string.resident_card_rule);
    }

    @Override
    public void showECardInfoUi() {
        // The content is read from the presenter at call time, so the presenter must hold it
        // before this callback runs.
        final String contentStr = mECardInfoPresenter.getContentStr();
        mWebviewX5.loadHtmlContent(contentStr);

        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingECardInfoUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardInfoUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardInfoUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }
}
