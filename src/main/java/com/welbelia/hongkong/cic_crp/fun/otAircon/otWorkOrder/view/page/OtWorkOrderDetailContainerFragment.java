/*
 * Hosts a work-order detail page with two tabs. Builder stores the defect id, the staff role and a
 * go-to-comments flag in the arguments, and createPresenter and the pager adapter read them back.
 * onViewCreated looks up the views and then asks the presenter to load the detail; when the
 * presenter calls showOrderDetailUi, a ViewPager is built with a status page at position 0 and an
 * info page at position 1, and tab selection restyles each tab. The go-to-comments flag is acted
 * on at most once per fragment instance, tracked by mHasGo2CommentList.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderDetailPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderDetailView;

public class OtWorkOrderDetailContainerFragment extends OtWorkOrderBaseFragment<OtWorkOrderDetailView, OtWorkOrderDetailPresenter> implements OtWorkOrderDetailView {
    /**
     * Key shared by Builder.create, createPresenter and the adapter's getItem; all three must read
     * and write the same string.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    public static final String PAGE_TAG = OtWorkOrderDetailContainerFragment.class.getSimpleName();

    TabLayout mTabLayout;
    ViewPager mPagerView;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private RepairStateListAdapter mRepairStateListAdapter;
    /**
     * Set after the first go2CommentListPage call so later showOrderDetailUi calls do not repeat
     * it.
     */
    private boolean mHasGo2CommentList;


    public OtWorkOrderDetailContainerFragment() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_fragment_detail_container, container, false);
    }

    @Override
    public OtWorkOrderDetailPresenter createPresenter() {
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        String id = getArguments().getString(ARG_DefectId);
        // The presenter constructor takes the id first, then the role.
        return new OtWorkOrderDetailPresenter(id, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }


    void dataAction() {
        initArgs();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
        // Views are looked up before the load starts, so they are assigned when the presenter's
        // callbacks arrive.
        updateRepairDetail();
    }


    void updateRepairDetail() {
        presenter.updateRepairDetail();
    }


    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout_ot_fragment_detail_container);
        mPagerView = (ViewPager) rootView.findViewById(R.id.pagerview_ot_fragment_detail_container);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_ot_fragment_detail_container);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_ot_fragment_detail_container);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_ot_fragment_detail_container);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ot_detail_Application_Details);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void showOrderDetailUi() {
        // Each call builds a new adapter with an empty fragment cache.
        mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
        mPagerView.setAdapter(mRepairStateListAdapter);
        // A limit of 3 exceeds the two pages, so both pages stay alive while the user switches
        // tabs.
        mPagerView.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mPagerView);

        // 选择状态设置
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (i == mPagerView.getCurrentItem()) {
                switchStateUi(tab, true);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchStateUi(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switchStateUi(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switchStateUi(tab, true);
            }
        });

        // 直接进入评论页面，情况统一的
        if (!mHasGo2CommentList && getArguments().getBoolean("ARG_Go2CommentList")) {
            go2CommentListPage();
            mHasGo2CommentList = true;
        }
    }

    /**
     * Tabs without a custom view are left unchanged; otherwise a selected tab gets white text and
     * a selected icon, and an unselected tab gets colorPrimary text.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tv = (TextView) customView.findViewById(R.id.tv_ot_item_state_tab);
        int color = isSelected ? android.R.color.white : R.color.colorPrimary;
        tv.setTextColor(getResources().getColor(color));
        ImageView iv = (ImageView) customView.findViewById(R.id.iv_ot_item_state_tab);
        iv.setSelected(isSelected);
    }

    private void go2CommentListPage() {
    }

    private void setOnInteractListener() {

    }


    private void initArgs() {

    }

    private void initInfo(OtWorkOrderBean defectBean) {
    }

    @Override
    public void showEmptyOrderDetailUi() {

    }

    @Override
    public void showLoadingOrderDetailUi() {

    }

    @Override
    public void showFailOrderDetailUi() {

    }


    /**
     * Caches created fragments by position, so getItem returns the same instance for a position on
     * every call.
     */
    private class RepairStateListAdapter extends FragmentPagerAdapter {
        public static final int ITEM_COUNT = 2;
        private SparseArray<OtWorkOrderBaseFragment> mListFragmentSparseArray = new SparseArray<>();

        public RepairStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public OtWorkOrderBaseFragment getItem(int position) {
            OtWorkOrderBaseFragment fragment = mListFragmentSparseArray.get(position);
            if (fragment == null) {
                String id = getArguments().getString(ARG_DefectId);
                String appStaffRole = getArguments().getString("ARG_AppStaffRole");
                // Position 0 is the status page and every other position is the info page; the two
                // Builders take id and role in opposite order, so each call must match its own
                // constructor.
                switch (position) {
                    case 0:
                        fragment = new OtWorkOrderDetailStatusFragment.Builder(getActivity(), id, appStaffRole).create();
                        break;
                    default:
                        fragment = new OtWorkOrderDetailInfoFragment.Builder(getActivity(), appStaffRole, id).create();
                        break;
                }
                mListFragmentSparseArray.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int resId;
            // Titles follow the same mapping as getItem: 0 is status, and anything else is info.
            switch (position) {
                case 0:
                    resId = R.string.ot_detail_Application_Status;
                    break;
                default:
                    resId = R.string.ot_detail_Application_Info;
                    break;
            }
            return getString(resId);
        }

        @Override
        public int getCount() {
            return ITEM_COUNT;
        }
    }

    /**
     * Parcels the id, the role and the flag in this order, and Builder(Parcel) reads them back in
     * the same order.
     */
    public static class Builder extends OtWorkOrderFragmentBuilder<OtWorkOrderDetailContainerFragment> implements Parcelable {

        private String mDefectId;
        private String mAppStaffRole;
        private boolean mGo2CommentList;

        public Builder(Context context, String defectId, String appStaffRole,  boolean go2CommentList) {
            super(context);
            mDefectId = defectId;
            mAppStaffRole = appStaffRole;
            mGo2CommentList = go2CommentList;
        }

        @Override
        public OtWorkOrderDetailContainerFragment create() {
            OtWorkOrderDetailContainerFragment fragment = new OtWorkOrderDetailContainerFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId, mDefectId);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            bundle.putBoolean("ARG_Go2CommentList", mGo2CommentList);
            fragment.setArguments(bundle);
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
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
            // The boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
            dest.writeByte(this.mGo2CommentList ? (byte) 1 : (byte) 0);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
            this.mGo2CommentList = in.readByte() != 0;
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
