/*
 * Shows a detail page for one coin record whose id arrives in the fragment arguments. The nested
 * Builder carries the id through a Parcel and stores it under the ARG_CICCoinId key in create.
 * onViewCreated reads the id back, builds a detail presenter for it, sets the toolbar title and
 * asks the presenter to update the detail. The presenter is detached in onDestroyView.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinDetailPresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;

public class CICCoinStartFragment extends CICCoinBaseFragment {
    public final static String PAGE_TAG = CICCoinStartFragment.class.getSimpleName();
    private CICCoinDetailPresenter mCICCoinDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ciccoin_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Assumes arguments were set, as Builder.create does; without them getArguments() returns
        // null and this line throws.
        final String cicCoinId = args.getString("ARG_CICCoinId");
        mCICCoinDetailPresenter = new CICCoinDetailPresenter(cicCoinId);
        uiAction();
        // A new presenter is built for each view, and the detail is requested only after the UI
        // setup.
        mCICCoinDetailPresenter.updateCICCoinDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching when the view goes away stops the presenter from reaching views that no longer
        // exist.
        mCICCoinDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("CICCoin Detail");
    }

    private void findViews(View view) {
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    public static class Builder extends CICCoinBaseFragmentBuilder<CICCoinStartFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return CICCoinStartFragment.PAGE_TAG;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Reads the id in the same order writeToParcel writes it. A builder made through the
         * Context constructor never sets mCICCoinId, so its fragment gets a null id.
         */
        protected Builder(Parcel in) {
            mCICCoinId = in.readString();
        }

        private String mCICCoinId;

        @Override
        public CICCoinStartFragment create() {
            CICCoinStartFragment fragment = new CICCoinStartFragment();
            Bundle args = new Bundle();
            // This key must match the one onViewCreated reads.
            args.putString("ARG_CICCoinId", mCICCoinId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCICCoinId);
        }
    }
}
