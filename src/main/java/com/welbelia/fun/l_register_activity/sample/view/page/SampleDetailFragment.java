/*
 * Detail page fragment built through its nested Builder. The Builder creates the fragment with an
 * empty argument Bundle and is Parcelable with no state of its own. onAttach runs dataAction. Once
 * the view exists, onViewCreated runs uiAction, which binds views and sets the toolbar title, and
 * then asks the presenter for the detail with updateSampleDetail. The presenter is built with a
 * fixed id string, not with a value read from the arguments.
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
import com.welbelia.fun.l_register_activity.sample.presenter.SampleDetailPresenter;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleBaseFragment;
import com.welbelia.fun.l_register_activity.sample.view.base.SampleFragmentBuilder;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleDetailView;

/**
 * 功能描述：sample样例  ---的详情页。
 */
public class SampleDetailFragment extends SampleBaseFragment<SampleDetailView, SampleDetailPresenter> implements
        SampleDetailView {

    /**
     * Tag returned by Builder.getPageTag. It is the class's simple name, so renaming the class
     * changes the tag.
     */
    public final static String PAGE_TAG = SampleDetailFragment.class.getSimpleName();

    /**
     * fragment的页面创建器
     */
    public static class Builder extends SampleFragmentBuilder<SampleDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }


        /*================== 模板方法 ====================*/

        @Override
        public SampleDetailFragment create() {
            // Each call returns a new fragment with an empty Bundle. getArguments() is therefore
            // non-null later, even though no values are stored.
            SampleDetailFragment Fragment = new SampleDetailFragment();
            Bundle args = new Bundle();
            Fragment.setArguments(args);
            return Fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /*================== Parcelable ====================*/

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable requires this public static CREATOR. It rebuilds a Builder through the Parcel
         * constructor, which reads nothing, matching writeToParcel, which writes nothing. The
         * Context given to the original builder is not carried across.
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

        }
    }

    /*================== 重写相关生命周期 ====================*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to container (false), because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.sample_item_list, container, false);
    }

    @Override
    public SampleDetailPresenter createPresenter() {
        // Every instance passes the same literal id to the presenter.
        return new SampleDetailPresenter("15150B3A1F7C8F4F");
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView, so the argument setup in dataAction happens before
        // any view exists.
        super.onAttach(activity);
        //#关键位置，MVP中去数据加载动作
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //#关键位置，MVP中去UI加载动作
        uiAction();
        // Runs after uiAction, so views are bound and the title is set before the presenter is
        // asked for the detail.
        presenter.updateSampleDetail();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view produced by onCreateView. It is non-null here because
        // uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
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
        // mToolBarManager is inherited from SampleBaseFragment. The title is set again each time
        // the view is created.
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

}
