/*
 * Shows the products of one flash-sale time slot, picked by page position, with a countdown and
 * reminder toggles. onAttach reads the cached slot list and stores this slot's start time, state
 * and the next slot's time. onViewCreated attaches the ads presenter and asks the list presenter
 * for the slot's products. The presenter answers through updateUI4FlashSaleList, which builds the
 * adapter and starts the countdown; updateUI4BottomAdsList then appends ads to that adapter, so it
 * has to come after a product update that carried data. Reminder toggles go to the presenter and
 * to a per-slot counter in shared preferences that schedules or removes one local notification.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.ads.presenter.AdsPresenter;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyGroupBean;
import com.welbelia.ecommerce.function.e_commerce.bean.PanicBuyListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.FlashSaleDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.AdvertisementListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleAdsBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.FlashSaleListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.model.bean.LimitTimeListBean;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.presenter.FlashSaleListPresenter;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.FlashSaleListView;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleBaseFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base.FlashSaleFragmentBuilder;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.adapter.FlashSaleListAdapter;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.util.ToastUtil;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class FlashSaleListFragment extends FlashSaleBaseFragment<FlashSaleListView, FlashSaleListPresenter> implements FlashSaleListView {
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = FlashSaleListFragment.class.getSimpleName();

    /**
     * Bundle key that Builder.create writes and onAttach reads.
     */
    public static final String ARGS_PAGE_POSITION = "args_PagePosition";
    private RecyclerView mRecyclerView;
    private TextView mCountDownTimeText;
    private CountDownTimer mCountDownTimer;
    /**
     * Replaced by a new instance on each product update that carries data; updateUI4BottomAdsList
     * appends ads to whichever instance is current.
     */
    FlashSaleListAdapter mFlashSaleListAdapter;
    private ArrayList<PanicBuyGroupBean> mPanicBuyGroupBeansList;
    /**
     * 用來儲存介面拉下來的一個時間段，String 格式的時間
     */
    private String mSelectTime;
    /**
     * Activity time of the slot after this one, or "" when this page is the last slot; a running
     * slot counts down to it.
     */
    private String mNextSelectTime;
    /**
     * 用來儲存介面拉下來的整個列表，用來判斷狀態時會使用
     */
    private ArrayList<LimitTimeListBean> mSelectTimeList;
    /**
     * 倒數計時器的狀態
     */
    private int mActivityState;
    /**
     * 儲存當前所在位置
     */
    private int mPagePosition;
    private User mUser;
    /**
     * Host hook: asked to close its refresh UI when ads arrive and to refresh when a countdown
     * reaches zero.
     */
    private OnFragmentCallBack mCallBack;
    /**
     * Created in initArgs from a string resource and attached in onViewCreated; besides ad clicks
     * it also records product-click visits.
     */
    AdsPresenter mAdsPresenter;
    /**
     * True only when this slot has not started and starts within two minutes of the server time;
     * handed to the adapter.
     */
    private boolean IsPrepare;

    @Override
    public Activity getAdsViewContext() {
        return mActivity;
    }

    public void setCallBack(OnFragmentCallBack callBack) {
        mCallBack = callBack;
    }

    public interface OnFragmentCallBack {
        void onFragmentRefresh();

        void closeRefreshUi();

        void onFragmentHeightChange(int height,int position);
    }

    @Override
    public FlashSaleListPresenter createPresenter() {
        return new FlashSaleListPresenter();
    }

    /**
     * With no arguments mPagePosition stays 0. If the cached list is null or shorter than the
     * position, mSelectTime stays null and updateCountDownView clears the countdown text. Example:
     * with three slots, position 1 takes slot 1's time and slot 2's as next, and position 2 gets
     * an empty next time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mPagePosition = bundle.getInt(ARGS_PAGE_POSITION);
        }
        //限時列表的資料
        mSelectTimeList = FlashSaleDataManager.getFlashSaleDataCache().getLimitTimeListBeen();
        int length = mSelectTimeList != null ? mSelectTimeList.size() : 0;
        if (mSelectTimeList != null && length > mPagePosition) {
            LimitTimeListBean limitTimeListBean_temp = mSelectTimeList.get(mPagePosition);
            if (limitTimeListBean_temp != null) {
                mSelectTime = limitTimeListBean_temp.getActivityTime();
                mActivityState = limitTimeListBean_temp.getActivityState();
                // The last slot has no successor, so an empty next time tells updateCountDownView
                // to count to the end of the day.
                if (mPagePosition == (length - 1)) {
                    mNextSelectTime = "";
                } else {
                    mNextSelectTime = mSelectTimeList.get(mPagePosition + 1).getActivityTime();
                }
            }
        }
        // Runs here so that mAdsPresenter exists when onViewCreated attaches the view to it.
        initArgs();
    }

    private void initArgs() {
        mAdsPresenter = new AdsPresenter(
                mActivity.getResources().getString(R.string.PanicBuyFragment4));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_sale_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before uiAction so that ad and visit calls made from the list find a view.
        mAdsPresenter.attachView(this);
        uiAction(view);
    }

    private void uiAction(View view) {
        // Views are looked up first because the product response writes to mRecyclerView and
        // mCountDownTimeText.
        findViews(view);
        reqData();
        initUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.flash_sale_list_rv);
        mCountDownTimeText = (TextView) view.findViewById(R.id.countDownTimeText);
    }

    /**
     * Public so the host can reload the page; mSelectTime is passed as the slot key even when it
     * is null.
     */
    public void reqData() {
        if (presenter != null) {
            presenter.getProductList(mActivity, mSelectTime);
        }
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
        // Shows the flash-sale rule entry in the host toolbar while this page is up.
        mActivity.getToolBarManager().showFlashSaleRule(true);
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The layout manager is set here, but no adapter is set until the first product response
        // arrives.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void updateUI4FlashSaleList(PanicBuyListBean data) {
        dismissLoadingDialog();
        updateRecyclerView(data);
    }


    @Override
    public void updateUI4BottomAdsList(FlashSaleAdsBean data) {
        // Ends the host's pull-to-refresh state before the ads are added.
        if (mCallBack != null) {
            mCallBack.closeRefreshUi();
        }
        // Copies the ads into a list of the adapter's base type; with null data or no ads, an
        // empty list is still appended.
        ArrayList<FlashSaleListBean> flashSaleAdsList = new ArrayList<FlashSaleListBean>();
        if (null != data) {
            ArrayList<AdvertisementListBean> adsListOfArrayList = data.getAdvertisement();
            if (adsListOfArrayList != null && adsListOfArrayList.size() > 0) {
                for (AdvertisementListBean item : adsListOfArrayList) {
                    flashSaleAdsList.add(item);
                }
            }
        }
        // Relies on mFlashSaleListAdapter from updateRecyclerView, so product data must already
        // have arrived.
        mFlashSaleListAdapter.appendFlashSaleAdsList(flashSaleAdsList);
    }

    @Override
    public void updateEmptyUI4FlashSaleList() {
        dismissLoadingDialog();
    }

    @Override
    public void updateEmptyUI4BottomAdsList() {
    }

    /**
     * 更新介面
     */
    private void updateRecyclerView(PanicBuyListBean data) {
        // Pairs each product with its current remind flag so the adapter can draw the push button
        // state.
        ArrayList<PanicBuyGroupBean> panicBuyGroupBeansList = new ArrayList<PanicBuyGroupBean>();
        ArrayList<PanicBuyBean> panicBuyBeansList = null;
        if (data != null) {
            panicBuyBeansList = data.getProductList();
            //更新推送按鈕狀態。
            if (panicBuyBeansList != null && panicBuyBeansList.size() > 0) {
                for (PanicBuyBean item : panicBuyBeansList) {
                    panicBuyGroupBeansList.add(new PanicBuyGroupBean(item, item.isRemindMe()));
                }
            }
            // Copies into a list of the adapter's base type, keeping the product order.
            ArrayList<FlashSaleListBean> PanicProductListBeanList = new ArrayList<FlashSaleListBean>();
            for (PanicBuyGroupBean panicProductListBean : panicBuyGroupBeansList) {
                PanicProductListBeanList.add(panicProductListBean);
            }
            // The adapter takes IsPrepare as it is at this point. updateCountDownView, which sets
            // IsPrepare, runs before it.
            updateCountDownView(panicBuyBeansList);
            mFlashSaleListAdapter = new FlashSaleListAdapter(mActivity, PanicProductListBeanList, mPagePosition, IsPrepare,
                    new FlashSaleListAdapter.PanicProductListAdapterListener() {
                        @Override
                        public void onProductItemClick(int position, int productType, long productPeriodId) {
                            // A product click records a visit with action type "10", then opens
                            // the detail page with the source tag.
                            insertVisitRecordForProductItemClick(productPeriodId);
                            String actionSource = getProductDetailActionSourceString();
                            ECommerceActivity.startProductDetail(mActivity, productPeriodId, actionSource);
                        }

                        @Override
                        public void onAdsItemClick(AdvertisementListBean item) {
                            // Ad clicks inside the list are recorded with action type "3" before
                            // the ads presenter handles the click.
                            insertVisitRecord(item, "3");
                            mAdsPresenter.dealClick(item);
                        }
                    });
            // Second callback set for push toggles, detail opens and ad visit records with a
            // caller-given action type.
            mFlashSaleListAdapter.setCallBack(new FlashSaleListAdapter.OnClickCallBack() {
                @Override
                public void changePush(long period_id, boolean isRemindMe) {
                    // The server request and the local notification counter are both changed at
                    // once, without waiting for the server result.
                    presenter.changeRemindPushState(mActivity, period_id,isRemindMe);
                    //更新localPush
                    setLocalPush(isRemindMe);
                }

                @Override
                public void goDetail(long period_id) {
                    insertVisitRecordForProductItemClick(period_id);
                    String actionSource = getProductDetailActionSourceString();
                    ECommerceActivity.startProductDetail(mActivity, period_id, actionSource);
                }

                @Override
                public void insertVisitRecord(AdvertisementListBean item, String actionType) {
                    String pointId = String.valueOf(item.getPointId());
                    String advertisementId = String.valueOf(item.getAdvertisementId());
                    mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, actionType);
                }
            });
        }
        // With null data no new adapter is built, so the earlier adapter, or null on the first
        // call, is set again.
        mRecyclerView.setAdapter(mFlashSaleListAdapter);
    }

    /**
     * 依進入來源決定產品詳情的來源標記
     */
    private String getProductDetailActionSourceString() {
        // An entry source of "GoHome" gives "GoHomeLimitbuy"; any other value, null included,
        // gives "Limitbuy".
        return "GoHome".equals(getArguments().getString("ARG_ActionSource")) ? "GoHomeLimitbuy" : "Limitbuy";
    }

    /**
     * adapter 的所有廣告點擊都統一打這個
     */
    private void insertVisitRecord(AdvertisementListBean item, String actionType) {
        String pointId = String.valueOf(item.getPointId());
        String advertisementId = String.valueOf(item.getAdvertisementId());
        // Sends the point id, 0, the ad id and the action type, with both ids turned into strings.
        mAdsPresenter.addVisitRecord(pointId, 0, advertisementId, actionType);
    }


    /**
     * 列表中的產品點擊會打這個
     */
    private void insertVisitRecordForProductItemClick(long productPeriodId) {
        // Uses the product period id as the point id, with an empty ad id and action type "10".
        String productId = String.valueOf(productPeriodId);
        //如果不需要新增點擊紀錄的時候需要另外再寫
        mAdsPresenter.addVisitRecord(productId, 0, "", "10");
    }

    /**
     * 設置倒數計時器
     */
    private void updateCountDownView(ArrayList<PanicBuyBean> productList) {
        // The timer is built only once per fragment, so later list updates keep the running
        // countdown and the IsPrepare value from the first call.
        if (mCountDownTimer != null) {
            return;
        }
        if (!TextUtils.isEmpty(mSelectTime)) {
            // Current time comes from the server time stored in this slot's list entry, not the
            // device clock, so the countdown follows server time.
            String sysTime = mSelectTimeList.get(mPagePosition).getCurrentServerTime();
            // Going by the branch comments, state 0 is not started, 2 is running and 1 is ended;
            // any other value leaves the text unchanged.
            if (mActivityState == 0) {
                //未開始
                long startTime = getMillis(mSelectTime);
                long serverTime = getServerCurrentMillis(sysTime);
                Log.i("time", "" + getMillis(mSelectTime));
                Log.i("time", "" + getServerCurrentMillis(sysTime));
                // Example: a start 90,000 ms after server time is within 120,000 ms, so IsPrepare
                // is true; a start 180,000 ms away, or a start at or before server time, gives
                // false.
                if ((getMillis(mSelectTime) - getServerCurrentMillis(sysTime)) > 0 && (getMillis(mSelectTime) - getServerCurrentMillis(sysTime)) <= 1000*60*2 ){
                    IsPrepare = true;
                }else{
                    IsPrepare = false;
                }
                // Counts from the server time to this slot's start.
                mCountDownTimer = initCountDownTimer(getMillis(mSelectTime) - getServerCurrentMillis(sysTime));
                mCountDownTimer.start();

            } else if (mActivityState == 2) {
                //已開始
                if (TextUtils.isEmpty(mNextSelectTime)) {
                    // 最末筆，算到當天活動結束
                    mCountDownTimer = initCountDownTimer(getEndTime() - getServerCurrentMillis(sysTime));
                    mCountDownTimer.start();
                } else {
                    // Counts from the server time to the next slot's start; example: next slot 30
                    // minutes ahead gives 1,800,000 ms.
                    mCountDownTimer = initCountDownTimer(getMillis(mNextSelectTime) - getServerCurrentMillis(sysTime));
                    mCountDownTimer.start();
                }
            } else if (mActivityState == 1) {
                //已結束，判斷有沒有全部銷售完
                boolean SoldPercentFlag = true;
                // Any product below 100 percent clears the flag. A null or empty list leaves it
                // true, so the sold-out text is shown.
                for (int i = 0; productList != null && i < productList.size(); i++) {
                    float soldPercent = productList.get(i).getSoldPercent();
                    if (soldPercent < 100.0f) {
                        SoldPercentFlag = false;
                    }
                }
                if (SoldPercentFlag) {
                    mCountDownTimeText.setText(mActivity.getString(R.string.PanicBuyListFragment3));
                } else {
                    mCountDownTimeText.setText(mActivity.getString(R.string.PanicBuyListFragment4));
                }
            }
        } else {
            // No slot time, so no countdown and an empty label.
            mCountDownTimeText.setText("");
        }
    }

    /**
     * Parses an ISO-style time with Joda. On a parse failure it logs and returns 0, so durations
     * worked out from it equal the target's full epoch millis.
     */
    private long getServerCurrentMillis(String sysTime) {
        long currentTime = 0;
        try {
            DateTime dateTime = new DateTime(sysTime);
            currentTime = dateTime.getMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentTime;
    }

    /**
     * 建立倒数要用的资料
     *
     * @param millisInFuture 整个过程的毫秒数，例如1分鐘就是60秒 1000*60
     */
    private CountDownTimer initCountDownTimer(long millisInFuture) {
        // Ticks each second; onTick receives the milliseconds still left.
        return new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                // Period built from millis uses only time fields, so hours are not folded into
                // days. Example: 90,061,000 ms gives 25 h 1 m 1 s.
                Period p = new Period(l);
                int hours = p.getHours();
                int minutes = p.getMinutes();
                int seconds = p.getSeconds();

                // A running slot shows the time left to its end; every other state shows the time
                // left to the start.
                if (mActivityState == 2) {
                    // Each field below 10 gets a leading zero, so 5 minutes shows as "05".
                    mCountDownTimeText.setText(
                            String.format(mActivity.getString(R.string.ec_count_down_time_to_end),
                                    ((p.getHours() < 10 ? ("0" + hours) : hours)),
                                    ((minutes < 10 ? ("0" + minutes) : minutes)),
                                    ((seconds < 10 ? ("0" + seconds) : seconds))));
                } else {
                    mCountDownTimeText.setText(
                            String.format(mActivity.getString(R.string.ec_count_down_time_to_start),
                                    ((p.getHours() < 10 ? ("0" + hours) : hours)),
                                    ((minutes < 10 ? ("0" + minutes) : minutes)),
                                    ((seconds < 10 ? ("0" + seconds) : seconds))));
                }
            }

            @Override
            public void onFinish() {
                // At zero the host is asked to refresh, which can bring in the slot's new state.
                mCallBack.onFragmentRefresh();
            }
        };
    }

    private long getMillis(String datetime) {
        // A "T" separator becomes a space so that ISO-style times fit the pattern; text that does
        // not fit makes Joda throw instead of returning 0.
        DateTime nextDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(datetime.replace("T", " "));
        return nextDateTime.getMillis();
    }

    /**
     * 已開始，計算到當天結束的時間
     */
    private long getEndTime() {
        // Today's date from the device clock, in the default zone, at 23:59:59; this is the end
        // point for a running last slot.
        String str = new DateTime().toString("yyyy-MM-dd") + "T23:59:59";
        DateTime dateTime = new DateTime(str);
        return dateTime.getMillis();
    }

    @Override
    public void changeRemindPushStateSucc(boolean isRemindMe, String productId) {

        // Reports success with the product id parsed to int through the static callback, then
        // shows the on or off toast.
        mPushStateCallBack.changePushState(true, Integer.parseInt(productId));

        if (isRemindMe) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.PanicBuyListFragment1));
        } else {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.PanicBuyListFragment2));
        }
    }

    @Override
    public void changeRemindPushStateFail() {
        // A failure is reported with false and product id 0.
        mPushStateCallBack.changePushState(false, 0);
    }

    private void setOnInteractListener() {
    }

    /**
     * Builds an HTTP listener that passes the result through ServerResultHandler and reports
     * success or failure the same way the presenter callbacks do.
     */
    private ServerRequest.OnReceiveHttpResultListener setLimitRemindMe(final boolean isRemindMe) {
        return new OnReceiveHttpSuccResultListener(mActivity) {
            @Override
            public void OnReceiveSuccHttpResult(String tag, String resultJsonObject) {
                new ServerResultHandler(mActivity, resultJsonObject,
                        new ServerResultHandler.Listener() {
                            @Override
                            public void onEcRequestFail(RequestStatus requesrStatus) {
                                mPushStateCallBack.changePushState(false, 0);
                            }

                            @Override
                            protected void onResultSucc(RequestStatus requesrStatus, String productId) {

                                mPushStateCallBack.changePushState(true, Integer.parseInt(productId));
                                if (isRemindMe) {
                                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.PanicBuyListFragment1));
                                } else {
                                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.PanicBuyListFragment2));
                                }
                            }
                        }).start();
            }
        };
    }

    /**
     * 设置推送通知
     */
    private void setLocalPush(boolean isRemindMe) {
        // The preference under the slot's time key counts the products in this slot with a
        // reminder on. The first one schedules the notification and stores 1, later ones add 1.
        // Turning one off subtracts 1, and reaching 0 removes the notification. Example: 2
        // reminders, one off gives 1, the other off gives 0 and removes it.
        if (isRemindMe) {
            if ((int) Helper_SpV2.get(mActivity, mSelectTime, 0) == 0) {
                setLocalItemPush(mSelectTime);
            } else {
                // The stored value is read back by going through a string and parsing it to int
                // before adding 1.
                int num = Integer.parseInt((Helper_SpV2.get(mActivity, mSelectTime, 0)) + "") + 1;
                Helper_SpV2.put(mActivity, mSelectTime, num);
            }
        } else {
            if ((int) Helper_SpV2.get(mActivity, mSelectTime, 0) != 0) {
                int num = Integer.parseInt((Helper_SpV2.get(mActivity, mSelectTime, 0)) + "") - 1;
                if (num == 0) {
                    long time = getMillis(mSelectTime);
                    // Passes the slot's start millis to JPushInterface.removeLocalNotification,
                    // then resets the counter to 0.
                    JPushInterface.removeLocalNotification(mActivity, time);
                    Helper_SpV2.put(mActivity, mSelectTime, 0);
                } else {
                    Helper_SpV2.put(mActivity, mSelectTime, num);
                }
            }
        }
    }

    /*msgID 是活动时间字符串，classID 是10021*/
    private void setLocalItemPush(String msgId) {
        // The notification fires 120,000 ms, two minutes, before the slot starts, the same window
        // that sets IsPrepare.
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setContent(mActivity.getString(R.string.PanicBuyListFragment5));
        ln.setTitle(mActivity.getString(R.string.PanicBuyListFragment6));
        ln.setNotificationId(100);
        long date = getMillis(msgId);
        ln.setBroadcastTime(getMillis(msgId) - 120000);
        Map<String, String> mapString = new HashMap<String, String>();

        // The extras carry classID "10021" and the slot time as msgID, serialized as a JSON
        // string.
        mapString.put("classID", "10021");
        mapString.put("msgID", msgId);
        JSONObject mapJson = new JSONObject(mapString);
        ln.setExtras(mapJson.toString());//设置附加字段。
        JPushInterface.addLocalNotification(getActivity(), ln);

        // Stores the counter under mSelectTime, which is the msgId that setLocalPush passes in.
        Helper_SpV2.put(mActivity, mSelectTime, 1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops onTick and onFinish from touching the views and host after detach.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public interface changePushStateCallBack {
        void changePushState(boolean isCorrect, int productId);
    }

    /**
     * Static, so all instances share it and the last setter wins; it must be set before any remind
     * result arrives.
     */
    public static changePushStateCallBack mPushStateCallBack;

    public static void setPushStateCallBack(changePushStateCallBack callBack) {
        mPushStateCallBack = callBack;
    }

    /**
     * Creates the fragment with the page position and entry source in its arguments. Only
     * mPagePosition is written to and read from the parcel.
     */
    public static class Builder extends FlashSaleFragmentBuilder<FlashSaleListFragment> implements Parcelable {
        private int mPagePosition;
        private String mActionSource;

        public Builder(Context context, int pagePosition, String actionSource) {
            super(context);
            mPagePosition = pagePosition;
            mActionSource = actionSource;
        }

        @Override
        public FlashSaleListFragment create() {
            FlashSaleListFragment fragment = new FlashSaleListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARGS_PAGE_POSITION, mPagePosition);
            bundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mPagePosition);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the single int in the same order that writeToParcel writes it.
         */
        protected Builder(Parcel in) {
            this.mPagePosition = in.readInt();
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
