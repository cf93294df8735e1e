/*
 * Shows one repair request's details to staff as tabbed pages in a ViewPager with a TabLayout,
 * behind a ViewAnimator that switches between content, loading, empty and fail states. The nested
 * Builder puts the role id, malfunction id and tab name into the fragment arguments. onViewCreated
 * creates the presenter from those ids, binds the views and starts the load. The presenter then
 * calls back the show* methods. When details arrive, showMalfunctionDetailUi builds the tab list
 * from the role and the loaded status, installs the pager adapter and jumps to the tab named in
 * the arguments.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionBeanHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionDetailsStaffPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.MalfunctionDetailView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 報修單明細頁面
 */
public class MalfunctionStaffDetailFragment extends MalfunctionStaffDetailBaseFragment implements MalfunctionDetailView {


    /**
     * 查看指定的詳情的頁面
     */
    public static final String EXTRA_MalfunctionDetailTargetIndex = "EXTRA_MalfunctionDetailTargetIndex";
    /**
     * 用於調整 Tab
     */
    public static final String ARG_TabName = "ARG_TabName";
    /**
     * The simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = MalfunctionStaffDetailFragment.class.getSimpleName();

    /**
     * Bound by findViews during onViewCreated, so these stay null until the view exists.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;

    TextView mFailTv, mEmptyTv;
    /**
     * Children 0 to 3 are used as content, loading, empty and fail, going by the show* methods at
     * the end of the class.
     */
    ViewAnimator mViewAnimator;
    private MalfunctionReqStateListAdapter mMalfunctionReqStateListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Created in onViewCreated. getMalfunctionStatus reads its bean, so tabs can only be built
     * after it has loaded.
     */
    private MalfunctionDetailsStaffPresenter mMalfunctionDetailsStaffPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The ids must exist in repair_request_fragment_detail_staff, the layout inflated in
     * onCreateView.
     */
    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_repair_request_fragment_detail_staff);
        mViewPager = (ViewPager) view.findViewById(R.id.pagerview_repair_request_fragment_detail_staff);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_detail_staff);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_detail_staff);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.repair_request_fragment_detail_staff, container, false);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so work started here cannot touch the views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built from the role id in the arguments and the malfunction id. It must
        // exist before uiAction and updateMalfunctionDetail below use it.
        mMalfunctionDetailsStaffPresenter = new MalfunctionDetailsStaffPresenter(getMalfunctionId(), getRoleId());
        mMalfunctionDetailsStaffPresenter.attachView(this);

        // getView returns the inflated layout only after onCreateView, which is why view binding
        // happens here and not in onAttach.
        uiAction();
        updateMalfunctionDetail();
    }

    public void updateMalfunctionDetail() {
        // Starts the same load used on first display and on retry taps. The presenter answers
        // through the show* callbacks.
        mMalfunctionDetailsStaffPresenter.updateMalfunctionDetail();
    }
    public void reUpdateMalfunctionDetail() {
        // Same request, but through the presenter's overload that takes a boolean, here passed
        // false.
        mMalfunctionDetailsStaffPresenter.updateMalfunctionDetail(false);
    }


    void uiAction() {
        // Relies on getView being non-null, so it must run after onCreateView.
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_check_post_detail_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Keeps up to four pages on each side alive. getTabFragmentBeen builds at most four tabs,
        // so every child page stays created while switching.
        mViewPager.setOffscreenPageLimit(4);
    }
    private void setOnInteractListener() {
        // Tapping the fail text or the empty text reruns the same load as onViewCreated.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateMalfunctionDetail();
            }
        });
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                updateMalfunctionDetail();
            }
        });
    }

    /**
     * 充公項目
     * (自定收費)
     * @return
     */
    private TabFragmentBean getInstant_Charge() {
        // Each getInstant_ method returns a new bean of one tab type. The bean constructor takes
        // the ids and status at that moment.
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_Charge);
    }

    /**
     * 審核資訊
     * @return
     */
    private TabFragmentBean getInstant_ReviewInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ReviewInfo);
    }

    /**
     * 收費紀錄
     * @return
     */
    private TabFragmentBean getInstant_ChargeInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ChargeInfo);
    }

    /**
     * 工作紀錄
     * @return
     */
    private TabFragmentBean getInstant_WorkLog() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_WorkLog);
    }

    /**
     * 原始報修單資訊
     * @return
     */
    private TabFragmentBean getInstant_OriginalDetail() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_OriginalDetail);
    }

    /**
     * 管理者派工
     * @return
     */
    private TabFragmentBean getInstant_ManagerDispatch() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ManagerDispatch);
    }

    /**
     * 改派重設
     * @return
     */
    private TabFragmentBean getInstant_ManagerChangeDispatchInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ManagerChangeDispatchInfo);
    }

    /**
     * 報修單資訊
     * @return
     */
    private TabFragmentBean getInstant_ReportOrder() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ReportOrder);
    }

    /**
     * 額外資訊
     * @return
     */
    private TabFragmentBean getInstant_ExtraInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ExtraInfo);
    }


    @Override
    public void showMalfunctionDetailUi() {
        // The tab list is built only now, because the status it depends on comes from the
        // presenter's loaded bean.
        ArrayList<TabFragmentBean> tabFragmentBeen = getTabFragmentBeen();
        // Uses the child fragment manager because the pages are nested fragments of this one.
        mMalfunctionReqStateListAdapter = new MalfunctionReqStateListAdapter(getChildFragmentManager(), tabFragmentBeen);
        mViewPager.setAdapter(mMalfunctionReqStateListAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Four or more tabs scroll, exactly one hides the bar, and two or three are fixed. For
        // example, role "0" gives ReportOrder and OriginalDetail, two tabs, so the mode is fixed.
        if (mTabLayout.getTabCount() > 3) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else if (mTabLayout.getTabCount() == 1) {
            SysRes.setVisibleOrGone(mTabLayout, false);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Marks the tab that is already selected, because the listener added below only reports
        // later changes.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            boolean isTabSelect = i == mViewPager.getCurrentItem();
            if (isTabSelect) {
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

        /**
         * 跳轉至指定的頁面
         */
        String tabName = getArguments().getString(ARG_TabName);
        // Any name not listed falls through the leading default into the "RepairOrder" branch and
        // picks position 0.
        int targetPosition = 0;
        switch (tabName) {
            default:
            case "RepairOrder":
                targetPosition = 0;
                break;
            case "WorkLog":
                // Each lookup returns 0 when the list has no tab of that type, so a missing tab
                // lands on the first page.
                targetPosition = getWorkLogTabPosition();
                break;
            case "ChargeInfo":
                targetPosition = getChargeInfoTabPosition();
                break;
            case "ReviewInfo":
                targetPosition = getReviewInfoTabPosition();
                break;
            case "ExtraInfo":
                targetPosition = getExtraInfoTabPosition();
                break;
        }

        // Applies the jump only when the position lies between 0 and count - 1.
        boolean canDisplayPosition = targetPosition >= 0 ;
        boolean inRange = targetPosition <= mViewPager.getAdapter().getCount() - 1;
        if (canDisplayPosition & inRange) {
            mViewPager.setCurrentItem(targetPosition);
        }

        // Shows the content child, replacing whichever loading, empty or fail child was visible.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * 用來顯示點選的 TAB 欄位，是否為選中狀態
     *
     * @param tab
     * @param checked
     */
    private void switchStateUi(TabLayout.Tab tab, boolean checked) {
        View customView = tab.getCustomView();
        // Returns at once for tabs that have no custom view.
        if (customView == null) {
            return;
        }
    }

    /**
     * 取得綁定在 viewPager 裡面的 TabFragment
     * <p>
     * 依照不同的權限，生成許多類別的 user fragment
     *
     * @return
     */
    private ArrayList<TabFragmentBean> getTabFragmentBeen() {
        // The order here is the on-screen tab order: ReportOrder first, role-specific tabs next,
        // OriginalDetail last.
        ArrayList<TabFragmentBean> result = new ArrayList<>();

        //////// 條件
        String staffRoleId = getRoleId();
        // The status is the loaded bean's type as a string, so this needs the presenter to hold a
        // bean.
        String stateId = getMalfunctionStatus();


        //////// 取得物件
        TabFragmentBean instant_ReportOrder = getInstant_ReportOrder();
        TabFragmentBean instant_ManagerDispatch = getInstant_ManagerDispatch();
        TabFragmentBean instant_ManagerChangeDispatchInfo = getInstant_ManagerChangeDispatchInfo();
        TabFragmentBean instant_OriginalDetail = getInstant_OriginalDetail();
        TabFragmentBean instant_ChargeInfo = getInstant_ChargeInfo();
        TabFragmentBean instant_ReviewInfo = getInstant_ReviewInfo();
        TabFragmentBean instant_WorkLog = getInstant_WorkLog();
        TabFragmentBean instant_ExtraInfo = getInstant_ExtraInfo();
        TabFragmentBean instant_Charge = getInstant_Charge();


        //////// 開放顯示的物件
        /**
         * 共同顯示的物件，需要再最上面
         */
        result.add(instant_ReportOrder);
        // Only role "2" adds tabs here. Roles "0", "1", "3" and any other value add nothing. For
        // example, role "2" with a status before dispatch gives ReportOrder, ManagerDispatch and
        // OriginalDetail.
        switch (staffRoleId) {
            case "0":
            case "1":
                break;
            case "2":
                if (MalfunctionBeanHelper.isStatusBeforeDispatch(stateId)) {
                    result.add(instant_ManagerDispatch);
                }
                // Checked separately from the check above, so a status that passes both helpers
                // yields both manager tabs.
                if (MalfunctionBeanHelper.isStatusAfterDispatch(stateId)) {
                    result.add(instant_ManagerChangeDispatchInfo);
                }
                break;
            case "3":
                break;
        }
        /**
         * 共同顯示的物件: 原始資訊
         */
        result.add(instant_OriginalDetail);

        return result;
    }

    private String getRoleId() {
        // The key must match the one Builder.create writes.
        return getArguments().getString("ARG_RoleId");
    }
    private String getMalfunctionStatus() {
        String result;
        // String.valueOf turns the bean's type into the status string that the helper checks and
        // the tab beans store.
        result = String.valueOf(mMalfunctionDetailsStaffPresenter.getMalfunctionBean().getType());

        return result;
    }

    /**
     * Returns the index of the first WorkLog bean by linear scan. It reads the adapter's list, so
     * the adapter must already be set, as it is when showMalfunctionDetailUi calls this.
     */
    public int getWorkLogTabPosition(){
        ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;
        for (int i = 0; i < tabFragmentBeen.size(); i++) {
            TabFragmentBean tabFragmentBean = tabFragmentBeen.get(i);
            if (tabFragmentBean.mTabType.equals(TabFragmentBean.TAB_TYPE_WorkLog)) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Same scan as getWorkLogTabPosition, for the ChargeInfo type, returning 0 when none is found.
     */
    public int getChargeInfoTabPosition(){
        ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;
        for (int i = 0; i < tabFragmentBeen.size(); i++) {
            TabFragmentBean tabFragmentBean = tabFragmentBeen.get(i);
            if (tabFragmentBean.mTabType.equals(TabFragmentBean.TAB_TYPE_ChargeInfo)) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Same scan for the ReviewInfo type, returning 0 when none is found.
     */
    public int getReviewInfoTabPosition(){
        ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;
        for (int i = 0; i < tabFragmentBeen.size(); i++) {
            TabFragmentBean tabFragmentBean = tabFragmentBeen.get(i);
            if (tabFragmentBean.mTabType.equals(TabFragmentBean.TAB_TYPE_ReviewInfo)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same scan for the ExtraInfo type, returning 0 when none is found.
     */
    public int getExtraInfoTabPosition(){
        ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;
        for (int i = 0; i < tabFragmentBeen.size(); i++) {
            TabFragmentBean tabFragmentBean = tabFragmentBeen.get(i);
            if (tabFragmentBean.mTabType.equals(TabFragmentBean.TAB_TYPE_ExtraInfo)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the child manager, so getItem runs
     * only for a page whose fragment is not there yet.
     */
    private class MalfunctionReqStateListAdapter extends FragmentPagerAdapter {
        private ArrayList<TabFragmentBean> mTabFragmentBeen;

        public MalfunctionReqStateListAdapter(FragmentManager fm, ArrayList<TabFragmentBean> tabFragmentBeen) {
            super(fm);
            // Keeps the caller's list, which is also where the position lookups read tab types.
            this.mTabFragmentBeen = tabFragmentBeen;
        }

        @Override
        public Fragment getItem(int position) {
            // getFragment builds a new fragment on each call, so the pager adapter's caching
            // decides how often this runs.
            return getTabFragmentBean8Position(position).getFragment();
        }


        @Override
        public int getCount() {
            // The page count equals the number of beans, and the TabLayout shows one tab per page.
            int size = mTabFragmentBeen.size();
            return size;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabFragmentBean8Position(position).getTitle();
        }

        private TabFragmentBean getTabFragmentBean8Position(int position) {
            return mTabFragmentBeen.get(position);
        }
    }

    /**
     * An inner, non-static class, so each bean can call the fragment's getMalfunctionId,
     * getRoleId, getMalfunctionStatus, getString and getActivity.
     */
    public class TabFragmentBean {
        public static final String TAB_TYPE_ReportOrder = "TAB_TYPE_ReportOrder";
        public static final String TAB_TYPE_ManagerDispatch = "TAB_TYPE_ManagerDispatch";
        public static final String TAB_TYPE_ManagerChangeDispatchInfo = "TAB_TYPE_ManagerChangeDispatchInfo";
        public static final String TAB_TYPE_OriginalDetail = "TAB_TYPE_OriginalDetail";
        public static final String TAB_TYPE_ChargeInfo = "TAB_TYPE_ChargeInfo";
        public static final String TAB_TYPE_ReviewInfo = "TAB_TYPE_ReviewInfo";
        public static final String TAB_TYPE_WorkLog = "TAB_TYPE_WorkLog";
        public static final String TAB_TYPE_ExtraInfo = "TAB_TYPE_ExtraInfo";
        /**
         * 自訂收費、充公項目
         */
        public static final String TAB_TYPE_Charge = "TAB_TYPE_Charge";

        /**
         * The key that getTitle, getFragment and the position lookups switch or compare on.
         */
        private final String mTabType;
        private String mMalfunctionId;

        /**
         * 狀態
         */
        private String mStateId;
        /**
         * 職位
         */
        private String mStaffRoleId;

        /**
         * Copies the malfunction id, role id and current status when built. Because the status
         * comes from the presenter's bean, beans must be made after a successful load.
         */
        public TabFragmentBean(String tabType) {
            mTabType = tabType;
            mMalfunctionId = getMalfunctionId();
            mStaffRoleId = getRoleId();
            mStateId = getMalfunctionStatus();
        }

        public String getTitle() {
            String result = "";
            // Only four types map to a string resource. The rest keep the initial "" as their
            // title.
            switch (mTabType) {
                case TAB_TYPE_ReportOrder:
                    result = getString(R.string.malfunction_11);
                    break;
                case TAB_TYPE_OriginalDetail:
                    result = getString(R.string.malfunction_25);
                    break;
                case TAB_TYPE_ManagerDispatch:
                    result = getString(R.string.malfunction_12);
                    break;
                case TAB_TYPE_ManagerChangeDispatchInfo:
                    result = getString(R.string.malfunction_22);
                    break;
                case TAB_TYPE_ChargeInfo:
                    break;
                case TAB_TYPE_ReviewInfo:
                    break;
                case TAB_TYPE_WorkLog:
                    break;
                case TAB_TYPE_ExtraInfo:
                    break;
                case TAB_TYPE_Charge:
                    break;
            }
            return result;
        }

        public Fragment getFragment() {
            Fragment result = null;
            switch (mTabType) {
                case TAB_TYPE_ReportOrder:
                    // The ReportOrder page is a MalfunctionDetailFragment created through its
                    // Builder with the malfunction id.
                    result = new MalfunctionDetailFragment.Builder(getActivity(), 0, 0, mMalfunctionId).create();
                    break;

                case TAB_TYPE_ManagerDispatch:
                // Both manager tab types open the same MalfunctionManagerOpsFragment, which gets
                // only the malfunction id.
                case TAB_TYPE_ManagerChangeDispatchInfo:
                    result = new MalfunctionManagerOpsFragment.Builder(getActivity(), mMalfunctionId).create();
                    break;
                case TAB_TYPE_OriginalDetail:
                    result = new MalfunctionOriginalDetailFragment.Builder(getActivity(), mMalfunctionId).create();
                    break;
                case TAB_TYPE_ChargeInfo:
                    break;
                case TAB_TYPE_ReviewInfo:
                    break;
                case TAB_TYPE_WorkLog:
                    break;
                case TAB_TYPE_ExtraInfo:
                    break;
                case TAB_TYPE_Charge:
                    break;
            }
            return result;
        }

    }

    /**
     * Carries the role id, malfunction id and tab name. Being Parcelable lets it be written into a
     * Parcel and rebuilt through CREATOR.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionStaffDetailFragment> implements Parcelable {
        /**
         * 職位
         */
        private String mRoleId;
        private String mMalfunctionId;
        private String mTabName;

        public Builder(Context context, String roleId, String malfunctionId, String tabName) {
            super(context);
            mRoleId = roleId;
            mMalfunctionId = malfunctionId;
            mTabName = tabName;
        }

        @Override
        public MalfunctionStaffDetailFragment create() {
            MalfunctionStaffDetailFragment result = new MalfunctionStaffDetailFragment();
            Bundle args = new Bundle();
            // These keys are the ones getRoleId and the ARG_TabName lookup in
            // showMalfunctionDetailUi read back.
            args.putString("ARG_RoleId", mRoleId);
            args.putString("ARG_MalfunctionId", mMalfunctionId);
            args.putString(ARG_TabName, mTabName);
            result.setArguments(args);
            return result;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes role id, malfunction id and tab name in this order. The Parcel constructor
            // reads them in the same order, so the two must change together.
            dest.writeString(this.mRoleId);
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.mTabName);
        }

        protected Builder(Parcel in) {
            this.mRoleId = in.readString();
            this.mMalfunctionId = in.readString();
            this.mTabName = in.readString();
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

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Child 1 is the loading view, shown while the presenter fetches details.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        // Child 2 is the empty view. Tapping mEmptyTv reloads.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        // Child 3 is the fail view. Tapping mFailTv reloads.
        mViewAnimator.setDisplayedChild(3);
    }

    public void go2ThirdPage(int position) {
        // Changes page only when the pager is not already at the requested position.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg, ResultBean resultBean) {
        // Expects the parent fragment to be a MalfunctionStaffDetailFragment, and reloads that
        // parent's detail after a successful staff update.
        MalfunctionStaffDetailFragment malfunctionFragment = (MalfunctionStaffDetailFragment) getParentFragment();
        malfunctionFragment.updateMalfunctionDetail();
    }

    @Override
    public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {
    }

    private void initArgs() {

    }
}
