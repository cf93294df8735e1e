/*
 * Shows one CICCoin's details as a fragment page, built through its Parcelable Builder, which
 * stores the coin id in the arguments bundle. When the view is created, the fragment reads that
 * id, creates and attaches a CICCoinDetailPresenter for it, binds the views and sets the toolbar
 * title, then asks the presenter to update the detail. The presenter is detached when the view is
 * destroyed. The presenter reports the detail's state through the four CICCoinDetailView
 * callbacks.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinDetailPresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinDetailView;

public class CICCoinDetailFragment extends CICCoinBaseFragment implements CICCoinDetailView {

    /**
     * The simple class name serves as the page tag that Builder.getPageTag reports.
     */
    public static final String PAGE_TAG = CICCoinDetailFragment.class.getSimpleName();

    private CICCoinDetailPresenter mCICCoinDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument setup runs at attach time, before any view exists.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ciccoin_fragment_detail, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key must match the one Builder.create writes. A fragment created without the Builder
        // has null arguments, and this line then throws.
        String cicCoinId = getArguments().getString("ARG_CICCoinId");
        mCICCoinDetailPresenter = new CICCoinDetailPresenter(cicCoinId);
        mCICCoinDetailPresenter.attachView(this);

        uiAction();

        // The update is requested only after uiAction, so the views are bound before the presenter
        // can call any show method.
        mCICCoinDetailPresenter.updateCICCoinDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A new presenter is made each time the view is created, so each one is detached together
        // with its own view.
        mCICCoinDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());

        initUI();
    }

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;

    TextView mTitleTv;
    ImageView mIconIv;

    private void findViews(View layout) {
        mViewAnimator = (ViewAnimator) layout.findViewById(R.id.viewAnimator_ciccoin_fragment_detail);
        mFailTv = (TextView) layout.findViewById(R.id.failTv_ciccoin_fragment_detail);
        mEmptyTv = (TextView) layout.findViewById(R.id.emptyTv_ciccoin_fragment_detail);

        mTitleTv = (TextView) layout.findViewById(R.id.titleTv_ciccoin_fragment_detail);
        mIconIv = (ImageView) layout.findViewById(R.id.iconIv_ciccoin_fragment_detail);
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // The title is a fixed English string rather than a string resource.
        getToolBarManager().setTitle("CICCoin Detail");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingCICCoinDetailUi() {

    }

    @Override
    public void showFailCICCoinDetailUi() {

    }

    @Override
    public void showEmptyCICCoinDetailUi() {

    }

    @Override
    public void showCICCoinDetailUi() {

    }

    /**
     * Builds the page from the coin id. Because it is Parcelable, it can be passed between
     * components and rebuilt with the id intact.
     */
    public static class Builder extends CICCoinBaseFragmentBuilder<CICCoinDetailFragment> implements Parcelable {

        private String mCICCoinId;

        public Builder(Context context, String cicCoinId) {
            super(context);

            mCICCoinId = cicCoinId;
        }

        /**
         * Restores only the coin id, in the order writeToParcel writes it. The base builder gets
         * its no-argument constructor here, so no Context is restored.
         */
        protected Builder(Parcel in) {
            mCICCoinId = in.readString();

        }

        /**
         * Lets Android rebuild Builders, and arrays of them, from a Parcel.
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

        @Override
        public CICCoinDetailFragment create() {
            CICCoinDetailFragment travelPlanFragment = new CICCoinDetailFragment();
            Bundle bundle = new Bundle();

            // Stored under ARG_CICCoinId, the key onViewCreated reads back; a null id is stored as
            // is.
            bundle.putString("ARG_CICCoinId", mCICCoinId);

            travelPlanFragment.setArguments(bundle);
            return travelPlanFragment;
        }

        @Override
        public String getPageTag() {
            return CICCoinDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the coin id is written to the parcel; anything else the base builder holds is
            // not.
            dest.writeString(mCICCoinId);
        }
    }

}
