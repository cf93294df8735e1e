/*
 * Editor fragment for adding or modifying a sample, created through its Builder. The Builder holds
 * an optional sample id, writes it into the fragment's arguments in create, and carries it through
 * a Parcel so that a saved builder can be rebuilt. createPresenter reads the id back from those
 * arguments, so the fragment must be produced by Builder.create. onAttach runs dataAction.
 * onViewCreated runs uiAction, which binds views and sets the title, then requests the editor data
 * with updateSampleEditor.
 */
package com.welbelia.fun.l_register_activity.sample.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.presenter.SampleEditorPresenter;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleBaseFragment;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleFragmentBuilder;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleEditorView;

/**
 * 功能描述：通用的编辑fragment
 */
public class SampleEditorFragment extends SampleBaseFragment<SampleEditorView, SampleEditorPresenter> implements
        SampleEditorView {

    public final static String PAGE_TAG = SampleEditorFragment.class.getSimpleName();

    /**
     * fragment的页面创建器
     */
    public static class Builder extends SampleFragmentBuilder<SampleEditorFragment> implements Parcelable {
        /**
         * Bundle key shared by create, which writes the id, and createPresenter, which reads it.
         * Both must use this same constant.
         */
        public final static String ARG_SampleId = "ARG_SampleId";
        /**
         * The id passed to the constructor. It is null for a builder made by newAdditionInstance.
         */
        private String mSampleId;

        public static Builder newAdditionInstance() {
            // Both the context and the id are null. create then stores null under ARG_SampleId,
            // and the presenter receives a null id.
            return new Builder(null, null);
        }

        public Builder(Context context, String SampleId) {
            super(context);
            this.mSampleId = SampleId;
        }


        /*================== 模板方法 ====================*/

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public SampleEditorFragment create() {
            SampleEditorFragment fragment = new SampleEditorFragment();
            Bundle args = new Bundle();
            // putString accepts null, so an absent id is stored as null rather than skipped, and
            // getString later returns null.
            args.putString(ARG_SampleId, mSampleId);
            fragment.setArguments(args);
            return fragment;
        }

        /*================== Parcelable ====================*/

        protected Builder(Parcel in) {
            // Fields must be read in the same order writeToParcel writes them. Only one string is
            // written, so a single readString is enough.
            mSampleId = in.readString();
        }

        /**
         * mSampleId is written to the parcel, so a restored builder keeps it.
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
            // Returning 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the Parcel constructor. The Context is not written.
            dest.writeString(mSampleId);
        }
    }

    /*================== 重写相关生命周期 ====================*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleEditorPresenter createPresenter() {
        // getArguments() is the Bundle set in Builder.create. A fragment created without it has
        // null arguments and throws here.
        String id = getArguments().getString(Builder.ARG_SampleId);
        return new SampleEditorPresenter(id);
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView, so dataAction cannot rely on views.
        super.onAttach(activity);
        //#关键位置，MVP中去数据加载动作
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //#关键位置，MVP中去UI加载动作
        uiAction();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Editor loading starts only after findViews and initUI, so views are bound and the title
        // is set before the presenter is asked.
        presenter.updateSampleEditor();
    }


    /*================== 初始化 ====================*/

    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager is inherited from SampleBaseFragment.
        mToolBarManager.setTitle("Test");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    /*================== 接口实现 ====================*/

    @Override
    public void showSampleDetailUi() {

    }

    @Override
    public void showFailSampleDetailUi() {

    }

    @Override
    public void showEmptySampleDetailUi() {

    }

    @Override
    public void showLoadingSampleDetailUi() {

    }

    @Override
    public void showSampleModificationUi(SampleServerInterface.UploadSampleArg sampleArg) {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void showSampleAdditionUi() {

    }

}
