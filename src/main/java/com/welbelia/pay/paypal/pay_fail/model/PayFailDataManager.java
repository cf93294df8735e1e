/*
 * Keeps a persisted list of paid orders that the server has not yet been told about, and re-sends
 * them. Orders are stored in shared preferences under one key as a JSON object that maps order
 * number to order; each read parses it afresh and each change writes the whole object back.
 * uploadPayPalOrder passes each stored order through a caller-supplied request function, deletes
 * those the server reports as settled or expired, and then announces success or failure with a
 * local broadcast that UploadOrderPresenter listens for. A static subscription allows only one
 * upload to run at a time.
 */
package com.welbelia.pay.paypal.pay_fail.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.bean.PayOrderBean;
import com.welbelia.pay.paypal.pay_fail.model.bean.PayOrderResultBean;
import com.welbelia.pay.paypal.pay_fail.presenter.UploadOrderPresenter;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PayFailDataManager {

    public static final String PAY_FAIL_PREFS = "PAY_FAIL_PREFS";
    public static final String KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST = "PayedButNotNotifyPayOrderList";
    public static final String ORDER_ID_SET = "OrderIdSet";

    /**
     * Process-wide cache. destroyPayFailDataChache swaps in a new empty instance, so a caller
     * still holding the old one from getPayFailDataCache keeps its entries.
     */
    private static PayFailDataCache sPayFailDataCache = new PayFailDataCache();


    public static PayFailDataCache getPayFailDataCache() {
        return sPayFailDataCache;
    }

    public static class PayFailDataCache {
        /**
         * Weak references let the presenters be garbage-collected while they are still listed, so
         * a lookup may find a cleared reference. LinkedTreeMap keeps insertion order.
         */
        LinkedTreeMap<String, WeakReference<UploadOrderPresenter>> mWeakReferenceLinkedTreeMap = new LinkedTreeMap<>();

        public LinkedTreeMap<String, WeakReference<UploadOrderPresenter>> getWeakReferenceLinkedTreeMap() {
            return mWeakReferenceLinkedTreeMap;
        }

        public void addWeakReferenceLinkedTreeMap(String phoneNumber, WeakReference<UploadOrderPresenter> weakReference) {
            mWeakReferenceLinkedTreeMap.put(phoneNumber, weakReference);
        }

        public void removeWeakReferenceLinkedTreeMap(String phoneNumber) {
            mWeakReferenceLinkedTreeMap.remove(phoneNumber);
        }

        public void clearWeakReferenceLinkedTreeMap() {
            mWeakReferenceLinkedTreeMap.clear();
        }
    }

    public static void destroyPayFailDataChache() {
        sPayFailDataCache = new PayFailDataCache();
    }


    /**
     * Reads and parses the stored JSON on every call, and matches by order number only.
     */
    public static boolean isIncludeInUnSendList(Context pContext, PayOrder pOrderNo) {
        return PayFailDataManager.getPayOrders(pContext).containsKey(pOrderNo.getOrderNo());
    }


    /* 从【已支付待通知后台订单列表】删除 */
    public static void removeOrder(Context pContext, PayOrder payOrder) {
        Gson gson = new Gson();

        // With nothing stored, the method does nothing. It writes back only when the order number
        // was present, so removing an unknown order leaves storage untouched.
        String payOrders = (String) Helper_SpV2.get(pContext, KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST, "");
        if (!TextUtils.isEmpty(payOrders)) {
            LinkedTreeMap<String, PayOrder> payOrderLinkedTreeMap = gson.fromJson(payOrders, new TypeToken<Map<String, PayOrderBean>>() {
            }.getType());
            if (payOrderLinkedTreeMap.containsKey(payOrder.getOrderNo())) {
                payOrderLinkedTreeMap.remove(payOrder.getOrderNo());
                Helper_SpV2.put(pContext, KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST, gson.toJson(payOrderLinkedTreeMap));
            }
        }
    }

    /* 清空【已支付待通知後台訂單】 */
    public static void clearOrders(Context pContext) {
        Helper_SpV2.remove(pContext, KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST);
    }

    /* 添加到【已支付待通知後台訂單】 */
    public static void addOrder(Context pContext, PayOrder payOrder) {
        Gson gson = new Gson();

        // Adding an order number that is already stored replaces the earlier entry, so each number
        // appears at most once. The whole map is then serialised again and saved.
        LinkedTreeMap<String, PayOrder> payOrderLinkedTreeMap = getPayOrders(pContext);
        payOrderLinkedTreeMap.put(payOrder.getOrderNo(), payOrder);
        Helper_SpV2.put(pContext, KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST, gson.toJson(payOrderLinkedTreeMap));
    }

    /**
     * Returns a new map on each call, and changing it does not touch storage unless it is written
     * back, as addOrder does. With no saved value the result is an empty map, never null.
     */
    public static LinkedTreeMap<String, PayOrder> getPayOrders(Context pContext) {
        Gson gson = new Gson();
        LinkedTreeMap<String, PayOrder> payOrderLinkedTreeMap = new LinkedTreeMap<>();
        String payOrders = (String) Helper_SpV2.get(pContext, KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST, "");
        if (!TextUtils.isEmpty(payOrders)) {
            // Values are parsed as PayOrderBean. Gson's default for a Map type is a LinkedTreeMap,
            // which matches the declared variable.
            payOrderLinkedTreeMap = gson.fromJson(payOrders, new TypeToken<Map<String, PayOrderBean>>() {
            }.getType());
        }
        return payOrderLinkedTreeMap;
    }

    /**
     * True only when storage holds no orders at all; no server result is consulted.
     */
    public static boolean isAllOrderIdUploadSucc(Context pContext) {
        Set<Map.Entry<String, PayOrder>> orderEntries = getPayOrders(pContext).entrySet();
        if (orderEntries.size() <= 0) return true;
        return false;
    }

    /*
     * 提交本地保存的paypal訂單
     *
     * */
    public static void uploadPayPalOrder(Context pContext, Func1<PayOrder, Observable<PayOrderResultBean>> pFunc1) {

        // The application context outlives any screen, which matters because the callbacks below
        // are held by a static subscription.
        final Context lContext = pContext.getApplicationContext();
        // While an upload is still running, this call returns silently with no broadcast, and the
        // running upload's broadcast reaches the listeners instead.
        if (mUploadPayPalOrderSubscription != null && !mUploadPayPalOrderSubscription.isUnsubscribed()) {
            return;
        }

        Set<Map.Entry<String, PayOrder>> orderEntries = getPayOrders(lContext).entrySet();
        // Having nothing to send counts as success, and it is broadcast at once without starting a
        // request.
        if (orderEntries.size() <= 0) {
            sendBroadcast(lContext, UploadOrderPresenter.ACTION__UPLOAD_UNFINISHED_ORDER__SUCC);
            return;
        }

        // Each stored order is sent through pFunc1, and flatMap merges the results, so they may
        // arrive in any order. toList waits for every request to finish and then emits once.
        // Example: three stored orders answered with 20003, 20005 and -1 leave one order stored,
        // so the final check broadcasts FAIL.
        mUploadPayPalOrderSubscription = Observable.from(orderEntries)
                .map(new Func1<Map.Entry<String, PayOrder>, PayOrder>() { //1，待提交訂單上傳
                    @Override
                    public PayOrder call(Map.Entry<String, PayOrder> stringPayOrderEntry) {
                        return stringPayOrderEntry.getValue();
                    }
                })
                .flatMap(pFunc1)
                .doOnNext(new Action1<PayOrderResultBean>() { //2，檢查已支付
                    @Override
                    public void call(PayOrderResultBean pBoo) {

                        RequestStatus xRequestStatus = pBoo.getRequestStatus();
                        // A result without a status leaves its order stored, so it is tried again
                        // on the next upload.
                        if (xRequestStatus == null) return;
                        // Only codes 20003 and 20005 remove the order. Any other code keeps it for
                        // a later retry.
                        switch (xRequestStatus.getStateCode()) {
                            case 20003:
                                L.d("訂單成功，从【已支付订单列表】删除" + pBoo.getPayOrder().getOrderNo());
                                removeOrder(lContext, pBoo.getPayOrder());
                                break;
                            case 20005:
                                L.d("訂單" + pBoo.getPayOrder().getOrderNo() + "超時失效，从【已支付订单列表】删除。這種case會造成客戶已付款但未收到單，需要線下處理。");
                                removeOrder(lContext, pBoo.getPayOrder());
                                break;
                        }

                        pBoo.isAlreadyPaid();
                    }
                })
                .toList()
                .subscribe(new Action1<List<PayOrderResultBean>>() {
                    @Override
                    public void call(List<PayOrderResultBean> pBoo) {
                        // This runs once after every order has been uploaded, and then ends the
                        // subscription.
                        if (mUploadPayPalOrderSubscription != null && !mUploadPayPalOrderSubscription.isUnsubscribed()) {
                            mUploadPayPalOrderSubscription.unsubscribe();
                            mUploadPayPalOrderSubscription = null;
                        }

                        // The outcome is taken from what is still stored, not from the results:
                        // any leftover order means FAIL.
                        Set<Map.Entry<String, PayOrder>> orderEntries = getPayOrders(lContext).entrySet();
                        if (orderEntries.size() <= 0) {
                            sendBroadcast(lContext, UploadOrderPresenter.ACTION__UPLOAD_UNFINISHED_ORDER__SUCC);
                        } else {
                            sendBroadcast(lContext, UploadOrderPresenter.ACTION__UPLOAD_UNFINISHED_ORDER__FAIL);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mUploadPayPalOrderSubscription != null && !mUploadPayPalOrderSubscription.isUnsubscribed()) {
                            mUploadPayPalOrderSubscription.unsubscribe();
                            mUploadPayPalOrderSubscription = null;
                        }
                        sendBroadcast(lContext, UploadOrderPresenter.ACTION__UPLOAD_UNFINISHED_ORDER__FAIL);
                    }
                });
    }


    /**
     * Non-null and still subscribed means an upload is running. Both terminal callbacks set it
     * back to null.
     */
    private static Subscription mUploadPayPalOrderSubscription;

    /**
     * LocalBroadcastManager delivers the intent only within this app's process.
     */
    private static void sendBroadcast(Context pContext, String pAction) {
        Intent intent = new Intent(pAction);
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }
}
