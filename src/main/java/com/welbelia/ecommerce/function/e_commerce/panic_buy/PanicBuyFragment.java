/*
 * Shows a flash-sale screen whose tabs are the sale time slots returned by the server, with one
 * list page per slot and a scrolling notice line above them. Attaching logs a statistics event and
 * starts two requests, one for the slot list and one for the rule message. The slot response is
 * parsed, cached in FlashSaleDataManager and turned into one PageFragmentObj per slot, which back
 * the pager adapter. Views are found in onViewCreated, and updateUI runs both there and after the
 * slot list arrives, binding the pager only once page data exists. On page switches the pager's
 * scroll offset is saved per page and its height follows the child page.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ECommerceBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerceFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.adapter.PanicBuyListPageAdapter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.view.AutoScrollTextView;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 限时抢购活动 Fragment
 */
@Deprecated
public class PanicBuyFragment extends ECommerceBaseFragment {
    /**
     * Tag that identifies this page; Builder.getPageTag returns it and displayInActivity passes it
     * to ECommerceActivity.start.
     */
    public static final String PAGE_TAG = PanicBuyFragment.class.getSimpleName();

    /**
     * Passed to GetRuleInfo to choose which rule text the server returns for the notice line.
     */
    private static final int RULE_TYPE_PANIC_BUY = 12; //提供商家设置抢购规则

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerChangeListener;
    /**
     * Slot list from the latest server response; set by the success callback and read by
     * createFragment and updateUI.
     */
    private ArrayList<LimitTimeListBean> mSelectTimeList;

    private AutoScrollTextView mPbNotificationTV;

    private PanicBuyListPageAdapter mAdapter;

    /**
     * Page data keyed by pager position, 0 to size-1; null until the first non-empty slot list
     * arrives, which updateUI and setScrollYByPagePosition test for.
     */
    private SparseArray<PageFragmentObj> mPageFragmentObjSparseArray;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_panic_buy, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Requests start in onAttach, before the views exist, so their callbacks may arrive before
        // or after onViewCreated; updateUI handles the case where page data is not yet present.
        initArgs();
    }

    /**
     * Also called by the child pages' refresh callback, so each refresh logs the statistics event
     * again and reissues both requests.
     */
    private void initArgs() {
        StatisticsHelper.getInstance(mActivity).statistics(
                StaticsParamsFactory.getFlashSale(),
                "N/A");

        requestService_getSelecTime();
        request_getPanicRuleMessage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
    }

    private void uiAction() {
        findViews();
        initUI();
        updateUI();
    }

    /**
     * Views are looked up through the hosting activity rather than this fragment's root view, so
     * the ids must be reachable from the activity's view tree when this runs.
     */
    private void findViews() {
        mTabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) getActivity().findViewById(R.id.viewPage_panicBuy);
        mPbNotificationTV = (AutoScrollTextView) getActivity().findViewById(R.id.pb_notification_tv);
    }

    private void request_getPanicRuleMessage() {
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable requester = ECommerceServerInterface.GetRuleInfo.getInstance(RULE_TYPE_PANIC_BUY);
        ECommerce.getInstance().getBuilder()
                .setHttpRequester(requester)
                .setTimeout(60000)
                .setServerOption(serverOption)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String responseTag, String httpResponse) {
                        handlePanicInfoServerResult(httpResponse);
                    }
                }).start();
    }

    /**
     * ServerResultHandler unwraps the raw response and calls back onResultSucc with the payload or
     * onEcRequestFail on failure.
     */
    private void handlePanicInfoServerResult(String httpResponse) {
        ServerResultHandler.Listener rl = new ServerResultHandler.Listener() {

            @Override
            public void onResultSucc(final RequestStatus status, String result) {
                // A blank payload or the literal text "null" leaves the notice line unchanged.
                if ("null".equals(result) || TextUtils.isEmpty(result)) {
                    return;
                }

                mPbNotificationTV.setText(result);
                // init is called here again with a text color, after the colorless init in
                // initViews, and only then is scrolling started.
                mPbNotificationTV.init(mActivity.getWindowManager(), R.color.flash_sale_auto_text_view_text_color);
                mPbNotificationTV.startScroll();
            }

            @Override
            public void onEcRequestFail(final RequestStatus status) {
            }
        };

        ServerResultHandler serverResultHandler = new ServerResultHandler(mActivity, httpResponse, rl);
        serverResultHandler.start();
    }

    private void requestService_getSelecTime() {
        HttpRequestable requester = ECommerceServerInterface.getLimitTimeList
                .getInstance(ECommerce.getConfiguration().getAppEstateId());
        ECommerce.getInstance().getBuilder()
                .setHttpRequester(requester)
                .setTimeout(60000)
                .setOnReceiveHttpResultListener(getSelectTime())
                .setIfLogResultInJson(true)
                .start();
    }

    /**
     * Returns the listener for the slot-list request; a nested ServerResultHandler splits the raw
     * response into success or failure.
     */
    public ServerRequest.OnReceiveHttpResultListener getSelectTime() {
        return new OnReceiveHttpSuccResultListener(mActivity) {

            @Override
            public void OnReceiveSuccHttpResult(String responseTag, String
                    serverResponse) {
                ServerResultHandler.Listener rl = new ServerResultHandler.Listener() {

                    @Override
                    public void onResultSucc(final RequestStatus status, String result) {
                        // The TypeToken lets Gson build an ArrayList of LimitTimeListBean rather
                        // than generic maps; the result may be null for a null payload, which the
                        // check below covers.
                        mSelectTimeList = new Gson().fromJson(result, new TypeToken<ArrayList<LimitTimeListBean>>() {
                        }.getType());
                        // Stored on every successful response, even when null or empty, so the
                        // shared cache matches the latest reply.
                        FlashSaleDataManager.getFlashSaleDataCache().setLimitTimeListBeen(mSelectTimeList);
                        if (mSelectTimeList != null && mSelectTimeList.size() > 0) {
                            createFragment();
                        } else {
                            Toast.Short(mActivity, mActivity.getString(R.string.no_product));
                        }
                    }

                    @Override
                    public void onEcRequestFail(final RequestStatus status) {
                        Toast.Short(mActivity, mActivity.getString(R.string.network_erro));
                    }
                };
                ServerResultHandler serverResultHandler = new ServerResultHandler(mActivity, serverResponse, rl);
                serverResultHandler.start();
            }
        };
    }

    /**
     * Builds the tab titles and per-slot page data, then the adapter, and calls updateUI to bind
     * them to the pager and tabs.
     */
    private void createFragment() {
        int size = mSelectTimeList.size();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < mSelectTimeList.size(); i++) {
            int activityState = mSelectTimeList.get(i).getActivityState();
            String startTime = "";
            // Title is the slot's hour and minute, a newline and a state label; a state other than
            // 0, 1 or 2 gives an empty title. For example state 1 with time "dayT09:30:00" yields
            // "09:30" above the PanicBuyFragment2 string.
            if (activityState == 0) {
                startTime += subString(mSelectTimeList.get(i).getActivityTime()) + "\n" + mActivity.getString(R.string.PanicBuyFragment1);
            } else if (activityState == 1) {
                startTime += subString(mSelectTimeList.get(i).getActivityTime()) + "\n" + mActivity.getString(R.string.PanicBuyFragment2);
            } else if (activityState == 2) {
                startTime += subString(mSelectTimeList.get(i).getActivityTime()) + "\n" + mActivity.getString(R.string.PanicBuyFragment3);
            }
            titles.add(startTime);
        }

        mPageFragmentObjSparseArray = new SparseArray<>();
        for (int i = 0; i < size; i++) {
            // Each page also receives the next slot's time; the last page has no next slot and
            // gets an empty string. With three slots, pages 0 and 1 get the times of slots 1 and
            // 2, and page 2 gets "".
            if (i == (size - 1)) {
                // 最后一个 SelectTime
                PageFragmentObj pageFragmentObj = new PageFragmentObj(titles.get(i), 0, i, mSelectTimeList.get(i).getActivityTime(), mSelectTimeList.get(i).getActivityState(), "", mSelectTimeList);
                mPageFragmentObjSparseArray.put(i, pageFragmentObj);
            } else {
                // 不是最后一个 SelectTime
                PageFragmentObj pageFragmentObj = new PageFragmentObj(titles.get(i), 0, i, mSelectTimeList.get(i).getActivityTime(), mSelectTimeList.get(i).getActivityState(), mSelectTimeList.get(i + 1).getActivityTime(), mSelectTimeList);
                mPageFragmentObjSparseArray.put(i, pageFragmentObj);
            }
        }

        // Callbacks from the child list pages: refresh reloads the whole screen, and a height
        // change resizes the pager only when it comes from the page currently shown.
        PanicBuyListFragment.OnFragmentCallBack onFragmentCallBack = new PanicBuyListFragment.OnFragmentCallBack() {
            @Override
            public void closeRefreshUi() {
            }

            @Override
            public void onFragmentRefresh() {
                initArgs();
            }

            @Override
            public void onFragmentHeightChange(int position, int fragmentHeight) {
                if (mViewPager.getCurrentItem() == position) {
                    updateViewPagerHeight(position);
                }
            }
        };

        mAdapter = new PanicBuyListPageAdapter(getChildFragmentManager(), mActivity, mPageFragmentObjSparseArray, onFragmentCallBack);
        updateUI();
    }

    /**
     * After detaching, the base Fragment's private mChildFragmentManager field is set to null
     * through reflection, dropping the reference to the old child manager. If the field cannot be
     * found or written, the exception is rethrown unchecked from onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空 mChildFragmentManager
        try {
            Field mChildFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManagerField.setAccessible(true);
            mChildFragmentManagerField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the five characters after the first "T": for "dayT09:30:00" the T is at index 3, so
     * substring(4, 9) gives "09:30". The input needs at least five characters after the T.
     */
    private String subString(String str) {
        return str.substring(str.indexOf("T") + 1, str.indexOf("T") + 6);
    }

    private void initUI() {
        initViews();
    }

    private void initViews() {
        getECommerceToolBarManager().setTitle(mActivity.getString(R.string.PanicBuyFragment4));
        // Scrollable mode lets many slot tabs overflow horizontally instead of being squeezed to
        // fit.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setOffscreenPageLimit(0);

        setOnInteractListener();
        mPbNotificationTV.init(mActivity.getWindowManager());
    }

    /**
     * The listener remembers the previous page in mLastPosition, starting at 0, so on each
     * selection the outgoing page's scroll offset is stored before the pager is resized for the
     * new page.
     */
    private void setOnInteractListener() {
        mViewPagerChangeListener = new ViewPager.OnPageChangeListener() {
            float mPositionOffset;
            int mLastPosition;
            int mPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPositionOffset = positionOffset;
                mPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Must run before mLastPosition is overwritten; in the other order the old scroll
                // would be stored against the new page.
                setScrollYByPagePosition(mLastPosition);

                updateViewPagerHeight(position);

                mLastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mViewPagerChangeListener);
    }

    /**
     * Binds the adapter only after createFragment has filled the page data; before that it falls
     * through to showEmptyUI, which does nothing.
     */
    private void updateUI() {
        if (mPageFragmentObjSparseArray != null) {
            // Skips binding when the child fragment manager is already destroyed, since the
            // adapter was created with it.
            if (!getChildFragmentManager().isDestroyed()) {
                mViewPager.setAdapter(mAdapter);
                // Each slot with state 2 is selected in turn, so the last such slot ends up
                // current; if none has state 2 the pager stays on the item setAdapter left it at.
                for (int index = 0; index < mSelectTimeList.size(); index++) {
                    if (2 == mSelectTimeList.get(index).getActivityState()) {
                        mViewPager.setCurrentItem(index);
                    }
                }
                // Called after setCurrentItem so the tabs are built from the bound adapter and
                // reflect its selection.
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                Log.e("PanicBuyFragment error", "Activity has been destroyed");
            }
        } else {
            showEmptyUI();
        }
    }

    /**
     * Posted to the pager's queue so it runs after the current layout pass, when the page may have
     * measured itself; the pager then gets a fixed height equal to that page's measured height and
     * full parent width.
     */
    private void updateViewPagerHeight(final int pagePosition) {
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                final Integer measuredHeight = ((PanicBuyListFragment) mAdapter.getItem(pagePosition)).getMeasuredHeight();
                // A null height means the page has not measured yet, so the pager keeps its
                // current size.
                if (measuredHeight == null) {
                    return; // 没有必要刷新了
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
                mViewPager.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Records the pager's vertical scroll into that position's PageFragmentObj; missing page data
     * or an unknown position does nothing.
     */
    private void setScrollYByPagePosition(int pagePosition) {
        if (mPageFragmentObjSparseArray != null) {
            PageFragmentObj pageFragmentObj = mPageFragmentObjSparseArray.get(pagePosition);
            if (pageFragmentObj != null) {
                pageFragmentObj.mScrollY = mViewPager.getScrollY();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Saves the scroll of the visible page, then unregisters the listener added in
        // setOnInteractListener.
        setScrollYByPagePosition(mViewPager.getCurrentItem());
        mViewPager.removeOnPageChangeListener(mViewPagerChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The cache filled by the slot-list callback is released only when the fragment itself is
        // destroyed, not on view teardown.
        FlashSaleDataManager.destroyFlashSaleDataCache();
    }

    private void showEmptyUI() {
    }


    /**
     * Per-page state handed to the adapter: fixed slot data plus a mutable mScrollY. As a
     * non-static inner class it reads the outer fragment's mActivity in createFragment, and each
     * instance holds the whole slot list.
     */
    public class PageFragmentObj implements Serializable {
        int mScrollY;
        int mPagePosition;
        int mActivityState;
        String mPageTitle;
        String mSelectTime;
        String mNextSelectTime;
        ArrayList<LimitTimeListBean> mSelectTimeList;

        public PageFragmentObj(final String pageTitle, int scrollY, int position, String selectTime, int activityState, String nextSelectTime, ArrayList<LimitTimeListBean> SelectTimeList) {
            mScrollY = scrollY;
            mPagePosition = position;
            mPageTitle = pageTitle;
            mSelectTime = selectTime;
            mActivityState = activityState;
            mNextSelectTime = nextSelectTime;
            mSelectTimeList = SelectTimeList;
        }

        /**
         * Builds the list page for this slot and wires it to the shared callback, so height
         * changes and refresh requests reach the outer fragment.
         */
        public ECommerceBaseFragment createFragment(PanicBuyListFragment.OnFragmentCallBack onFragmentCallBack) {
            PanicBuyListFragment fragment = new PanicBuyListFragment
                    .Builder(mActivity, mPagePosition, mSelectTime, mActivityState, mNextSelectTime, mSelectTimeList)
                    .create();
            fragment.setCallBack(onFragmentCallBack);
            return fragment;
        }

        public int getPagePosition() {
            return mPagePosition;
        }

        public CharSequence getPageTitle() {
            return mPageTitle;
        }
    }


    /**
     * Factory for this page: create returns a bare instance with no arguments, since the fragment
     * loads its own data on attach.
     */
    public static class Builder extends ECommerceFragmentBuilder<PanicBuyFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PanicBuyFragment create() {
            return new PanicBuyFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Opens this page by starting ECommerceActivity with PAGE_TAG rather than adding the
         * fragment directly; the activity argument only serves as the launch context.
         */
        public void displayInActivity(Activity activity) {
            ECommerceActivity.start(activity, PAGE_TAG);
        }
    }
}
