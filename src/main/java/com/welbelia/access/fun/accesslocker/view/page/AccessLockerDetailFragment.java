/*
 * Runs a locker detail screen that drives a lock board through system broadcasts. When its view is
 * created, it builds three presenters from the locker id in its arguments, asks the detail
 * presenter to load, and registers one receiver for hardware result broadcasts. A loaded locker
 * triggers a heartbeat call. A scanned code is verified, and a successful verification opens the
 * door it names by broadcasting a request. Replies arrive later as broadcasts, which update door
 * beans held by the detail presenter and go to whichever subscriber the latest returned Observable
 * stored, while every step is appended as text to the on-screen log.
 */
package com.welbelia.access.fun.accesslocker.view.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsVerifyQRCodeView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlLockerBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsVerifyQRCodePresenter;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.model.bean.OpenLockDoorResultBean;
import com.welbelia.access.fun.accesslocker.presenter.AccessLockerCallHeartByLockersPresenter;
import com.welbelia.access.fun.accesslocker.presenter.AccessLockerDetailPresenter;
import com.welbelia.access.fun.accesslocker.view.base.AccessLockerBaseFragment;
import com.welbelia.access.fun.accesslocker.view.base.AccessLockerBaseFragmentBuilder;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerCallHeartByLockersView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerDetailView;
import com.welbelia.access.fun.accesslocker.view.inter.LockerDeviceOperationView;
import com.welbelia.access.fun.accesslocker.view.page.utils.Util;
import com.welbelia.access.fun.accesslocker.view.page.utils.VLog;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Implements four view interfaces so that each presenter calls back into this same fragment; lock
 * operations are exposed as Observables whose results come from broadcast replies rather than
 * direct calls.
 */
public class AccessLockerDetailFragment extends AccessLockerBaseFragment implements AccessLockerDetailView,LockerDeviceOperationView,
        AccessLockerCallHeartByLockersView,AccessCredentialsVerifyQRCodeView {

    public static final String PAGE_TAG = AccessLockerDetailFragment.class.getSimpleName();


    /**
     * Carries only the locker id; create() stores it under the same "ARG_AccessLockerId" key that
     * onViewCreated reads back, so the two keys must stay equal.
     */
    public static class Builder extends AccessLockerBaseFragmentBuilder<AccessLockerDetailFragment> implements Parcelable {

        private String mAccessLockerId;

        public Builder(Context context, String accessLockerId) {
            super(context);
            mAccessLockerId = accessLockerId;
        }

        @Override
        public AccessLockerDetailFragment create() {
            AccessLockerDetailFragment fragment = new AccessLockerDetailFragment();

            Bundle args = new Bundle();
            args.putString("ARG_AccessLockerId", mAccessLockerId);
            fragment.setArguments(args);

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
            dest.writeString(mAccessLockerId);
        }

        /**
         * Reads the id in the same order writeToParcel wrote it; the context given to the public
         * constructor is not restored from the parcel.
         */
        protected Builder(Parcel in) {
            mAccessLockerId = in.readString();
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


    /**
     * Set when someone subscribes to an openLockDoor Observable and replaced by each later
     * subscription, so only the latest subscriber receives door results from the unlockingcontent
     * handler.
     */
    private Subscriber<? super OpenLockDoorResultBean> mOpenLockDoorResultSubscriber;

    /**
     * Set on subscription to updateLockerDoorAllStatusObservable; the infrared query handler emits
     * to it only while it is still subscribed.
     */
    private Subscriber<? super AccessLockerBean> mGetLockerDoorAllStatusSubscriber;

    private AccessLockerDetailPresenter mAccessLockerDetailPresenter;

    private AccessLockerCallHeartByLockersPresenter mAccessLockerCallHeartByLockersPresenter;

    private AccessCredentialsVerifyQRCodePresenter mAccessCredentialsVerifyQRCodePresenter;



    /**
     * Bound in findViews, so this and the view fields below stay null until onViewCreated has run
     * uiAction.
     */
    ViewAnimator mViewAnimator;

    TextView mFailTv;

    TextView mEmptyTv;

    TextView mTitleTv;

    ImageView mIconIv;

    /**
     * Serves as the text log console; every showLog call appends here until the clear button
     * empties it.
     */
    public EditText mResultShow;

    public View mClearEtBtn;

    /**
     * When checked, infrared query replies are also dumped in full to the log.
     */
    public CheckBox mLogLockerDoorStatusCb;


    /**
     * Error type attached when openLockDoor rejects a board or lock number outside the ranges
     * checked below.
     */
    public static final int ERROR_TYPE_AddrIndexOutOfBound = 0x01;
    /**
     * Delivered to callers through Observable.error rather than thrown; it extends Throwable
     * directly.
     */
    private class OpenLockDoorException extends Throwable {
        public OpenLockDoorException(int errorType, String msg) {
        }
    }

    /**
     * dataAction runs here, before any view exists, so it must not touch views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accesslocker_fragment_detail, container, false);
    }

    /**
     * Order matters here: the presenters are attached before updateAccessLockerDetail so its
     * callback can reach this view, and uiAction can use getView() because onCreateView has
     * already returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments exist only when the fragment was made by Builder.create.
        String accessLockerId = getArguments().getString("ARG_AccessLockerId");
        mAccessLockerDetailPresenter = new AccessLockerDetailPresenter(accessLockerId);
        mAccessLockerDetailPresenter.attachView(this);

        mAccessLockerCallHeartByLockersPresenter = new AccessLockerCallHeartByLockersPresenter();
        mAccessLockerCallHeartByLockersPresenter.attachView(this);

        mAccessCredentialsVerifyQRCodePresenter = new AccessCredentialsVerifyQRCodePresenter(accessLockerId);
        mAccessCredentialsVerifyQRCodePresenter.attachView(this);


        uiAction();



        // Starts the load; on success the presenter calls showAccessLockerDetailUi, which chains
        // the heartbeat call.
        mAccessLockerDetailPresenter.updateAccessLockerDetail();


        // Many more actions are registered than are handled; the receiver's handlers act only on
        // scanresult, unlockingcontent and a few lock-board replies, so the rest arrive and are
        // ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.hal.meter.result");
        filter.addAction("android.intent.action.hal.meter.setaddr.result");
        filter.addAction("android.intent.action.hal.temperature.fantemp.result");
        filter.addAction("android.intent.action.hal.temperature.worktemp.result");
        filter.addAction("android.intent.action.hal.temperature.heattemp.result");
        filter.addAction("android.intent.action.hal.temperature.currtemp.result");
        filter.addAction("android.intent.action.hal.barcodescanner.scandata");
        filter.addAction("android.intent.action.scanresult");
        filter.addAction("android.intent.action.hal.printer.result.status");
        filter.addAction("android.intent.action.hal.printer.result.haspaper");
        filter.addAction("android.intent.action.hal.printer.supportsize.result");
        filter.addAction("android.intent.action.hal.printer.result.needmore");
        filter.addAction("android.intent.action.hal.iocontroller.querydata");
        filter.addAction("android.intent.action.hal.iocontroller.batchopen.result");
        filter.addAction("android.intent.action.unlockingcontent");
        filter.addAction("android.intent.action.expressopendoorstateresult");
        filter.addAction("android.intent.action.queryLockInfraredresult");
        filter.addAction("android.intent.action.queryInfraredresult");
        filter.addAction("android.intent.action.settingboarsid_result");
        filter.addAction("android.intent.action.modifytimeout_result");
        filter.addAction("android.intent.action.hal.boxinfo.result");
        filter.addAction("android.intent.action.rfid_read_result");
        filter.addAction("android.intent.action.hal.identitycard.read.result");
        filter.addAction("android.intent.action.hal.compressor.get_current_temp_result");
        filter.addAction("android.intent.action.hal.compressor.set_compressor_state_result");
        filter.addAction("android.intent.action.hal.compressor.set_target_temp_result");
        filter.addAction("android.intent.action.hal.compressor.set_parameter_result");
        filter.addAction("android.intent.action.hal.compressor.set_light_state_result");
        filter.addAction("android.intent.action.hal.compressor.get_parameter_result");
        filter.addAction("android.intent.action.hal.compressor.get_running_state_result");
        filter.addAction("android.intent.action.hal.compressor.get_target_temp_result");
        filter.addAction("android.intent.action.hal.compressor.modify_board_id_result");
        filter.addAction("android.intent.action.hal.weight.get_weight_result");
        filter.addAction("android.intent.action.hal.weight.zero_clearing_result");
        filter.addAction("android.intent.action.hal.weight.modify_board_id_result");
        filter.addAction("android.intent.action.hal.weight.calibration_result");
        // From Android 13 a receiver can declare whether it is exported; RECEIVER_EXPORTED lets
        // broadcasts sent by other processes, such as the hardware service, reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }

        // Asks the scanner to start; scanned text comes back as the scanresult broadcast.
        Intent intent = new Intent("android.intent.action.openscan");
        getActivity().sendBroadcast(intent);



    }

    /**
     * Mirrors onViewCreated: presenters are detached and the receiver unregistered, so a recreated
     * view registers a fresh receiver without leaving the old one behind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mAccessLockerDetailPresenter.detachView(false);
        mAccessLockerCallHeartByLockersPresenter.detachView(false);
        mAccessCredentialsVerifyQRCodePresenter.detachView(false);
        getActivity().unregisterReceiver(mReceiver);
    }


    /**
     * Every intent is passed to both handlers, and each one checks the action itself, so an intent
     * does work only where its action matches.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            go2ScannerIntentHandler(intent);
            go2LockBoardIntentHandler(intent);
        }
    };




    void dataAction() {
        initArgs();
    }

    /**
     * Must run after the view is created, since findViews looks up ids inside getView().
     */
    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View contentView) {
        mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_accesslocker_fragment_detail);
        mFailTv = (TextView) contentView.findViewById(R.id.failTv_accesslocker_fragment_detail);
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_accesslocker_fragment_detail);
        mTitleTv = (TextView) contentView.findViewById(R.id.titleTv_accesslocker_fragment_detail);
        mIconIv = (ImageView) contentView.findViewById(R.id.iconIv_accesslocker_fragment_detail);
        mResultShow = (EditText) contentView.findViewById(R.id.result_show_accesslocker_fragment_detail);
        mClearEtBtn = contentView.findViewById(R.id.clearEtBtn_accesslocker_fragment_detail);
        mLogLockerDoorStatusCb = (CheckBox) contentView.findViewById(R.id.logLockerDoorStatusCb_accesslocker_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {

        getToolBarManager().setTitle("AccessLocker Detail");
    }

    /**
     * The debounced listener lets a rapid double tap clear the log only once.
     */
    private void setOnInteractListener() {
        mClearEtBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mResultShow.setText("");
            }
        });
    }

    /**
     * Called when the detail load succeeds; the loaded bean is passed straight to the heartbeat
     * presenter.
     */
    @Override
    public void showAccessLockerDetailUi() {
        AccessLockerBean accessLockerBean = mAccessLockerDetailPresenter.getAccessLockerBean();
        mAccessLockerCallHeartByLockersPresenter.callHeartByLockers(accessLockerBean);

    }

    @Override
    public void showLoadingAccessLockerDetailUi() {

    }

    @Override
    public void showFailAccessLockerDetailUi() {

    }

    @Override
    public void showEmptyAccessLockerDetailUi() {

    }


    /**
     * Logs the time and the trimmed scan text, then hands the text to the QR presenter; a
     * successful check comes back through verifyQRCodeSuccUi.
     */
    protected void go2ScannerIntentHandler(Intent intent) {
        if (intent.getAction().equals("android.intent.action.scanresult")) {
            showLog(Util.getFormatTime());
            String str = intent.getStringExtra("contentResult").trim();
            showLog("扫描结果:" + str + "\n\n");

            mAccessCredentialsVerifyQRCodePresenter.verifyQRCode(str);
        }

    }

    /**
     * Expects "board,lock": "3,12" opens board 3, lock 12; "3,12,5" ignores the third part; "3"
     * fails with ArrayIndexOutOfBounds and "3, 12" with NumberFormatException (the space), both
     * returned as error Observables rather than thrown.
     */
    @Override
    public Observable<OpenLockDoorResultBean> openLockDoor(String boardAndLockStr) {
        try {
            String[] boardAndLock = boardAndLockStr.split(",");
            return openLockDoor(Integer.parseInt(boardAndLock[0]), Integer
                    .parseInt(boardAndLock[1]));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return Observable.error(e);
        }
    }

    /**
     * The request broadcast is sent immediately, at call time, not on subscription. The returned
     * Observable only stores its subscriber, which later gets onNext from the unlockingcontent
     * handler; nothing here completes it.
     */
    public Observable<OpenLockDoorResultBean> openLockDoor(int boardID, int lockID) {
        // For example, board 65 or lock 0 fails here and no broadcast is sent.
        if (!checkBoardId(boardID) || !checkLockId(lockID)) {
            return Observable.error(new OpenLockDoorException(ERROR_TYPE_AddrIndexOutOfBound, "输入的箱号不正确"));
        }
        Intent intent = new Intent("android.intent.action.expressopendoor");
        intent.putExtra("boardid", boardID);
        intent.putExtra("lockid", lockID);
        intent.putExtra("pagesign", "open");

        getActivity().sendBroadcast(intent);

        return Observable.create(new Observable.OnSubscribe<OpenLockDoorResultBean>() {
            @Override
            public void call(Subscriber<? super OpenLockDoorResultBean> subscriber) {
                mOpenLockDoorResultSubscriber = subscriber;
            }
        });
    }


    /**
     * Dispatches lock-board reply broadcasts by action; all door addresses are board id plus lock
     * id, with missing extras read as 0.
     */
    protected void go2LockBoardIntentHandler(Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.unlockingcontent")) {

            int boardID = intent.getIntExtra("boardid", 0);
            int lockID = intent.getIntExtra("lockid", 0);
            String contentResult = intent.getStringExtra("contentResult");

            // The bean may not be loaded yet, in which case no door is updated and nothing is
            // emitted, though the result is still logged.
            AccessLockerBean accessLockerBean = mAccessLockerDetailPresenter.getAccessLockerBean();
            AccessControlLockerBean accessControlLockerBean = accessLockerBean == null ? null : accessLockerBean.getLockerDoor8Addr(boardID, lockID);
            if (accessControlLockerBean != null) {
                // contentResult "error" marks the door disconnected and closed; "true" marks it
                // connected and open; any other value, such as "false", marks it connected and
                // closed. The goods state is set to true in every case.
                accessControlLockerBean.setConnectState(!"error".equals(contentResult));
                accessControlLockerBean.setOpenState("true".equals(contentResult));
                accessControlLockerBean.setGoodsState(true);  //不好确定的
            }


            // Emits only when an open request has a subscriber and the reported address matched a
            // door; a reply for an unknown door is only logged.
            if (mOpenLockDoorResultSubscriber != null && accessControlLockerBean != null) {
                OpenLockDoorResultBean openLockDoorResultBean = new OpenLockDoorResultBean(accessControlLockerBean);
                mOpenLockDoorResultSubscriber.onNext(openLockDoorResultBean);
            }
            printLockStateLog(intent);
        }

        // This is a separate if, not an else-if of the branch above; an unlockingcontent intent
        // matches none of the actions in this chain, so it is not handled twice.
        if (action.equals("android.intent.action.expressopendoorstateresult")) {
            printLockStateLog(intent);
        } else if (action.equals("android.intent.action.queryLockInfraredresult")) {

            AccessLockerBean accessLockerBean = mAccessLockerDetailPresenter.getAccessLockerBean();
            // Used only in the failure branch below, to mark every door disconnected.
            ArrayList<AccessControlLockerBean> accessControlLockerBeans = accessLockerBean.getAccessControlList();

            // A result of 1 means the board answered; anything else, including a missing extra
            // read as 0, is treated as an unreachable board.
            int resultFlag = intent.getIntExtra("contentResult", 0);
            int boardID = intent.getIntExtra("boardid", 0);
            boolean[] lockState = intent
                    .getBooleanArrayExtra("lockstate");
            boolean[] goodsState = intent
                    .getBooleanArrayExtra("irstate");

            boolean logDoorStatus = mLogLockerDoorStatusCb.isChecked();

            if (logDoorStatus) {
                showLog(Util.getFormatTime());
                showLog("PARAM_CONTENT_RESULT = " + resultFlag);
                showLog("PARAM_BOARD_ID = " + boardID);

                StringBuilder lockLog = new StringBuilder();
                // Each value is followed by " , ", and true gets two extra spaces to line up with
                // "false". Index 3 adds a wider gap and index 7 adds a new line, so 24 values
                // print as three rows of eight in groups of four.
                for (int i = 0; lockState != null && i < lockState.length; i++) {
                    lockLog.append(lockState[i] + (lockState[i] ? "  " : ""));
                    lockLog.append(" , ");
                    if (i % 4 == (4 - 1)) lockLog.append("    ");
                    if (i % 8 == (8 - 1)) lockLog.append("\n    ");
                }
                showLog("PARAM_LOCK_STATE = \n    " + lockLog.toString());

                StringBuilder GoodsLog = new StringBuilder();
                for (int i = 0; goodsState != null && i < goodsState.length; i++) {
                    GoodsLog.append(goodsState[i] + (goodsState[i] ? "  " : ""));
                    GoodsLog.append(" , ");
                    if (i % 4 == (4 - 1)) GoodsLog.append("    ");
                    if (i % 8 == (8 - 1)) GoodsLog.append("\n    ");
                }
                showLog("PARAM_IR_STATE = \n    " + GoodsLog.toString());
            }
            if (resultFlag == 1) {
                if (lockState != null && goodsState != null) {
                    // Caps at 24 locks and at the shorter array: 24 lock states with 16 infrared
                    // states update only locks 1 to 16.
                    int count = Math.min(24, Math.min(lockState.length, goodsState.length));
                    for (int i = 0; i < count; i++) {
                        // The board reports both arrays inverted: lock false means the door is
                        // open, and infrared false means goods are present. Array index i maps to
                        // lock id i + 1.
                        boolean openState = !lockState[i];     //感觉很迷 LockState 跟 ir 状态 中的false true 其实有反向
                        boolean lockerGoodsState = !goodsState[i];
                        AccessControlLockerBean lockerDoor8Addr = accessLockerBean.getLockerDoor8Addr(boardID, i + 1);
                        if (lockerDoor8Addr!=null) {
                            lockerDoor8Addr.setConnectState(true);
                            lockerDoor8Addr.setOpenState(openState);
                            lockerDoor8Addr.setGoodsState(lockerGoodsState);
                        }
                    }
                }
                if (logDoorStatus) {
                    showLog(accessLockerBean.toString());
                }
                // The whole locker bean is emitted, not just this board's doors, so the subscriber
                // sees the full current state.
                if (mGetLockerDoorAllStatusSubscriber != null && !mGetLockerDoorAllStatusSubscriber.isUnsubscribed()) {

                    mGetLockerDoorAllStatusSubscriber.onNext(accessLockerBean);
                }
            } else {
                // On failure every door in the locker's list is marked disconnected, whichever
                // board it belongs to, and the bean is still emitted so the subscriber learns of
                // the failure.
                showLog("!!!!!!!檢測不到鎖板「編號" + boardID + "」，請檢查接線及鎖板!!!!!!!!!");

                for (AccessControlLockerBean accessControlLockerBean : accessControlLockerBeans) {
                    accessControlLockerBean.setConnectState(false);
                }
                if (mGetLockerDoorAllStatusSubscriber != null && !mGetLockerDoorAllStatusSubscriber.isUnsubscribed()) {
                    mGetLockerDoorAllStatusSubscriber.onNext(accessLockerBean);
                }
            }


        }else if(action.equals("android.intent.action.queryInfraredresult")){
            // Reports goods presence for one door: "error" logs the error message, "true" logs
            // "has goods", and any other value logs "no goods".
            String contentResult = intent.getStringExtra("contentResult");
            int boardID = intent.getIntExtra("boardid", 0);
            int lockID = intent.getIntExtra("lockid", 0);
            showLog(Util.getFormatTime());
            boolean isTrue = "true".equals(contentResult);
            if ("error".equals(contentResult)) {
                showLog(getResources().getString(
                        R.string.msg_open_error) + "\n\n");
            } else {
                showLog(String.format(
                        getResources().getString(R.string.msg_goods_status),
                        boardID, lockID, isTrue ? "  "
                                + getResources().getString(R.string.msg_goods_have)
                                : getResources().getString(R.string.msg_goods_no)));
            }
        }else if(action.equals("android.intent.action.settingboarsid_result")) {
            // Only success is logged; a false or missing result extra leaves no trace in the log.
            if(intent.getBooleanExtra("result", false)) {
                showLog("修改地址成功\n\n");
            }
        } else if (action.equals("android.intent.action.modifytimeout_result")) {
            // Same pattern as above: only a true result produces a log line.
            if(intent.getBooleanExtra("result", false)) {
                showLog("修改超时时间成功\n\n");
            }
        }
    }

    /**
     * Appends a new line after every entry; the log keeps growing until the clear button empties
     * it.
     */
    @Override
    public void showLog(String s) {
        mResultShow.append(s);
        mResultShow.append("\n");
    }

    /**
     * Uses the same inverted polarity as the infrared branch: lock false prints as open, and
     * infrared true prints as no goods. Each loop stops at 24 or at its own array length.
     */
    private void printAllLockStateLog(Intent intent) {
        int resultFlag = intent.getIntExtra("contentResult",
                0);

        showLog(Util.getFormatTime());

        if (resultFlag == 1) {
            boolean[] lockState = intent
                    .getBooleanArrayExtra("lockstate");
            boolean[] goodsState = intent
                    .getBooleanArrayExtra("irstate");
            int boardID = intent.getIntExtra("boardid", 0);


            if (lockState != null && goodsState != null) {
                for (int i = 0; i < Math.min(24, lockState.length); i++) {
                    showLog(String.format(
                            getResources().getString(R.string.msg_open_status),
                            boardID, i + 1,
                            !lockState[i] ? getResources().getString(R.string.msg_lock_open) + "\n" : "  " + getResources().getString(R.string.msg_lock_close)
                    ));
                }
                for (int i = 0; i < Math.min(24, goodsState.length); i++) {
                    showLog(String.format(
                            getResources().getString(R.string.msg_goods_status),
                            boardID, i + 1,
                            goodsState[i]
                                    ? getResources().getString(R.string.msg_goods_no)
                                    : "  " + getResources().getString(R.string.msg_goods_have)
                    ));
                }
            }
        } else {
            showLog(getResources().getString(
                    R.string.msg_open_error) + "\n\n");
        }
    }

    /**
     * Shared by the unlockingcontent and expressopendoorstateresult replies. "error" logs the
     * error message, "true" logs the door as open, and anything else logs it as closed.
     */
    private void printLockStateLog(Intent intent) {
        VLog.d("open result:");

        int boardID = intent.getIntExtra("boardid", 0);
        int lockID = intent.getIntExtra("lockid", 0);
        String contentResult = intent.getStringExtra("contentResult");
        showLog(Util.getFormatTime());

        if("error".equals(contentResult)) {
            showLog(getResources().getString(
                    R.string.msg_open_error) + "\n\n");
        } else {
            boolean isTrue = "true".equals(contentResult);
            showLog(String.format(
                    getResources().getString(R.string.msg_open_status),
                    boardID, lockID, isTrue ? getResources().getString(R.string.msg_lock_open)
                            : "  " + getResources().getString(R.string.msg_lock_close)
            ));
        }
    }

    /**
     * Always queries board 1, and only the passed bean's state changes when the reply arrives. The
     * request is sent at call time; the reply comes back as queryLockInfraredresult, which emits
     * to the subscriber stored by the returned Observable.
     */
    @Override
    public Observable<AccessLockerBean> updateLockerDoorAllStatusObservable(AccessLockerBean accessLockerBean) {

        try {
            Intent intent = new Intent("android.intent.action.queryLockInfrared");

            int boardId = 1;
            if (checkBoardId(boardId)) {
                intent.putExtra("boardid", boardId);
                getActivity().sendBroadcast(intent);
            }

        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), "请输入锁板号", Toast.LENGTH_LONG).show();
        }




        // Subscribing only stores the subscriber, replacing any earlier one; the emissions come
        // from go2LockBoardIntentHandler.
        return Observable.create(new Observable.OnSubscribe<AccessLockerBean>() {
            @Override
            public void call(Subscriber<? super AccessLockerBean> subscriber) {
                mGetLockerDoorAllStatusSubscriber = subscriber;
            }
        });
    }

    /**
     * Accepts 1 to 64 inclusive: 64 passes, while 0 and 65 fail.
     */
    public static boolean checkBoardId(int boardID) {
        return 0 < boardID && boardID <= 64;   //1-64
    }

    /**
     * Accepts 1 to 24, matching the 24-lock cap used when reading infrared query replies.
     */
    public static boolean checkLockId(int lockID) {
        return 0 < lockID && lockID <= 24;
    }


    @Override
    public void callHeartByLockersSuccUi(AccessLockerServerInterface.AccessLockersHeartByDeviceArg arg, com.welbelia.access.fun.accesslocker.model.bean.ResultBean result) {

    }

    @Override
    public void callHeartByLockersFailUi(AccessLockerServerInterface.AccessLockersHeartByDeviceArg arg) {

    }

    @Override
    public void verifyQRCodeFailUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg) {

    }

    /**
     * Treats the verified access name as a "board,lock" string for openLockDoor. Subscribing here
     * stores the subscriber, result values are ignored, and parse or range errors are only
     * printed.
     */
    @Override
    public void verifyQRCodeSuccUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg, ResultBean result) {
        openLockDoor(result.getAccessName()).subscribe(new Action1<OpenLockDoorResultBean>() {
            @Override
            public void call(OpenLockDoorResultBean openLockDoorResultBean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }
}
