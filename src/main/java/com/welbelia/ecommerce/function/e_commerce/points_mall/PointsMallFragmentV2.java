/*
 * Shows the points mall voucher list, loaded from the merchant server ten items per page. Loading
 * starts in onViewCreated: the first request is sent before the views are found, and the adapter
 * and pull-to-refresh are set up by updateUI once a non-empty page arrives. mPage and
 * mCurrentServerTime are state shared across requests. Pull down resets to page 1, pull up
 * advances, and a failure or an empty later page steps mPage back. The toolbar's record-conversion
 * button opens the exchange records, asking the user to log in first when no user was found.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.points_mall.adapter.PointsMallGVAV2;
import com.welbelia.ecommerce.function.e_commerce.points_mall.bean.PointsMallVoucherBean;
import com.welbelia.ecommerce.function.e_commerce.statistics.StaticsParamsFactory;
import com.welbelia.ecommerce.function.e_commerce.statistics.StatisticsHelper;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * <p/>Desc : 积分商城
 */
public class PointsMallFragmentV2 extends PointsMallBaseFragment {
    /**
     * Page tag that Builder reports for this fragment.
     */
    public static final String PAGE_TAG = PointsMallFragmentV2.class.getSimpleName();
    private static final String PAGE_NAME = "Go购CIC Coin奖赏列表页";
    PullToRefreshListView mPullToRefreshListView;
    LinearLayout mEmptyLL;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place so the adapter keeps
     * the same reference, while mPointsMallVoucherList holds only the most recently parsed page.
     */
    private ArrayList<PointsMallVoucherBean> mPointsMallVoucherBeans = new ArrayList<>();
    private ArrayList<PointsMallVoucherBean> mPointsMallVoucherList;
    private PointsMallGVAV2 mPointsMallGVAV2;
    /**
     * One-based page number. It is rolled back after failures and empty pages but is never taken
     * below 1 by those rollbacks.
     */
    private int mPage = 1;
    /**
     * Sent with every page request and replaced by the currentServerTime of the last loaded
     * voucher after each non-empty page.
     */
    private String mCurrentServerTime = "2015-09-23T16:52:07";
    private User mUser;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The enter tracking event fires on every attach, after the base class has created the
        // presenter.
        getGoShopGAPresenter().sendGoShopTracker_CicRewards_Enter("GoHome");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts on resume and ends on pause, so only the time the page is in the
        // foreground is counted.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so the toolbar renew in PointsMallBaseFragment does
        // not run here; initUI initializes the toolbar instead.
        View mFragmentView = inflater.inflate(R.layout.fragment_ec_points_mall_v2, container, false);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AfterInject sends the first request, then AfterViews looks up the list and empty views.
        AfterInject();
        AfterViews(view);
    }


    void AfterInject() {
        initDatas();
        requestDatas();
        try {
            // mUser stays null when no user is logged in, and the record-conversion button then
            // asks for login.
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            Log.i("TGPS", "用户未登入");
        }
    }

    void AfterViews(View view) {
        findViews(view);
        initUI();

        // On a new instance the list is still empty here, so the adapter is built later by
        // updateUI. This branch builds it now only when the instance already holds loaded vouchers
        // as its view is created.
        if (mPointsMallVoucherBeans.size() > 0) {
            updataAfter();
        }
    }

    private void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.points_mall_LV);
        mEmptyLL = (LinearLayout) view.findViewById(R.id.ec_pointmall_no_login_ll);
    }

    private void updataAfter() {

        PointsMallGVAV2.Listener listener = new PointsMallGVAV2.Listener() {
            @Override
            public void itemClick(final PointsMallVoucherBean pointsMallVoucherBean) {
                // The voucher id is cast to int for the detail builder.
                new PointMallToVoucherDetailFragment.Builder(mActivity, (int) pointsMallVoucherBean.getVoucherId()).display();
            }
        };

        mPointsMallGVAV2 = new PointsMallGVAV2(mActivity, mPointsMallVoucherBeans, listener);

        mPullToRefreshListView.setAdapter(mPointsMallGVAV2);
        // BOTH enables pull down, which reloads from page 1, and pull up, which requests the next
        // page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPage = 1;
                request_GetVoucherListBuy();
                // The refresh indicator closes after a fixed 800 ms, whether or not the response
                // has arrived.
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If this page fails or comes back empty, mPage is stepped back, so the next pull
                // up asks for the same page again.
                mPage += 1;
                request_GetVoucherListBuy();
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 800);
            }
        });
    }

    private void initDatas() {
    }

    private void showEmptyUI() {
        mEmptyLL.setVisibility(View.VISIBLE);
    }

    private void noShowEmptyUI() {
        mEmptyLL.setVisibility(View.GONE);
    }

    private void requestDatas() {
        //积分商城数据请求
        request_GetVoucherListBuy();
        //统计
        StatisticsHelper statisticsHelper = StatisticsHelper.getInstance(mActivity);
        // One statistics event is recorded for each request made through this method, with the
        // label "N/A".
        statisticsHelper.statistics(StaticsParamsFactory.getPointMall(), "N/A");
    }

    private void request_GetVoucherListBuy() {
        String appEstateId = ECommerce.getConfiguration().getAppEstateId();
        String appMerId = ECommerce.getConfiguration().getAppMerchantId();
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();

        // Arguments are the page, the last server time, an empty string, the merchant id, the
        // estate id and a page size of 10.
        MutiPageRequester requester = PointsMallServerInterface
                .GetVoucherListBuy
                .getInstance(mPage, mCurrentServerTime, "", appMerId, appEstateId, 10);

        mActivity.getServerRequestBuilder()
                .setServerOption(serverOption)
                .setHttpRequester(requester)
                .setTranProgressDialogSerReqListener(null)
                .setTimeout(1 * 60 * 1000)
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(mActivity) {
                    @Override
                    public void OnReceiveSuccHttpResult(String reqTAG, String result) {
                        handleServerResult_VoucherListBuy(result);
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String reqTAG, String failCode) {
                        super.OnReceiveFailHttpResult(reqTAG, failCode);
                        // Rollback for a failed HTTP request. Example: a pull up from page 3 sets
                        // mPage to 4; the failure returns it to 3. Page 1 is left as is.
                        if (mPage > 1) {
                            --mPage;
                        }
                    }
                }).start();
    }

    /**
     * 请求优惠卷列表数据回调
     */
    private void handleServerResult_VoucherListBuy(String result) {
        // onEcRequestFail is empty, so that path leaves mPage unchanged, while onResultFail rolls
        // it back like the HTTP failure path.
        ServerResultHandler.Listener handleBonusPointRequest = new ServerResultHandler.Listener() {

            @Override
            public void onEcRequestFail(final RequestStatus reqStatus) {
            }

            @Override
            protected void onResultFail(RequestStatus status, String resultData) {
                if (mPage > 1) {
                    --mPage;
                }
            }

            @Override
            public void onResultSucc(final RequestStatus reqStatus, String body) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<PointsMallVoucherBean>>() {
                }.getType();
                // The body is parsed as a JSON array of PointsMallVoucherBean.
                mPointsMallVoucherList = gson.fromJson(body, listType);

                // Three outcomes follow. An empty page 1 shows the empty view and keeps any old
                // items. An empty later page steps mPage back and shows a toast (for example, page
                // 2 with no items returns mPage to 1). A non-empty page 1 replaces the list, and a
                // non-empty later page is appended.
                if (mPointsMallVoucherList.size() == 0 && mPage == 1) {
                    showEmptyUI();
                    return;
                } else if (mPointsMallVoucherList.size() == 0 && mPage > 1) {
                    --mPage;
                    Toast.Short(mActivity, mActivity.getString(R.string.PointsMallFragment1));
                    return;
                } else {
                    if (mPage == 1) {
                        mPointsMallVoucherBeans.clear();
                        mPointsMallVoucherBeans.addAll(mPointsMallVoucherList);
                        noShowEmptyUI();
                    } else {
                        mPointsMallVoucherBeans.addAll(mPointsMallVoucherList);
                    }
                }

                if (mPointsMallVoucherBeans.size() > 0) {
                    // The next request's server time comes from the last item of the whole
                    // accumulated list.
                    mCurrentServerTime = mPointsMallVoucherBeans.get(mPointsMallVoucherBeans.size() - 1).getCurrentServerTime();
                    noShowEmptyUI();
                } else {
                    showEmptyUI();
                }

                // updateUI builds the adapter on the first non-empty result and only notifies it
                // afterwards.
                if (mPointsMallVoucherBeans.size() > 0) {
                    updateUI();
                } else {
                    showEmptyUI();
                }
            }
        };

        ServerResultHandler handler = new ServerResultHandler(mActivity, result, handleBonusPointRequest);
        handler.start();
    }

    private void initUI() {
        // The shared toolbar is re-initialized here because this fragment skips the renew in the
        // base class.
        ECommerceToolBarManager ecCommerceToolBarManager = mActivity.getToolBarManager().init();
        ecCommerceToolBarManager.setTitle(R.string.integral_mall);
        ecCommerceToolBarManager.showRecordConversion(true)
                .clickRecordConversion(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mUser is read only in AfterInject.
                        if (mUser != null) {
                            new RecordConversionFragment.Builder(mActivity).display();
                        } else {
                            showLoginDialog();
                        }
                    }
                });
    }

    /**
     * 显示登录页面
     */
    private void showLoginDialog() {
        CheckLoginListener checkLoginListener = new CheckLoginListener() {
            @Override
            public void loginSuccess(User user) {
                // The user is stored in ECommerce, and the records screen opens 1000 ms later
                // through a Handler on the current thread's looper.
                ECommerce.getInstance().setUser(user);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new RecordConversionFragment.Builder(mActivity).display();

                    }
                }, 1000);
            }

            @Override
            public void loginFailure() {
                super.loginFailure();
            }

            @Override
            public void loginCancle() {
                super.loginCancle();
            }

        };
        // The boolean result is not acted on, so what happens next depends only on the listener
        // callbacks.
        if (!ECommerce.getInstance().getPersonalCenterModule().checkUserLogin(
                getActivity(), checkLoginListener)) {

        }
    }

    private void updateUI() {
        // The adapter is created on the first non-empty page and reused after that, since
        // mPointsMallVoucherBeans is mutated in place.
        if (mPointsMallGVAV2 == null) {

            updataAfter();
        } else {
            mPointsMallGVAV2.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new PointsMallFragmentV2 under PAGE_TAG in the container that
     * PointsMallFragmentBuilder fixes.
     */
    public static class Builder extends PointsMallFragmentBuilder<PointsMallFragmentV2> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PointsMallFragmentV2 create() {
            return new PointsMallFragmentV2();
        }
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }
}
