/*
 * Shows the page for creating a VisitorManagement record and wires it to a creator presenter. The
 * Builder puts the record id into the fragment's arguments bundle under "ARG_VisitorManagementId".
 * When the view is created, the fragment reads that id back, builds the presenter with it,
 * attaches itself as the presenter's view and sets up the toolbar. It then asks the presenter to
 * update the editor. The presenter reports back through the three show...Ui callbacks and is
 * detached again when the view is destroyed.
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

import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementCreatorPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementCreatorView;
import com.welbelia.fun.visitorregisterimpl.R;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;

/**
 * 這裡是 VisitorManagement編輯頁
 */
public class VisitorManagementCreatorFragment extends VisitorManagementBaseFragment implements VisitorManagementCreatorView {
    /**
     * Name the page is known by; Builder.getPageTag returns it for the base builder.
     */
    public static final String PAGE_TAG = VisitorManagementCreatorFragment.class.getSimpleName();

    /**
     * Created in onViewCreated and used again in onDestroyView, so it stays null until the view
     * exists.
     */
    private VisitorManagementCreatorPresenter mVisitorManagementCreatorPresenter;

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so the work started here cannot touch any views yet.
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.visitormanagement_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key must match the one Builder.create writes; getArguments() returns null if the
        // fragment was given no arguments bundle.
        String VisitorManagementId = getArguments().getString("ARG_VisitorManagementId");
        mVisitorManagementCreatorPresenter = new VisitorManagementCreatorPresenter(VisitorManagementId);
        // The view is attached before updateVisitorManagementEditor is called, so the presenter
        // has a target for its callbacks.
        mVisitorManagementCreatorPresenter.attachView(this);

        // uiAction relies on getView(), which only returns the layout after onCreateView has
        // returned, so it runs here rather than in onAttach.
        uiAction();

        mVisitorManagementCreatorPresenter.updateVisitorManagementEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the attachView made in onViewCreated.
        mVisitorManagementCreatorPresenter.detachView(false);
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
        // The toolbar manager comes from the base fragment.
        getToolBarManager().setTitle("New VisitorManagement");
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
     * Collects the record id and turns it into a fragment with that id in its arguments; it is
     * Parcelable so it can travel inside a Bundle or Intent.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementCreatorFragment> implements Parcelable {

        private String mVisitorManagementId;

        public Builder(Context context, String VisitorManagementId) {
            super(context);
            mVisitorManagementId = VisitorManagementId;
        }

        protected Builder(Parcel in) {
        }

        /**
         * A single null argument resolves to the Parcel constructor, the only one-argument
         * constructor.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public VisitorManagementCreatorFragment create() {
            VisitorManagementCreatorFragment fragment = new VisitorManagementCreatorFragment();

            Bundle args = new Bundle();
            // This is the same key onViewCreated reads, and a null id is stored as null.
            args.putString("ARG_VisitorManagementId", mVisitorManagementId);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Parcelable needs this static CREATOR to rebuild Builders from a parcel.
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
            // Returns 0 because the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * Callback from the presenter with the upload argument to show in the editor.
     */
    @Override
    public void showVisitorManagementEditorUI(VisitorManagementServerInterface.UploadVisitorManagementArg uploadVisitorManagementArg) {

    }

    @Override
    public void showUploadEditedVisitorManagementSuccUi(VisitorManagementServerInterface.UploadVisitorManagementArg uploadVisitorManagementArg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedVisitorManagementFailUi(VisitorManagementServerInterface.UploadVisitorManagementArg arg) {

    }
}
