/*
 * Shows the detail page of one VisitorManagement record and wires it to a detail presenter. The
 * Builder keeps the record id, writes it to and reads it from a parcel, and puts it in the
 * fragment's arguments under "ARG_VisitorManagementId". When the view is created, the fragment
 * reads the id back, builds the presenter with it, attaches itself, titles the toolbar and hides
 * its save action. It then asks the presenter to update the detail. The presenter answers through
 * the loading, empty, fail and detail callbacks, and the view is detached in onDestroyView.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementDetailPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementDetailView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;

/**
 * 這裡是 VisitorManagement詳細資料
 */
public class VisitorManagementDetailFragment extends VisitorManagementBaseFragment implements VisitorManagementDetailView {
    public static final String PAGE_TAG = VisitorManagementDetailFragment.class.getSimpleName();

    /**
     * Only set in onViewCreated, so onDestroyView depends on that method having run first.
     */
    private VisitorManagementDetailPresenter mVisitorManagementDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        // Runs before any view exists, so only argument work belongs here.
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.visitormanagement_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key must match the one Builder.create writes; getArguments() is null if no bundle
        // was set.
        String VisitorManagementId = getArguments().getString("ARG_VisitorManagementId");
        mVisitorManagementDetailPresenter = new VisitorManagementDetailPresenter(VisitorManagementId);
        // The view is attached before updateVisitorManagementDetail, so the presenter's state
        // callbacks have somewhere to go.
        mVisitorManagementDetailPresenter.attachView(this);

        // getView() inside uiAction only returns the inflated layout once onCreateView has
        // returned.
        uiAction();

        mVisitorManagementDetailPresenter.updateVisitorManagementDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the attachView made in onViewCreated.
        mVisitorManagementDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        View rootView = getView();

        findViews(rootView);
        initUI();
    }

    /**
     * ==================================================
     * UI 初始化.
     * ==================================================
     */
    private void initUI() {
        // 初始化畫面元件
        initViews();
        // 各元件 setOnInteractListener
        setOnInteractListener();
    }

    private void initViews() {
        // The setter returns the toolbar manager, so showSave(false) chains on; this read-only
        // page hides the save action.
        getToolBarManager().setTitle("記錄詳情").showSave(false);
    }

    // /////////////////////////////////////////////////////////////////
    // 各個元件 View 來源定義
    // /////////////////////////////////////////////////////////////////
    private void findViews(View rootView) {

    }

    // /////////////////////////////////////////////////////////////////
    // 各個元件對 User 事件處理
    // /////////////////////////////////////////////////////////////////
    private void setOnInteractListener() {
    }

    // /////////////////////////////////////////////////////////////////
    // 取得畫面 Argument 定義的變數
    // /////////////////////////////////////////////////////////////////

    /**
     * 取 Arguments 物件
     */
    private void initArgs() {
    }

    /**
     * Carries the record id into the fragment's arguments and can be parceled with the id in it.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementDetailFragment> implements Parcelable {

        private String mVisitorManagementId;

        public Builder(Context context, String VisitorManagementId) {
            super(context);
            mVisitorManagementId = VisitorManagementId;
        }

        protected Builder(Parcel in) {
            // Must read in the same order writeToParcel writes, which is a single string.
            mVisitorManagementId = in.readString();
        }

        @Override
        public VisitorManagementDetailFragment create() {
            VisitorManagementDetailFragment fragment = new VisitorManagementDetailFragment();

            Bundle args = new Bundle();
            // This is the same key onViewCreated reads.
            args.putString("ARG_VisitorManagementId", mVisitorManagementId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Parcelable needs this static CREATOR to rebuild Builders through the Parcel constructor.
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id is the only field written, matching the single readString in the Parcel
            // constructor.
            dest.writeString(mVisitorManagementId);
        }
    }

    /**
     * The presenter calls these four callbacks to switch between the loading, empty, failed and
     * loaded states.
     */
    @Override
    public void showLoadingVisitorManagementDetailUi() {

    }

    @Override
    public void showEmptyVisitorManagementDetailUi() {

    }

    @Override
    public void showFailVisitorManagementDetailUi() {

    }

    @Override
    public void showVisitorManagementDetailUi() {

    }
}
