/*
 * Shows work-order records split by status, one pager page per status, each page an
 * OtWorkOrderMultiListFragment. The staff role reaches the fragment through the Builder's
 * arguments and is passed on to the presenter and to every page fragment. Once the presenter has
 * the status list, showRepairStateListUi builds a FragmentPagerAdapter over it, links the
 * TabLayout, gives each tab a custom view and recolours tabs as the selection changes.
 * go2ThirdPage reloads pages on request and relies on the adapter already existing.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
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

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page.OtWorkOrderMultiListFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.presenter.OtWorkOrderStatusListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.view.inter.OtWorkOrderStateListView;
import com.welbelia.utils.resource.SysRes;

public class OtWorkOrderStateListFragment extends
        OtWorkOrderBaseFragment<OtWorkOrderStateListView, OtWorkOrderStatusListPresenter>
        implements OtWorkOrderStateListView {
    public static final String PAGE_TAG = OtWorkOrderStateListFragment.class.getSimpleName();
    private LayoutInflater mLayoutInflater;

    /**
     * Found with findViewById in findViews instead of ButterKnife.
     */
    ViewPager mPagerView;
    TabLayout mTabLayout;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Null until showRepairStateListUi first runs; go2ThirdPage dereferences it, so it can be
     * called only after the status list has been shown.
     */
    private RepairStateListAdapter mRepairStateListAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_fragment_status_list, container, false);
    }

    @NonNull
    @Override
    public OtWorkOrderStatusListPresenter createPresenter() {
        // The arguments exist only when the fragment was made by Builder.create; a fragment made
        // any other way has a null bundle here.
        String appStaffRole = getArguments().getString(OtWorkOrderStateListFragment.Builder.ARG_AppStaffRole);
        return new OtWorkOrderStatusListPresenter(appStaffRole);
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Asks for the status list after findViews, so the pager and tab layout are set when the
        // presenter calls back.
        presenter.updateRepairStateList();
    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_ot_fragment_status_list);
        mPagerView = (ViewPager) view.findViewById(R.id.viewpager_ot_fragment_status_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets a default title from resources; showTitleUi may later replace it with a string from
        // the presenter.
        getToolBarManager().setTitle(R.string.ot_list_title_Application_Records);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showTitleUi(String title) {
        mToolBarManager.setTitle(title);
    }

    @Override
    public void showLoadingRepairStateListUi() {

    }

    // Reloads the current page, then switches to the given page and reloads it too.
    public void go2ThirdPage(int position) {
        int currentPosition = mPagerView.getCurrentItem();
        // getItem returns the cached fragment for that status, so this reloads the very instance
        // the pager is showing.
        mRepairStateListAdapter.getItem(currentPosition).reLoadFirstPage();

        // Skips a second reload when the target is already the current page.
        if (currentPosition != position) {
            mPagerView.setCurrentItem(position);
            mRepairStateListAdapter.getItem(position).reLoadFirstPage();
        }
    }

    @Override
    public void showRepairStateListUi() {
        // Later calls only refresh the existing adapter; tabs, custom views and the tab listener
        // are set up once, on the first call.
        if (mRepairStateListAdapter != null && mPagerView.getAdapter() != null) {
            mRepairStateListAdapter.notifyDataSetChanged();
        } else {
            mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairStateListAdapter);
            // Creates one tab per page, titled by getPageTitle.
            mTabLayout.setupWithViewPager(mPagerView);

            // With one status or none, the tab strip is hidden and no custom tab views or listener
            // are installed.
            boolean isMultiPage = presenter.getRepairStateListSize() > 1;
            SysRes.setVisibleOrGone(mTabLayout, isMultiPage);

            if (isMultiPage) {
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = mTabLayout.getTabAt(i);
                    if (tab != null) {
                        tab.setCustomView(mRepairStateListAdapter.getTabView(i));
                    }

                    // Highlights the tab that is already current, since the listener added below
                    // only fires on later changes.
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
            }

        }
        // On every call, including refreshes, the pager moves to index 1, the second status;
        // ViewPager clamps this to the last page when there are fewer pages.
        mPagerView.setCurrentItem(1);
    }

    private void switchStateUi(TabLayout.Tab tab, boolean isFocused) {
        // Null for a tab that never got a custom view, which happens when the strip is hidden.
        View tabContentView = tab.getCustomView();
        if (tabContentView == null) {
            return;
        }

        TextView tvState = (TextView) tabContentView.findViewById(R.id.tv_ot_item_state_tab);

        // Focused tabs get white text, others the primary colour.
        @ColorRes int colorId = isFocused ? android.R.color.white : R.color.colorPrimary;
        tvState.setTextColor(getResources().getColor(colorId));

        ImageView ivState = (ImageView) tabContentView.findViewById(R.id.iv_ot_item_state_tab);
        // The selected flag lets a state-list drawable on the icon switch its image.
        ivState.setSelected(isFocused);
    }

    @Override
    public void showEmptyRepairStateListUi() {

    }

    @Override
    public void showFailRepairStateListUi() {

    }

    @Override
    public void showSelectedRepairStateUiAction(OtWorkOrderStatusBean repairStateBean) {
        showInfo(repairStateBean.getStateNameResId());
    }

    private void initArgs() {
    }

    private class RepairStateListAdapter extends
            FragmentPagerAdapter {
        /**
         * Keyed by repairStateId rather than position, so each status keeps one fragment even if
         * its position changes.
         */
        private SparseArray<OtWorkOrderMultiListFragment> mListFragmentSparseArray =
                new SparseArray<>();

        public RepairStateListAdapter(
                FragmentManager fm) {
            super(fm);
        }

        @Override
        public OtWorkOrderMultiListFragment getItem(int position) {
            final OtWorkOrderStatusBean repairStateBean8Position =
                    getRepairStateBean8Position(position);
            int repairStateId = repairStateBean8Position.getRepairStateId();
            OtWorkOrderMultiListFragment fragment = mListFragmentSparseArray.get(repairStateId);

            if (fragment == null) {
                // Each page fragment gets the same staff role that this fragment received in its
                // arguments.
                String role = getArguments().getString(OtWorkOrderStateListFragment.Builder.ARG_AppStaffRole);
                fragment = new OtWorkOrderMultiListFragment
                        .Builder(
                        getActivity(), repairStateBean8Position, role)
                        .create();
                mListFragmentSparseArray.put(repairStateId, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return presenter.getRepairStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            OtWorkOrderStatusBean state = getRepairStateBean8Position(position);
            int stateNameResId = state
                    .getStateNameResId();
            return getString(stateNameResId);
        }

        private OtWorkOrderStatusBean getRepairStateBean8Position(int position) {
            return presenter.getRepairStateBean8Position(position);
        }

        public View getTabView(int position) {
            // Inflated with no parent, so the root's XML layout params are dropped and the
            // TabLayout lays out the view itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ot_item_state_tab, null, false);
            TextView tvState = (TextView) view.findViewById(R.id.tv_ot_item_state_tab);
            String stateName = getString(getRepairStateBean8Position(position).getStateNameResId());
            tvState.setText(stateName);
            ImageView ivState = (ImageView) view.findViewById(R.id.iv_ot_item_state_tab);
            return view;
        }
    }

    /**
     * Carries the staff role: create copies it into the arguments bundle, and the Parcel methods
     * save and restore it so the builder survives being parcelled.
     */
    public
    static class Builder extends OtWorkOrderFragmentBuilder<OtWorkOrderStateListFragment>
            implements Parcelable {
        @Override
        public OtWorkOrderStateListFragment create() {
            OtWorkOrderStateListFragment fragment = new OtWorkOrderStateListFragment();
            Bundle args = new Bundle();

            args.putString(ARG_AppStaffRole, mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Bundle key shared by create, createPresenter and the adapter's getItem.
         */
        private static final String ARG_AppStaffRole = "ARG_AppStaffRole";
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The one string written here is read back in the same order by the Parcel
            // constructor.
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
        }

        public static final Creator<Builder>
                CREATOR = new Creator<Builder>
                () {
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
