/*
 * Credential detail page. The Builder stores a credential id in the fragment's arguments; once the
 * view exists, that id goes to a detail presenter, which is attached to this fragment and asked
 * for the detail. The presenter reports back through the loading, empty, fail and success
 * callbacks of AccessCredentialsDetailView. onDestroyView detaches it, so attach and detach follow
 * the view's lifetime rather than the fragment's.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDetailView;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsDetailPresenter;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;

public class AccessCredentialsDetailFragment extends AccessCredentialsBaseFragment implements AccessCredentialsDetailView {

    public static final String PAGE_TAG = AccessCredentialsDetailFragment.class.getSimpleName();

    private AccessCredentialsDetailPresenter mAccessCredentialsDetailPresenter;

    //region Builder
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsDetailFragment> implements Parcelable {

        private String mAccessCredentialsId;


        /**
         * The id is kept as given, including null, and written into the arguments by create.
         */
        public Builder(Context context, String accessCredentialsId) {
            super(context);
            mAccessCredentialsId = accessCredentialsId;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public AccessCredentialsDetailFragment create() {
            AccessCredentialsDetailFragment fragment = new AccessCredentialsDetailFragment();

            Bundle bundle = new Bundle();
            // Uses the same literal key that onViewCreated reads; both sides must change together.
            bundle.putString("ARG_AccessCredentialsId", mAccessCredentialsId);
            fragment.setArguments(bundle);

            return fragment;
        }

        protected Builder(Parcel in) {
            // Unlike the creator page's builder, this reads the parcel without a null check, so it
            // expects the real Parcel that CREATOR passes in.
            mAccessCredentialsId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is parcelled; it is read back in the same order by the Parcel
            // constructor.
            dest.writeString(mAccessCredentialsId);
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
        // Runs before onCreateView, when no view or presenter exists yet.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.accesscredentials_fragment_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null for fragments built by Builder.create; the id may still be
        // null if the builder was given null.
        String accessCredentialsId = getArguments().getString("ARG_AccessCredentialsId");

        mAccessCredentialsDetailPresenter = new AccessCredentialsDetailPresenter(accessCredentialsId);
        mAccessCredentialsDetailPresenter.attachView(this);

        uiAction();

        // Requested after attachView so the presenter's callbacks land on this fragment, and after
        // uiAction so the toolbar title is already set.
        mAccessCredentialsDetailPresenter.updateAccessCredentialsDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching here matches the attach in onViewCreated, so a recreated view gets a fresh
        // presenter instead of sharing the old one.
        mAccessCredentialsDetailPresenter.detachView(false);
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
        // Fixed English title string; the QR page uses a string resource instead.
        getToolBarManager().setTitle("AccessCredentials Detail");//TODO 多國語言
    }

    private void setOnInteractListener() {

    }

    //region AccessCredentialsDetailView
    @Override
    public void showLoadingAccessCredentialsDetailUi() {

    }

    @Override
    public void showEmptyAccessCredentialsDetailUi() {

    }

    @Override
    public void showFailAccessCredentialsDetailUi() {

    }

    @Override
    public void showAccessCredentialsDetailUi() {

    }
    //endregion

}
