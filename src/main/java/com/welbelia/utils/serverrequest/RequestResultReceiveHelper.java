/*
 * Bridges local broadcasts sent after a request back to an OnReceiveHttpResultListener. register
 * takes the method names to listen for and builds an IntentFilter with a success and a fail action
 * for each name. It then registers a new receiver with LocalBroadcastManager. Each received intent
 * is matched against those actions and turned into a success or fail callback carrying the name
 * and the extra string. ServerRequestBuilder builds its broadcast actions from the requestable's
 * type tag plus the same suffixes and extras, so the names passed here must equal those type tags.
 */
package com.welbelia.utils.serverrequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.utils.resource.L;

/**
 * 功能: 方便於http後對廣播者做註冊與解除註冊的實作
 * <p>
 * 使用方式: 記得在destroy的地方做unRegister
 *
 */
public class RequestResultReceiveHelper {

    // 成功廣播的action後綴
    public static final String SUFFIX_Succ = "_AsyncTask_Succ";
    // 失敗廣播的action後綴
    public static final String SUFFIX_Fail = "_AsyncTask_Fail";
    // 成功廣播的結果PutExtra key
    public static final String EXTRA_requestResult = "EXTRA_requestResult";
    // 失敗廣播的失敗代碼PutExtra key
    public static final String EXTRA_failCode = "EXTRA_failCode";

    // http request結束後, 收取廣播的對象
    private BroadcastReceiver mReceiver;
    // http request結束後, 收取廣播的對象註冊, 解除註冊對象
    private LocalBroadcastManager mManager;
    // http request結束後, 收取廣播的action filter對象
    private IntentFilter mFilter;
    // 接收的method names
    private String[] mHttpReceiveMethodNames;

    // 收到廣播後, 轉交Http結果的對象
    ServerRequest.OnReceiveHttpResultListener mOnReceiveHttpResult;

    /**
     * Passed to L.d, so each received intent is logged only when this is true.
     */
    private boolean ifLog;

    Context mContext;

    /**
     *
     * @param context
     * @param ifLog
     * @param onReceiveHttpResult
     */
    public RequestResultReceiveHelper(Context context,
                                      boolean ifLog,
                                      ServerRequest.OnReceiveHttpResultListener onReceiveHttpResult) {

        this.mContext = context;
        this.ifLog = ifLog;
        this.mOnReceiveHttpResult = onReceiveHttpResult;

        // Fetched once here and reused by every register and unRegister call.
        this.mManager = LocalBroadcastManager.getInstance(mContext);
    }

    /**
     * http request結束後, 廣播的action設定,以及receive註冊
     *
     * @param methodNames
     *            此次request需要接收回應的methodName ;如request method為registered_PlateGame,
     *            runContainRun, 此array為new String[] {"registered_PlateGame","runContainRun"}
     *
     */
    public void register(String[] methodNames) {
        // Stored before the filter is built because setFilterAction, and later setReceiverAction,
        // both read this array; a null array makes them throw.
        this.mHttpReceiveMethodNames = methodNames;

        if (mReceiver != null) {
            mManager.unregisterReceiver(mReceiver);
        }

        // 註冊廣播動作
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();
                L
                    .d(ifLog, this, "收到广播[%s]", intent.toString());

                setReceiverAction(action, intent);
            }
        };
        mFilter = new IntentFilter();
        setFilterAction(mFilter); // 輔助register廣播所需要的catch event
        // Calling register again unregisters the previous receiver before replacing mReceiver.
        mManager.registerReceiver(mReceiver, mFilter);
    }

    /**
     * 真正呼叫onReceive的地方
     *
     * @param action
     * @param intent
     */
    private void setReceiverAction(String action, Intent intent) {
        // For the name "registered_PlateGame", the action "registered_PlateGame_AsyncTask_Succ"
        // yields OnReceiveSuccHttpResult("registered_PlateGame", result extra); a name listed
        // twice gets called back twice.
        for (String methodName : mHttpReceiveMethodNames) {
            if (action.equals(methodName + SUFFIX_Succ)) {
                String requestResult = intent
                    .getStringExtra(EXTRA_requestResult);
                mOnReceiveHttpResult
                    .OnReceiveSuccHttpResult(methodName, requestResult);
            } else if (action.equals(methodName + SUFFIX_Fail)) {
                // From ServerRequestBuilder this is the state string it sent,
                // "RES_HttpResponseException".
                String failCode = intent.getStringExtra(EXTRA_failCode);
                mOnReceiveHttpResult.OnReceiveFailHttpResult(methodName,
                    failCode);
            }
        }
    }

    private void setFilterAction(IntentFilter filter) {
        // Two actions per name, so n names give 2n actions on one filter.
        for (String methodName : mHttpReceiveMethodNames) {
            filter.addAction(methodName + SUFFIX_Succ);
            filter.addAction(methodName + SUFFIX_Fail);
        }
    }

    /**
     * 解除註冊廣播<br>
     * 記得在destroy的地方做unRegister
     */
    public void unRegister() {
        mManager.unregisterReceiver(this.mReceiver);
    }
}
