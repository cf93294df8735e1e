/*
 * Shows a rating bar for a finished order and sends the rating through MalUserOperationPresenter,
 * which reports back through MalUserOperationsView. The presenter is attached when the view is
 * made and detached when it is destroyed. On success the host activity closes with RESULT_OK; a
 * failure leaves the page open for another try. The Parcelable Builder carries the order id into
 * the fragment's arguments.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalUserOperationPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 租户为已完成的报修单评分，提交成功后以 RESULT_OK 关闭。
 */
public class TenantRatingFragment extends MalfunctionBaseFragment implements MalUserOperationsView {

    public static final String PAGE_TAG = TenantRatingFragment.class.getSimpleName();
    /**
     * Argument key for the order id; Builder.create writes it and the commit handler reads it.
     */
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    private MalUserOperationPresenter mMalUserOperationPresenter;
    private RatingBar mRatingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_tenant_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar manager may be absent, so the title is set only when there is one.
        if (getToolBarManager() != null) {
            getToolBarManager().setTitle(R.string.malfunction_Waiting_for_Rating);
        }
        // A new presenter for each view, paired with the detach in onDestroyView.
        mMalUserOperationPresenter = new MalUserOperationPresenter();
        mMalUserOperationPresenter.attachView(this);
        mRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_malfunction_fragment_tenant_rating);
        view.findViewById(R.id.commitBtn_malfunction_fragment_tenant_rating).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Fractions are dropped: 3.5 stars sends 3, and 0.5 becomes 0, which is refused
                // with a prompt instead of being sent.
                int rate = (int) mRatingBar.getRating();
                if (rate == 0) {
                    showInfo(R.string.malfunction_please_score_the_service);
                    return;
                }
                // The fragment must be made through Builder.create, which sets the order id
                // argument read here.
                mMalUserOperationPresenter.review(getArguments().getString(ARG_MalfunctionId), rate);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attachView in onViewCreated, so a recreated view gets a fresh presenter.
        mMalUserOperationPresenter.detachView(false);
    }

    @Override
    public void showEditMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg, ResultBean result) {
        // RESULT_OK tells the starting page that the rating was sent; finish closes the whole host
        // activity, not only this fragment.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Left empty, so after a failure the page stays as it was and the user can tap commit again.
     */
    @Override
    public void showEditMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg) {
    }

    public static class Builder extends MalfunctionFragmentBuilder<TenantRatingFragment> implements Parcelable {

        private String mMalfunctionId;

        /**
         * @param malfunctionId the order that is rated
         */
        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public TenantRatingFragment create() {
            TenantRatingFragment fragment = new TenantRatingFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(args);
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
            // Only the id is written, and the Parcel constructor reads it back the same way.
            dest.writeString(mMalfunctionId);
        }

        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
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
}
