/*
 * Shows a tabbed order center: seven order-list pages in a ViewPager, linked to a TabLayout. When
 * the view is created, the fragment reads the current user, builds an upload presenter and sends
 * any unsent orders. The page descriptors, the adapter and the views are built only in the
 * presenter's success callback. The first tab shown comes from the fragment arguments. Other
 * screens set static flags or lists through the static methods, and onResume uses them to switch
 * tabs or mark pages for refresh; delayed local broadcasts ask the fragment to reload the current
 * page.
 */
package com.welbelia.ecommerce.function.e_commerce.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceUserFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderDataManager;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.pay_fail.model.bean.PayOrderResultBean;
import com.welbelia.pay.paypal.pay_fail.presenter.UploadOrderPresenter;
import com.welbelia.pay.paypal.pay_fail.view.UploadOrderView;
import com.welbelia.utils.resource.Toast;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.functions.Func1;

public class OrderCenterFragment extends ECommerceBaseFragment implements UploadOrderView {

    /**
     * ViewPager indexes of the "all orders" page and the page whose list fragment is built with
     * order type 6.
     */
    public static final int PAGE_POSITION_ALL_ORDER = 0;
    public static final int PAGE_POSITION_UNFINISH_ORDER = 1;
    public static final String PAGE_TAG = OrderCenterFragment.class.getSimpleName();
    /**
     * Argument key for the tab index selected once the UI is built; Builder.create writes it and
     * onAttach reads it.
     */
    private static final String EXTRA_FIRST_POSITION_TO_SHOW = "EXTRA_FIRST_POSITION_TO_SHOW";
    /**
     * Local broadcast action: setFilterAction registers it and refreshCurrentPage sends it.
     */
    private static final String ACTION_REFRESH_CURRENT_PAGE = "ACTION_REFRESH_CURRENT_PAGE";
    /**
     * Local broadcast action sent by openEvaluateDialog, carrying the order as the "OrderBean"
     * extra.
     */
    private static final String ACTION_OPEN_EVALUATE_DIALOG = "ACTION_OPEN_EVALUATE_DIALOG";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private OrderListPageAdapter mAdapter;
    /**
     * Page descriptors keyed by page position 0..6; initArgs fills it and the adapter keeps the
     * same instance.
     */
    private SparseArray<PageFragmentObj> mPageFragmentObjSparseArray;
    /**
     * Static, so a request made from another screen outlives this instance and is read in the next
     * onResume.
     */
    private static boolean sIfSwitch2AllWhenBack;
    private static boolean sIfSwitchWhenBack2SelfTake;
    /**
     * Holds order types, not page positions; getPositionByType converts them, and null means
     * nothing is pending.
     */
    private static ArrayList<Integer> sOrderType2Refresh;
    /**
     * Index of the tab to select after the UI is built; PAGE_POSITION_ALL_ORDER unless the builder
     * changed it.
     */
    int mFirstPosition2show;

    /**
     * Stays null when the user is not logged in, and is then passed on as null to the presenter
     * and the pages.
     */
    User mUser;
    private UploadOrderPresenter mUploadOrderPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needs arguments to be set, as Builder.create does; without them getArguments() is null
        // and this line throws.
        mFirstPosition2show = getArguments().getInt(EXTRA_FIRST_POSITION_TO_SHOW);
        String actionSource = getArguments().getString("ARG_ActionSource");
        // The entry is tracked only when a non-empty source was given to the builder.
        if (!TextUtils.isEmpty(actionSource)) {
            getGoShopGAPresenter().sendGoShopTracker_Orderlist_Enter(actionSource);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, including the first. On the first resume mAdapter is still
        // null, so any pending refresh list stays until a later resume after the upload succeeds.
        switch2All();
        switch2SelfTake();
        MobclickAgent.onResume(getContext());
        // The same page name is passed to onPageEnd in onPause, so that start and end pair up.
        MobclickAgent.onPageStart("Go购订单中心页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购订单中心页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_order_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing login is only logged; setup continues with mUser null.
        try {
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        // Function that turns each PayOrder into an upload observable, bound to this user.
        Func1<PayOrder, Observable<PayOrderResultBean>> payOrderObservableFunc = PayOrderDataManager.getPayOrderObservableFunc(mUser);
        mUploadOrderPresenter = new UploadOrderPresenter(payOrderObservableFunc);
        mUploadOrderPresenter.attachView(this);
        // The result arrives through uploadOrderSucc or uploadOrderFail, and only the success path
        // builds the pages.
        mUploadOrderPresenter.uploadUnSendOrder();


    }

    @Override
    public void onDestroyView() {
        // Detaching before the view is torn down stops presenter callbacks from reaching a
        // fragment without a view.
        mUploadOrderPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void uploadOrderSucc() {
        // The order matters: dataAction creates mAdapter and the descriptors that initViews and
        // updateSpeUI1 read, so calling uiAction first would dereference null.
        dataAction();
        uiAction(getView());
    }

    @Override
    public void uploadOrderFail() {
        // On failure no adapter or tabs are built; the screen only shows this toast.
        Toast.Short(mActivity, mActivity.getString(R.string.fail_to_get_order_list));
    }

    /**
     * Called once the unsent orders have been uploaded.
     * Initializes the page data.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void reqDatas() {
    }

    private void initArgs() {
        // Clears a pending switch-to-all request, so a request made before the pages existed does
        // not fire on the next resume.
        initArgOfSwitch2All();
        SkinManager.getInstance().register(mActivity);
        mPageFragmentObjSparseArray = new SparseArray<>();
        // Each descriptor pairs a page position with the order type its list loads: positions 0..6
        // map to types 0, 6, 1, 2, 3, 5, 4. getPositionByType must stay the inverse of this table.
        PageFragmentObj pageFragmentObjAll =
                new PageFragmentObj(0, mActivity.getString(R.string.OrderCenterFragment1), 0, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObjAll.getPagePosition(), pageFragmentObjAll);
        PageFragmentObj pageFragmentObjUnfinished =
                new PageFragmentObj(1, mActivity.getString(R.string.OrderCenterFragment2), 6, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObjUnfinished.getPagePosition(), pageFragmentObjUnfinished);
        PageFragmentObj pageFragmentObj3 =
                new PageFragmentObj(2, mActivity.getString(R.string.OrderCenterFragment3), 1, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObj3.getPagePosition(), pageFragmentObj3);
        PageFragmentObj pageFragmentObj4 =
                new PageFragmentObj(3, mActivity.getString(R.string.OrderCenterFragment4), 2, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObj4.getPagePosition(), pageFragmentObj4);
        PageFragmentObj pageFragmentObj5 =
                new PageFragmentObj(4, mActivity.getString(R.string.OrderCenterFragment5), 3, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObj5.getPagePosition(), pageFragmentObj5);
        PageFragmentObj pageFragmentObj6 =
                new PageFragmentObj(5, mActivity.getString(R.string.OrderCenterFragment6), 5, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObj6.getPagePosition(), pageFragmentObj6);
        PageFragmentObj pageFragmentObj7 =
                new PageFragmentObj(6, mActivity.getString(R.string.OrderCenterFragment7), 4, 0);
        mPageFragmentObjSparseArray.put(pageFragmentObj7.getPagePosition(), pageFragmentObj7);
        // Given to every list page. Height changes are ignored, and a page's request to show
        // another page is routed to tab selection.
        OrderListFragmentV2.OnFragmentCallBack onFragmentCallBack = new OrderListFragmentV2.OnFragmentCallBack() {
            @Override
            public void onFragmentHeightChange(int height, int tag) {
            }

            @Override
            public void switchViewPagerInCenterByPosition(int position) {
                setCurrentItem(position);
            }
        };
        // The adapter creates all seven list fragments at once in its constructor.
        mAdapter = new OrderListPageAdapter(mActivity, mUser, getChildFragmentManager(),
                mPageFragmentObjSparseArray, onFragmentCallBack);
    }

    /**
     * Switches pages by selecting a tab, which moves the pager once setupWithViewPager has linked
     * them. Before findViews runs, or for a position with no tab, getTabAt yields nothing and the
     * request is dropped.
     */
    private void setCurrentItem(int position) {
        if (mTabLayout == null) {
            return;
        }
        TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Called once the unsent orders have been uploaded.
     * Builds and updates the user interface.
     */
    void uiAction(View view) {
        initUI(view);
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().unregister(mActivity);
    }

    private void initUI(View rootView) {
        findViews(rootView);
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

    }

    private void findViews(View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(R.id.pagerview_order_center);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout_order_center);
    }

    private void initViews() {
        getECommerceToolBarManager().setTitle(mActivity.getString(R.string.goshop_order_center));
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        // The count 7 must match the descriptors created in initArgs; a missing key makes get
        // return null. setupWithViewPager in updateSpeUI1 later rebuilds the tabs from the
        // adapter's page titles.
        for (int i = 0; i < 7; i++) {
            PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(i);
            TabLayout.Tab tab = mTabLayout.newTab().setText(pageFragmentObj.getPageTitle());
            mTabLayout.addTab(tab);
        }
    }

    private void showEmptyUI() {

    }

    private void updateUI() {
        updateSpeUI1();

        // Posted to the view's queue, so the selection runs after the adapter and tab link set
        // just before have taken effect. For example, enableDisaplayUnfinishOrderList makes this
        // select tab 1.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(mFirstPosition2show);
            }
        });
    }

    private void updateSpeUI1() {
        // The adapter must be set before setupWithViewPager, which reads the page titles from it.
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initArgOfSwitch2All() {
        sIfSwitch2AllWhenBack = false;
    }

    private void switch2SelfTake() {

        // After 500 ms, selects the page at PAGE_POSITION_UNFINISH_ORDER and broadcasts a refresh
        // for it. The flag is cleared only inside the runnable, so a second resume within the
        // delay posts the switch again.
        if (sIfSwitchWhenBack2SelfTake) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = PAGE_POSITION_UNFINISH_ORDER;
                    setCurrentItem(position);
                    OrderListFragmentV2.sendRefreshActionIntent(mActivity, position);
                    sIfSwitchWhenBack2SelfTake = false;
                }
            }, 500);
        }
        // Same pending-refresh handling as switch2All. Because switch2All runs first in onResume,
        // it normally consumes the list and this block finds null.
        if (sOrderType2Refresh != null && mAdapter != null) {
            Iterator<Integer> iterator = sOrderType2Refresh.iterator();
            while (iterator.hasNext()) {
                Integer orderType = iterator.next();
                int position = getPositionByType(orderType);
                // getItem returns the cached page for the position, which the adapter keeps
                // pointed at the instance actually attached.
                OrderListFragmentV2 item = (OrderListFragmentV2) mAdapter.getItem(position);
                item.setRefreshWhenResume();
            }
            sOrderType2Refresh = null;
        }
    }

    public void switch2All() {

        // After 500 ms, selects the "all orders" page and broadcasts a refresh for it, then clears
        // the flag.
        if (sIfSwitch2AllWhenBack) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = PAGE_POSITION_ALL_ORDER;
                    setCurrentItem(position);
                    OrderListFragmentV2.sendRefreshActionIntent(mActivity, position);
                    sIfSwitch2AllWhenBack = false;
                }
            }, 500);
        }
        // Each pending order type is turned into a page position, and that page is marked to
        // reload on its next resume. The list is then dropped so the refresh happens once.
        // Example: refreshPage4Drawback queues types 3 and 5, which maps to positions 4 and 5.
        if (sOrderType2Refresh != null && mAdapter != null) {
            Iterator<Integer> iterator = sOrderType2Refresh.iterator();
            while (iterator.hasNext()) {
                Integer orderType = iterator.next();
                int position = getPositionByType(orderType);
                OrderListFragmentV2 item = (OrderListFragmentV2) mAdapter.getItem(position);
                item.setRefreshWhenResume();
            }
            sOrderType2Refresh = null;
        }
    }

    /**
     * Inverse of the table in initArgs: type 6 gives position 1, type 1 gives 2, and so on. Type 4
     * and any unknown type fall to position 6.
     */
    private int getPositionByType(Integer orderType) {
        int position;
        switch (orderType) {
            case 0:
                position = 0;
                break;
            case 1:
                position = 2;
                break;
            case 2:
                position = 3;
                break;
            case 3:
                position = 4;
                break;
            case 5:
                position = 5;
                break;
            case 6:
                position = PAGE_POSITION_UNFINISH_ORDER;
                break;
            default:
                position = 6;
                break;

        }
        return position;
    }

    /**
     * Only sets the static flag; the switch happens in the next onResume of an instance.
     */
    public static void switch2AllIfFragmentExist() {
        sIfSwitch2AllWhenBack = true;
    }

    public static void switch2SelfTakeIfFragmentExist() {
        sIfSwitchWhenBack2SelfTake = true;
    }

    public static void refreshUnfinishedOrderPageList() {
        // Replaces any pending list rather than adding to it, so a request made before the next
        // resume is overwritten.
        sOrderType2Refresh = new ArrayList<>();
        sOrderType2Refresh.add(6);
    }

    public static void refreshPage4Drawback() {
        sOrderType2Refresh = new ArrayList<>();
        sOrderType2Refresh.add(3);
        sOrderType2Refresh.add(5);
    }

    @Override
    protected void setFilterAction(IntentFilter intentFilter) {
        intentFilter.addAction(ACTION_REFRESH_CURRENT_PAGE);
    }

    /**
     * The runnable keeps only the application context, not the caller's context, during the 500 ms
     * delay. new Handler() needs a Looper on the calling thread.
     */
    public static void refreshCurrentPage(Context context) {
        Context appContext = context.getApplicationContext();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_REFRESH_CURRENT_PAGE);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }, 500);
    }

    @Override
    protected void setReceiverAction(String action, Intent intent) {
        // Reloads only the page currently shown, and does nothing before the adapter and pager
        // exist.
        switch (action) {
            case ACTION_REFRESH_CURRENT_PAGE:
                if (mViewPager == null || mAdapter == null) {
                    break;
                }
                int currentItem = mViewPager.getCurrentItem();
                OrderListFragmentV2 item = (OrderListFragmentV2) mAdapter.getItem(currentItem);
                item.reloadData();
                break;
            case ACTION_OPEN_EVALUATE_DIALOG:
        }
    }

    /**
     * The order goes into the broadcast intent as a Parcelable extra under "OrderBean", sent after
     * 500 ms through the application context.
     */
    public static void openEvaluateDialog(Context context, OrderBean orderBean) {
        Context appContext = context.getApplicationContext();

        Bundle bundle = new Bundle();
        bundle.putParcelable("OrderBean", orderBean);
        Intent intent = new Intent(ACTION_OPEN_EVALUATE_DIALOG);
        intent.putExtra("OrderBean", orderBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }, 500);
    }

    /**
     * Parcelable builder whose create() puts the start tab and action source into the arguments
     * that onAttach reads.
     */
    public static class Builder extends ECommerceUserFragmentBuilder<OrderCenterFragment> implements Parcelable {

        private int mFirstPosition2show = PAGE_POSITION_ALL_ORDER;
        private String mActionSource;

        public Builder(Context context, String actionSource) {
            super(context);
            mActionSource = actionSource;
        }

        /**
         * Fields must be read in the order writeToParcel writes them: the int, then the string.
         */
        protected Builder(Parcel in) {
            mFirstPosition2show = in.readInt();
            mActionSource = in.readString();
        }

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
        public OrderCenterFragment create() {
            OrderCenterFragment fragment = new OrderCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_FIRST_POSITION_TO_SHOW, mFirstPosition2show);
            bundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Hands this builder to the activity builder under PAGE_TAG, which displays the fragment
         * in ECommerceActivity.
         */
        public void displayInActivity() {
            new ECommerceActivity.AuserBuilder(getContext(), PAGE_TAG)
                    .setOrderCenterFragmentBuilder(this).display();
        }

        /**
         * Makes the fragment open on the page at PAGE_POSITION_UNFINISH_ORDER instead of "all
         * orders".
         */
        public Builder enableDisaplayUnfinishOrderList() {
            mFirstPosition2show = PAGE_POSITION_UNFINISH_ORDER;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mFirstPosition2show);
            dest.writeString(mActionSource);
        }
    }

    /**
     * Creates every page up front, keyed by position. FragmentPagerAdapter.instantiateItem may
     * return a fragment already held by the FragmentManager instead of calling getItem. Storing
     * that result keeps getItem, used by the refresh code, pointing at the attached page.
     */
    private class OrderListPageAdapter extends FragmentPagerAdapter {

        private SparseArray<ECommerceBaseFragment> mNeighbourhoodBaseFragments;
        private SparseArray<PageFragmentObj> mPageFragmentObjSparseArray;


        public OrderListPageAdapter(Context appContext, User user, FragmentManager fm,
                                    SparseArray<PageFragmentObj> pageFragmentObjSparseArray,
                                    OrderListFragmentV2.OnFragmentCallBack onFragmentCallBack) {
            super(fm);
            mNeighbourhoodBaseFragments = new SparseArray<>();
            this.mPageFragmentObjSparseArray = pageFragmentObjSparseArray;
            // Looks up by key using the index; this works because the keys are exactly 0..size-1.
            for (int i = 0; i < mPageFragmentObjSparseArray.size(); i++) {
                PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(i);
                ECommerceBaseFragment fragment =
                        pageFragmentObj.createFragment(user, onFragmentCallBack);
                mNeighbourhoodBaseFragments.put(pageFragmentObj.getPagePosition(), fragment);
            }
        }

        @Override
        public ECommerceBaseFragment getItem(int position) {
            return mNeighbourhoodBaseFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ECommerceBaseFragment fragment =
                    (ECommerceBaseFragment) super.instantiateItem(container, position);
            mNeighbourhoodBaseFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the number of descriptors built in initArgs, seven.
            return mNeighbourhoodBaseFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(position);
            return pageFragmentObj.getPageTitle();
        }


    }

    /**
     * Describes one page: its position, title and order type, plus a stored scroll offset. It is
     * an inner class because createFragment uses the enclosing fragment's mActivity.
     */
    public class PageFragmentObj implements Serializable {

        CharSequence mPageTitle;
        int mPagePosition;
        int mScrollY;
        private final int mOrderType;

        public PageFragmentObj(int position, CharSequence pageTitle,
                               int orderType, int scrollY) {
            mPagePosition = position;
            mPageTitle = pageTitle;
            this.mOrderType = orderType;
            mScrollY = scrollY;
        }

        public ECommerceBaseFragment createFragment(User user,
                                                    OrderListFragmentV2.OnFragmentCallBack onFragmentCallBack) {
            // The order type decides which orders the list loads, and the position is passed so
            // the page can name itself in callbacks. The callback is set after creation on the
            // cast OrderListFragmentV2.
            ECommerceBaseFragment fragment =
                    new OrderListFragmentV2.Builder(mActivity, mOrderType, mPagePosition)
                            .setPagePosition(mPagePosition)
                            .setUser(user)
                            .create();
            ((OrderListFragmentV2) fragment).setCallBack(onFragmentCallBack);
            return fragment;
        }

        /**
         * @see OrderCenterFragment#PAGE_POSITION_ALL_ORDER
         * @see OrderCenterFragment#PAGE_POSITION_UNFINISH_ORDER
         */
        public int getPagePosition() {
            return mPagePosition;
        }

        public int getScrollY() {
            return mScrollY;
        }

        public void setScrollY(int scrollY) {
            this.mScrollY = scrollY;
        }

        public CharSequence getPageTitle() {
            return mPageTitle;
        }
    }
}
