/*
 * Concrete page of the sample framework: it inflates the sample_item_list layout, creates a
 * SampleFwPresenter and runs its setup from lifecycle callbacks. onAttach prepares data through
 * initArgs before any view exists. onViewCreated then binds ButterKnife fields, sets the title
 * through mToolBarManager and calls updateSampleDetail on the presenter. The nested Builder makes
 * new instances that each carry an empty argument bundle, and it can be passed through a Parcel,
 * although it writes no state into it.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.view.page;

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
import com.welbelia.fun.l_register_activity.sample_model_framework.presenter.SampleFwPresenter;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.base.SampleFwBaseFragment;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.base.SampleFwFragmentBuilder;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwView;

/**
 * view 具体实现层
 */
public class SampleFwFragment extends SampleFwBaseFragment<SampleFwView, SampleFwPresenter> implements SampleFwView {

    /**
     * The simple class name doubles as the page tag, which the Builder returns from getPageTag.
     */
    public static final String PAGE_TAG = SampleFwFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleFwPresenter createPresenter() {
        return new SampleFwPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs in onAttach, before onCreateView, so argument data is ready before any view work
        // starts.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the inflated view only once onCreateView has returned, so binding has
        // to happen here and not in onAttach.
        uiAction();

        /*
         * 具体功能需求业务在该处实现
         */
        presenter.updateSampleDetail();
    }

    /**
     * 数据的具体内容的实现在该处理
     */
    void dataAction() {
        initArgs();
    }

    /**
     * ui界面的具体内容的实现在该处理
     */
    void uiAction() {
        /*
         * 实例化字段
         */
        findViews(getView());

        /*
         * 初始化视图
         */
        initUI();
    }

    /*
     * 实例化字段
     */
    private void findViews(View view) {
        // Binds this fragment's annotated fields to views inside the given root, and initUI relies
        // on these fields being set.
        ButterKnife.bind(this, view);
    }

    /**
     * 初始化视图
     * 在初始前必需实例化字段
     */
    private void initUI() {

        /*
         * 初始化其他操作
         */
        initViews();

        /*
         * 设置其他点击事件等
         */
        setOnInteractListener();
    }

    /*
     *  设置界面标题
     */
    private void initViews() {
        mToolBarManager.setTitle("Test");
    }

    /**
     * 数据的初始化或实例化的字段将在该处理
     */
    private void initArgs() {
    }

    /**
     * FindView后实现的方法。
     */
    private void setOnInteractListener() {

    }

    /**
     * 创建该fragment的builder
     */
    public static class Builder extends SampleFwFragmentBuilder<SampleFwFragment>
            implements Parcelable {
        @Override
        public SampleFwFragment create() {
            SampleFwFragment fragment = new SampleFwFragment();
            // An empty bundle is set so that getArguments() returns a bundle, not null, for code
            // that reads arguments later.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag(){
            return PAGE_TAG;
        }

        public Builder() {
            super();
        }

        public Builder(Context context) {
            super(context);
        }
        /**
         * Nothing is read from the Parcel, so an unparcelled Builder matches one made by the
         * no-argument constructor.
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
         * Parcelable factory; each call gives a new Builder, or an array of the requested size.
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
    }

}
