/*
 * Shows a list of access entrances loaded by AccessCredentialsListPresenter and opens a chosen
 * entrance over Bluetooth, picking one of several open paths from the entry's hardware type
 * string. onViewCreated first sets up the BLE managers, then the presenters, then the
 * BleSdkViewModel observers; presenters call back through the implemented view interfaces. The
 * one-key button and the list rows both lead to bleOpenDoorAction, which checks Bluetooth and
 * permissions and then calls openDoorAction. For type "6" the LiveData observers form a chain:
 * connect, query lock info, send openLock built from the reply's serial bytes and a BCD clock,
 * then report the ack and disconnect. Shared state includes the last chosen AccessControlBean, a
 * locally ticking copy of server time that gates opening on instant-request pages, and a 15-second
 * spinner timeout that stopDoorActionAnimation cancels. onDestroyView removes the observers, stops
 * the timer and the pending open, and tears down BleManager.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDoorOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsNetworkOpenLockerDoorView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsVerifyQRCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessEntranceObj;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessGateBean;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.access.fun.accesscredentials.presenter.AccessControlListPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsDoorOperationPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsListPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessCredentialsNetworkOpenLockerDoorPresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessGetAccessQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.access.util.bluetooth.BleModule;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.accessImpl.accessCredentials.view.viewmodel.BleSdkViewModel;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dh.bluelock.object.LEDevice;
import com.belsarix.library.BleSend;
import com.belsarix.library.data.BaseResp;
import com.belsarix.library.utils.BCD;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import no.nordicsemi.android.ble.data.Data;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements every view interface its presenters call back into, so each presenter can be attached
 * with attachView(this) and drive this fragment's UI directly.
 */
public class AccessCredentialsMailboxFragment extends AccessCredentialsBaseFragment implements
        AccessCredentialsListView,
        AccessCredentialsOperationsView,
        AccessGetAccessQrCodeView,
        AccessCredentialsDoorOperationsView,
        AccessRuleInfoView, AccessCredentialsListPresenter.ScanFinishedListener,
        AccessCredentialsVerifyQRCodeView,
        AccessCredentialsNetworkOpenLockerDoorView {
    /**
     * Returned by Builder.getPageTag, so the page is identified by the simple class name.
     */
    public static final String PAGE_TAG = AccessCredentialsMailboxFragment.class.getSimpleName();
    public static final String LOG_TAG = AccessCredentialsMailboxFragment.class.getSimpleName();
    static {
        // Runs once when the class is first initialised; if the native library cannot be found,
        // the class fails to load with an UnsatisfiedLinkError before any instance is created.
        System.loadLibrary("native-lib");
    }

    /**
     * Passed as the first argument to the L.i call in showLog; it is set to true here and no code
     * in this class changes it.
     */
    private boolean mIfLog = true;
    /**
     * Used only to turn the confirmation bytes from a mailbox or locker open into text for the
     * log.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");
    RecyclerView mRecyclerView;
    TextView mLogTv;
    NestedScrollView mLogSv;
    View mLogRl;
    View mShare;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    EditText mEditNo;
    TextView mFailTv;
    private AccessCredentialsListPresenter mAccessCredentialsListPresenter;
    private AccessControlListPresenter mAccessControlListPresenter;
    private AccessGetAccessQrCodePresenter mAccessGetAccessQrCodePresenter;
    TextView mUserTips;
    /**
     * Filled by showFilteredAccessCredentialsListUi when a presenter subscribes;
     * showSelectedAccessCredentialsUiAction pushes each selected credential to it while it is
     * still subscribed.
     */
    private Subscriber<? super AccessCredentialsBean> mChooseAccessCredentialSubscriber;
    public ImageView mOpenDoorIv;
    public ImageView mLoadingIv;
    /**
     * Stays null until a non-empty list arrives on an instant-request page; after that the
     * interval timer advances it, and openDoorAction refuses to open while it is null.
     */
    private DateTime mCurrentServerTime;
    /**
     * Holds the only running server-clock timer; it is replaced on each list refresh and
     * unsubscribed in onDestroyView.
     */
    private Subscription mTimerSubscription;
    private LayoutInflater mLayoutInflater;
    /**
     * Stored by getOriginalDoorAccessCredentialsObservable and fed by
     * dealGetOriginalLiftAcListSubscriber; only the latest subscriber is kept.
     */
    private Subscriber<? super List<AccessCredentialsBean>> mGetOriginalDoorAcListSubscriber;
    View mLogControl;
    private ImageView mQrImageView;
    /**
     * The in-flight mailbox or locker open; it is disposed before a new one starts and in
     * onDestroyView, so at most one such open runs at a time.
     */
    private Disposable mDisposable;
    /**
     * Counts consecutive failed mailbox/locker opens. A success resets it to 0, and a GATT timeout
     * retries only while the count is at most 5, so after five retries the sixth timeout raises it
     * to 6 and stops.
     */
    private AtomicInteger mOpenAccessLockerDoorCount = new AtomicInteger();
    private LinearLayoutManager mLinearLayoutManager;
    private View mTipBtn;
    /**
     * Last text given to showUserTips; setUserTipsTv shows it only until mUserTipsDisappearTime.
     */
    private String mUserTipsCacheString;
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;
    private ViewAnimator mAccessListViewAnimator;
    private TextView mSelectModeTv;
    private TextView mOneKeyModeTv;
    private LinearLayout mRefreshLl;
    RecyclerView mMultipleListRv;
    private MultipleAccessListListAdapter mMultipleAccessListListAdapter;
    ImageView mRefreshIconIv;
    /**
     * Starts at construction time, so before any showUserTips call setUserTipsTv already finds the
     * time passed and shows "_".
     */
    private DateTime mUserTipsDisappearTime = DateTime.now();
    ImageView mNetWorkBrokenRefreshIconIv;
    TextView mNetWorkBrokenTv;
    /**
     * The handler and runnable together hold the 15-second spinner timeout, so
     * stopDoorActionAnimation can cancel exactly the pending runnable.
     */
    private Handler mStopDoorActionAnimationHandler;
    private Runnable mStopDoorActionAnimationRunnable;
    private RelativeLayout mQrRL;
    private AccessCredentialsDoorOperationPresenter mAccessCredentialsDoorOperationPresenter;
    /**
     * True selects child 0 of mAccessListViewAnimator; false selects child 1 and makes
     * openDoorAction show the presenter's loading dialog.
     */
    private boolean mIsOneKeyMode = true;
    private BleSdkViewModel mBleSdkViewModel;

    /**
     * Both are System.currentTimeMillis stamps, taken when the connection result arrives and when
     * a type "6" open starts; the observers subtract them to log durations.
     */
    private long mConnectLockTime;
    private long mLockOnclickTime;
    /**
     * The bean most recently passed to openDoorAction; the LibDevModel callback reads it to build
     * the upload record, and the GATT-timeout retry reopens it.
     */
    private AccessControlBean mAccessControlBean;
    private AccessCredentialsNetworkOpenLockerDoorPresenter mAccessCredentialsNetworkOpenLockerDoorPresenter;
    /**
     * Six default bytes that the raw-data observer overwrites with bytes 5 to 10 of a lock reply
     * before they go into bleSend.openLock.
     */
    byte[] sn =  {0x18, 0x16, (byte) 0x81, 0x68, (byte) 0x92, 0x15};
    TextView mAccessRefreshTv;
    /**
     * Builds the command byte arrays (queryLockInfo, openLock) that are sent through
     * mBleSdkViewModel.
     */
    BleSend bleSend = new BleSend();
    TextView mXimoLogControl;
    TextView mMailboxTv;
    ImageView mNoneLetter;
    ImageView mHasLetter;
    private int selectedPosition = -1;

    /**
     * Runs before the view exists; dataAction only calls initArgs, whose body is empty.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookup happens later in onViewCreated through uiAction,
        // once getView() is non-null.
        return inflater.inflate(R.layout.accesscredentials_fragment_mailbox, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order here matters: uiAction registers observers on mBleSdkViewModel, so the
        // ViewModel must be created first or setOnInteractListener would dereference null; the
        // presenters created after uiAction are only used from click handlers that run later.
        super.onViewCreated(view, savedInstanceState);

        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "進入開門界面");
        // BleManager is initialised before it is configured, and again on each new view, because
        // onDestroyView calls destroy on it.
        BleManager.getInstance().init(getActivity().getApplication());
        // Allows one reconnect after 5000 ms, gives up a connect after 10000 ms and an operation
        // after 3000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(10000)
                .setOperateTimeout(3000);

        // Each scan made through BleManager stops after 3000 ms under this rule.
        BleScanRuleConfig builder = new BleScanRuleConfig.Builder()
                .setScanTimeOut(3000)
                .build();
        BleManager.getInstance().initScanRule(builder);
        BleModule.getInstance().init(getActivity());
        // Both lists come from the arguments that Builder.create puts; without arguments
        // getArguments() returns null and this line throws.
        ArrayList<String> HardwareTypeList4Show = (ArrayList<String>) getArguments().getSerializable(Builder.ARG_HardwareTypeList4Show);
        ArrayList<String> AccessCredentialsTypeBlackList4Show = (ArrayList<String>) getArguments().getSerializable(Builder.ARG_AccessCredentialsTypeBlackList4Show);
        // The list presenter receives the instant-request flag and both filter lists, so which
        // entrances appear is decided by the Builder settings.
        mAccessCredentialsListPresenter = new AccessCredentialsListPresenter(isAsRequestDataInstantlyPage(), HardwareTypeList4Show, AccessCredentialsTypeBlackList4Show);
        mAccessCredentialsListPresenter.attachView(this);
        mAccessCredentialsListPresenter.setActivity(getActivity());
        mAccessControlListPresenter = new AccessControlListPresenter("");
        mAccessControlListPresenter.attachView(this);
        mAccessGetAccessQrCodePresenter = new AccessGetAccessQrCodePresenter("");
        mAccessGetAccessQrCodePresenter.attachView(this);
		mBleSdkViewModel = ViewModelProviders.of(this).get(BleSdkViewModel.class);
        mAccessCredentialsNetworkOpenLockerDoorPresenter = new AccessCredentialsNetworkOpenLockerDoorPresenter();
        mAccessCredentialsNetworkOpenLockerDoorPresenter.attachView(this);
        uiAction();
        mAccessCredentialsDoorOperationPresenter = new AccessCredentialsDoorOperationPresenter();
        mAccessCredentialsDoorOperationPresenter.attachView(this);
        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);

        // The list presenter calls scanFinished on this fragment when its scan completes.
        mAccessCredentialsListPresenter.setScanFinishedListener(this);
    }

    /**
     * Reads the flag from the arguments; Bundle.getBoolean returns false when the key is absent.
     */
    private boolean isAsRequestDataInstantlyPage() {
        return getArguments().getBoolean(Builder.ARG_IsAsRequestDataInstantlyPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the credential list each time the fragment resumes, including after returning
        // from other screens.
        mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
    }

    /**
     * An empty field is reset to "1" and 1 is returned; otherwise the text is parsed, so "12"
     * gives 12 and non-numeric text throws NumberFormatException.
     */
    private int getNo() {
        if (TextUtils.isEmpty(mEditNo.getText().toString())) {
            mEditNo.setText("1");
            return 1;
        }

        return Integer.parseInt(mEditNo.getText().toString());
    }

    @Override
    public void onDestroyView() {
        // Undoes what onViewCreated set up: detaches four presenters, removes the three LiveData
        // observers, stops the server-clock timer, disposes the pending mailbox/locker open, and
        // disconnects and destroys BleManager.
        super.onDestroyView();
        mAccessCredentialsListPresenter.detachView(false);
        mAccessControlListPresenter.detachView(false);
        mAccessCredentialsDoorOperationPresenter.detachView(false);
        mAccessRuleInfoPresenter.detachView(false);
        mBleSdkViewModel.getResult().removeObservers(this);
        mBleSdkViewModel.getRawResult().removeObservers(this);
        mBleSdkViewModel.isConnected().removeObservers(this);
        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Uses getView(), so it must run after onCreateView has returned a view; onViewCreated is
     * where it is called.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Caches the layout's views in fields; every later UI method reads these fields, so this must
     * run before any presenter callback arrives.
     */
    private void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.list_rv_accesscredentials_fragment_mailbox);
        mLogTv = view.findViewById(R.id.LogTv_accesscredentials_fragment_mailbox);
        mLogSv = view.findViewById(R.id.LogSv_accesscredentials_fragment_mailbox);
        mLogRl = view.findViewById(R.id.LogRl_accesscredentials_fragment_mailbox);
        mShare = view.findViewById(R.id.shareBtn_accesscredentials_fragment_mailbox);
        mViewAnimator = view.findViewById(R.id.viewAnimator_accesscredentials_fragment_mailbox);
        mEmptyTv = view.findViewById(R.id.emptyTv_accesscredentials_fragment_mailbox);
        mFailTv = view.findViewById(R.id.failTv_accesscredentials_fragment_mailbox);
        mUserTips = view.findViewById(R.id.selected_area_accesscredentials_fragment_mailbox);
        mEditNo = view.findViewById(R.id.no_accesscredentials_fragment_mailbox);
        mOpenDoorIv = view.findViewById(R.id.iv_access_control_accesscredentials_fragment_mailbox);
        mLoadingIv = view.findViewById(R.id.loading_romate_bg_accesscredentials_fragment_mailbox);
        mLogControl = view.findViewById(R.id.logControl_accesscredentials_fragment_mailbox);
        mTipBtn = view.findViewById(R.id.tipBtn_accesscredentials_fragment_mailbox);
        mAccessListViewAnimator = view.findViewById(R.id.SingleMultipleList_ViewAnimator_accesscredentials_fragment_mailbox_ximo);
        mRefreshLl = view.findViewById(R.id.RefreshLl_accesscredentials_fragment_mailbox_ximo);
        mMultipleListRv = view.findViewById(R.id.MultipleListRv_accesscredentials_fragment_mailbox_ximo);
        mAccessRefreshTv = view.findViewById(R.id.AccessRefreshTv_accesscredentials_fragment_mailbox_ximo);
        mXimoLogControl = view.findViewById(R.id.debugTv_accesscredentials_fragment_mailbox_ximo);
        mSelectModeTv = view.findViewById(R.id.selectModeTv);
        mOneKeyModeTv = view.findViewById(R.id.oneKeyModeTv);
        mRefreshIconIv = view.findViewById(R.id.refresh_iconIv_accesscredentials_fragment_mailbox_plus);
        mNetWorkBrokenRefreshIconIv = view.findViewById(R.id.NetWorkBrokenRefreshIconIv_accesscredentials_fragment_mailbox_plus);
        mNetWorkBrokenTv = view.findViewById(R.id.NetWorkBrokenTv_accesscredentials_fragment_mailbox);
        mNoneLetter = view.findViewById(R.id.noneLetterCb_accesscredentials_fragment_mailbox);
        mHasLetter = view.findViewById(R.id.hasLetterCb_accesscredentials_fragment_mailbox);
        mMailboxTv = view.findViewById(R.id.MailboxTv_accesscredentials_fragment_mailbox);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * One debounced listener toggles the log panel for the log control, the second log control and
     * the toolbar; the first two controls are visible only when AccessModule says to show the log
     * view.
     */
    private void initViews() {
        OnDebouncedClickListener logListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SysRes.setVisibleOrGone(mLogRl, !(mLogRl.getVisibility() == View.VISIBLE));
            }
        };
        mLogControl.setOnClickListener(logListener);
        mXimoLogControl.setOnClickListener(logListener);
        boolean showLogView = AccessModule.getInstance().isShowLogView();
        SysRes.setVisibleOrGone(mLogControl, showLogView);
        SysRes.setVisibleOrGone(mXimoLogControl, showLogView);
        getToolBarManager()
                .setTitle(R.string.accesscredentials_ecard)
                .showLog(false)
                .clickLog(logListener);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only the multiple-entrance list gets a layout manager here; the adapter is set later, in
        // showAccessCredentialsListUiAction.
        mMultipleListRv.setLayoutManager(mLinearLayoutManager);
    }

    private void setOnInteractListener() {
        // Tapping the refresh text rescans nearby devices instead of reloading from the server.
        mAccessRefreshTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                refreshSelectModeList();
            }
        });
        // The toolbar info button loads the common access rule text, which shows up later in
        // showAccessRuleInfoUi.
        getToolBarManager().showInfo(true).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
            }
        });
        // The empty view, the failure view and both refresh icons all reload the list from the
        // presenter.
        View.OnClickListener refreshListener = new View.OnClickListener() {
            public void onClick(View v) {
                mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
            }
        };
        mEmptyTv.setOnClickListener(refreshListener);
        mFailTv.setOnClickListener(refreshListener);
        mRefreshIconIv.setOnClickListener(refreshListener);
        mNetWorkBrokenRefreshIconIv.setOnClickListener(refreshListener);
        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "一鍵開門mOpenDoorIv");
                //前端展示loading
                showDoorActionAnimation();
                // The spinner starts before the scan, so the button is disabled while the
                // strongest-signal lookup runs; on error only the stack trace is printed, and the
                // spinner then ends through the 15-second timeout.
                showLog("===============================");
                showLog("一鍵打開");
                showLog("===============================");
                //业务逻辑层发现可用设备，按信号强度返回设备列表
                mAccessCredentialsListPresenter.getStrongerRssiBleObservableV2(false).subscribe(new Action1<ArrayList<AccessControlBean>>() {
                    @Override
                    public void call(ArrayList<AccessControlBean> aclsTemp) {
                        //判断是否找到开门设备
                        if (aclsTemp.size() < 1) {
                            showInfo(R.string.open_accesslocker_not_found);
                            stopDoorActionAnimation();
                            return;
                        }

                        // Only the first bean of the returned list is opened; the presenter's list
                        // order decides which entrance that is.
                        AccessControlBean accessControlBean = aclsTemp.get(0).getAccessControlBean();

                        //未对准手机，结束开门动画，并返回，提示业主对准手机
                        if (accessControlBean.getRssi() == -200) {
                            showInfo(R.string.please_move_your_phone_to_the_reader);
                            stopDoorActionAnimation();
                            return;
                        }

                        bleOpenDoorAction(accessControlBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        // The tip button gets a listener only when AccessControlModule reports a release build;
        // otherwise tapping it does nothing.
        if (AccessControlModule.getInstance().isRelease()) {
            mTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccessRuleInfoPresenter.updateDaHaoAccessRuleInfo();
                }
            });
        }

        // Final step of the type "6" chain: an ack of 0 counts as success. Whatever the outcome,
        // the spinner stops and the lock is disconnected, so each open needs a fresh connect.
        mBleSdkViewModel.getResult().observe(this, new Observer<BaseResp>() {
            @Override
            public void onChanged(final BaseResp deviceStatus) {
                showLog("----------------------------------------------");
                boolean openDoorSuccess = deviceStatus.ack == 0;
                showLog("是否开门成功：" + openDoorSuccess);
                long connectSucessTime = System.currentTimeMillis();
                // Formatting a millisecond difference with "ss.SSS" keeps only seconds and
                // milliseconds, so 1234 ms logs as "01.234" and 61234 ms also logs as "01.234".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss.SSS", Locale.CHINA);
                String connectUseTime = simpleDateFormat.format(connectSucessTime - mConnectLockTime);
                showLog("连接成功到开门的时间：" + connectUseTime);
                String useTotalTime = simpleDateFormat.format(connectSucessTime - mLockOnclickTime);
                showLog("开门用的总时间：" + useTotalTime);
                stopDoorActionAnimation();
                mBleSdkViewModel.disconnect();
                if (openDoorSuccess) {
                    showInfo(R.string.open_door_success_toast);
                    vibrate(false);
                } else {
                    showInfo(com.welbelia.access.R.string.Opening_failed);
                }
            }
        });

        // Middle step of the chain: the reply to queryLockInfo arrives here, and only a frame
        // whose byte 4 equals 0x16 triggers an open.
        mBleSdkViewModel.getRawResult().observe(this, new Observer<Data>() {
            @Override
            public void onChanged(Data data) {
                //收到锁信息后取出sn并发送开门指令
                if (data.getByte(4) == 0x16) {

                    // The lock's own six bytes replace the default sn, so the open command is
                    // addressed with the values the lock just reported.
                    sn[0] = data.getByte(5);
                    sn[1] = data.getByte(6);
                    sn[2] = data.getByte(7);
                    sn[3] = data.getByte(8);
                    sn[4] = data.getByte(9);
                    sn[5] = data.getByte(10);

                    // Calendar.MONTH counts from 0, hence the +1; the clock is the phone's local
                    // time, not mCurrentServerTime.
                    Calendar cal = Calendar.getInstance();
                    int y = cal.get(Calendar.YEAR);
                    int m = cal.get(Calendar.MONTH) + 1;
                    int d = cal.get(Calendar.DAY_OF_MONTH);
                    int h = cal.get(Calendar.HOUR_OF_DAY);
                    int min = cal.get(Calendar.MINUTE);
                    int sec = cal.get(Calendar.SECOND);
                    //BCD编码的时间：世纪、年、月、日、时、分、秒

                    int century = y / 100;
                    // For a four-digit year, century is the first two digits and yearOfCentury is
                    // the last two, taken by cutting the decimal string.
                    int yearOfCentury = Integer.parseInt(String.valueOf(y).substring(2));
                    byte[] centuryBcd = BCD.decToBcd(century);
                    byte centuryByte = centuryBcd[0];
                    byte[] yearBcd = BCD.decToBcd(yearOfCentury);
                    byte yearByte = yearBcd[0];
                    byte[] monthBcd = BCD.decToBcd(m);
                    byte month = monthBcd[0];
                    byte[] dayBcd = BCD.decToBcd(d);
                    byte day = dayBcd[0];
                    // In BCD each decimal digit fills one nibble, so a minute of 45 becomes the
                    // byte 0x45; a value of 0 is written as byte 0 directly, without calling
                    // decToBcd.
                    byte hour = h > 0 ? BCD.decToBcd(h)[0] : 0;
                    byte minute = min > 0 ? BCD.decToBcd(min)[0] : 0;
                    byte second = sec > 0 ? BCD.decToBcd(sec)[0] : 0;
                    byte[] timer = {centuryByte, yearByte, month, day, hour, minute, second};
                    //开门
                    byte[] result = bleSend.openLock(sn, (byte) 1, timer);
                    // Sends the open frame; its answer comes back through getResult and is handled
                    // by the observer above.
                    mBleSdkViewModel.sendData(result);
                }
            }
        });

        // First step of the chain: once connected, the lock info query is sent, and the reply
        // arrives through getRawResult; on a failed connect only the spinner is stopped.
        mBleSdkViewModel.isConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                showLog("----------------------------------------------");
                // Recorded on every connection change, so the later "connect to open" log measures
                // from this moment.
                mConnectLockTime = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss.SSS", Locale.CHINA);
                String connectUsetime = simpleDateFormat.format(mConnectLockTime - mLockOnclickTime);
                showLog("连接成功与否：" + connected);
                showLog("连接的时间为：" + connectUsetime);
                if (connected) {
                    byte[] result = bleSend.queryLockInfo();
                    mBleSdkViewModel.sendData(result);
                } else {
                    stopDoorActionAnimation();
                }
            }
        });

        // Clicking mSelectModeTv sets mIsOneKeyMode to true, shows child 0 and hides the refresh
        // row.
        mSelectModeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mIsOneKeyMode = true;
                mAccessListViewAnimator.setDisplayedChild(0);
                mRefreshLl.setVisibility(View.GONE);
            }
        });

        // Clicking mOneKeyModeTv sets mIsOneKeyMode to false, shows child 1, starts a rescan and
        // shows the refresh row.
        mOneKeyModeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mIsOneKeyMode = false;
                mAccessListViewAnimator.setDisplayedChild(1);
                refreshSelectModeList();
                mRefreshLl.setVisibility(View.VISIBLE);
            }
        });

        mShare.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Shares the whole log text through the system chooser.
                shareUrl(getActivity(), mLogTv.getText().toString());
            }
        });

        // Opens the general system settings screen so the user can restore the network.
        mNetWorkBrokenTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openSettingUI(getActivity());
            }
        });
    }

    /**
     * Instant-request pages reload from the server behind a loading dialog; other pages rescan
     * nearby devices instead.
     */
    public void refresh() {
        if (isAsRequestDataInstantlyPage()) {
            showLoadingDialog(true);
            mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
        } else {
            refreshSelectModeList();
        }
    }

    /**
     * Sends plain text with ACTION_SEND through a chooser; the context must be able to start
     * activities.
     */
    public static void shareUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.utils_text_ShareTo)));
    }

    public static void openSettingUI(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * setUserTipsTv runs first, but the next line overwrites its text, so after this call the tips
     * view shows "_".
     */
    private void refreshSelectModeList() {
        setUserTipsTv();
        mUserTips.setText("_");

        // Sorting is switched on and the loading dialog shown before the scan; scanFinished
        // dismisses the dialog once the scan emits.
        mAccessCredentialsListPresenter.setSort(true);

        mAccessCredentialsListPresenter.showLoadingDialog();

        // Scan errors are only printed, so a failed scan leaves the loading dialog open.
        mAccessCredentialsListPresenter.scanLEDeviceList().subscribe(new Action1<HashMap<String, LEDevice>>() {
            @Override
            public void call(HashMap<String, LEDevice> stringLEDeviceHashMap) {
                scanFinished();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showAccessCredentialsListUiAction() {
        //从原始门数据中得到可以显示的门数据
        List<AccessCredentialsBean> originalLiftAccessCredentialsBeanList = mAccessCredentialsListPresenter.getAccessCredentialsBeanList();
        dealGetOriginalLiftAcListSubscriber(originalLiftAccessCredentialsBeanList);
        //页面显示多门列表数据
        if (mMultipleAccessListListAdapter != null && mRecyclerView.getAdapter() != null) {
            // The adapter is reused only when it exists and mRecyclerView has an adapter;
            // otherwise a new adapter is built and set on mMultipleListRv.
            mMultipleAccessListListAdapter.notifyDataSetChanged();
        } else {
            mMultipleAccessListListAdapter = new MultipleAccessListListAdapter();
            mMultipleListRv.setAdapter(mMultipleAccessListListAdapter);
        }

        // The list mode the user chose is kept across refreshes.
        if (mIsOneKeyMode) {
            mAccessListViewAnimator.setDisplayedChild(0);
        } else {
            mAccessListViewAnimator.setDisplayedChild(1);
        }
        //以服务器时间为准开始计时
        if (isAsRequestDataInstantlyPage() && originalLiftAccessCredentialsBeanList != null && !originalLiftAccessCredentialsBeanList.isEmpty()) {
            // Takes the server time from the first bean and moves it forward by 100 ms on each
            // tick, so after 30 ticks it is 3000 ms ahead of the value received. Any earlier timer
            // is cancelled first, so only one keeps counting.
            mCurrentServerTime = originalLiftAccessCredentialsBeanList.get(0).getCurrentServerTime();
            if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
                mTimerSubscription.unsubscribe();
            }
            mTimerSubscription = Observable.interval(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mCurrentServerTime = mCurrentServerTime.plusMillis(100);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
        mViewAnimator.setDisplayedChild(0);
        // Shows the first entrance's letter state and name in the header; an empty entrance list,
        // or any other exception, is swallowed and leaves the header unchanged.
        try {
            AccessControlBean accessControlBean = mAccessCredentialsListPresenter.getAccessEntranceObjs().get(0).getAccessControlBean();
            boolean goodsStateBE = accessControlBean.isGoodsStateBE();
            mNoneLetter.setSelected(!goodsStateBE);
            mHasLetter.setSelected(goodsStateBE);
            mMailboxTv.setText(accessControlBean.getName());
        } catch (Exception ignore) {
        }
    }


    /**
     * A list is forwarded only while a subscriber is stored and still subscribed; otherwise it is
     * dropped.
     */
    private void dealGetOriginalLiftAcListSubscriber(List<AccessCredentialsBean> originalLiftAccessCredentialsBeanList) {
        if (mGetOriginalDoorAcListSubscriber != null && !mGetOriginalDoorAcListSubscriber.isUnsubscribed()) {
            mGetOriginalDoorAcListSubscriber.onNext(originalLiftAccessCredentialsBeanList);
        }
    }

    @Override
    public void showLoadingAccessCredentialsListUi() {
        // Instant-request pages always show child 2 while loading; other pages keep child 0 in
        // one-key mode and show child 2 otherwise.
        if (isAsRequestDataInstantlyPage()) {
            mAccessListViewAnimator.setDisplayedChild(2);
        } else {
            if (mIsOneKeyMode) {
                mAccessListViewAnimator.setDisplayedChild(0);
            } else {
                mAccessListViewAnimator.setDisplayedChild(2);
            }
        }
    }

    @Override
    public void showEmptyAccessCredentialsListUi() {
        // The door subscriber still gets a list, empty in this case, so it is never left without
        // an answer; child 4 is then shown.
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
        mAccessListViewAnimator.setDisplayedChild(4);
    }

    @Override
    public void showNetworkBrokenUi() {
        // Only instant-request pages switch to child 5; scan-driven pages keep their current view.
        if (isAsRequestDataInstantlyPage()) {
            mAccessListViewAnimator.setDisplayedChild(5);
        }
    }

    @Override
    public void showSettingLocationUi() {
        openLocationService();
    }

    @Override
    public void showFailAccessCredentialsListUi() {
        // Only an empty list goes to the door subscriber; the displayed child stays as it was.
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());

    }

    @Override
    public void showDoorActionAnimation() {
        // Disables the open button so a second tap cannot start another open; the 15-second
        // runnable re-enables it if no path stops the spinner first.
        mOpenDoorIv.setClickable(false);
        mOpenDoorIv.setEnabled(false);
        mOpenDoorIv.setSelected(true);

        mLoadingIv.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(animation);

        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread.
        mStopDoorActionAnimationHandler = new Handler();
        mStopDoorActionAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        };
        mStopDoorActionAnimationHandler.postDelayed(mStopDoorActionAnimationRunnable, 15000);
    }

    @Override
    public void stopDoorActionAnimation() {
        // Cancels the pending 15-second timeout, so calling this early keeps the timeout from
        // firing later; the null check lets it run before any spinner has been started.
        if (mStopDoorActionAnimationHandler != null) {
            mStopDoorActionAnimationHandler.removeCallbacks(mStopDoorActionAnimationRunnable);
        }
        mLoadingIv.clearAnimation();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.GONE);
            }
        };
        // The spinner is hidden 500 ms after its animation is cleared, while the button is
        // re-enabled at once.
        new Handler().postDelayed(runnable, 500);

        mOpenDoorIv.setClickable(true);
        mOpenDoorIv.setEnabled(true);
        mOpenDoorIv.setSelected(false);

        mAccessCredentialsListPresenter.dismissLoadingDialog();
    }

    @Override
    public void showUserTips(String userTips) {
        // Each new tip stays valid for 60 seconds from now; setUserTipsTv falls back to "_" after
        // that.
        mUserTipsCacheString = userTips;
        mUserTipsDisappearTime = DateTime.now().plusSeconds(60);
        setUserTipsTv();
    }

    private void setUserTipsTv() {
        // Example: a tip set at time t is shown by calls before t+60 s; later calls show "_".
        String userTips = DateTime.now().isBefore(mUserTipsDisappearTime) ? mUserTipsCacheString : "_";

        if (mAccessControlBean != null) {
            mAccessControlBean.getHardwareType().equals("1");
        }

        mUserTips.setText(userTips);
    }

    @Override
    public void showSelectedAccessCredentialsUiAction(AccessCredentialsBean selectedAccessCredentialsBean) {
        // Shows the selected area's name, then pushes the selection to the stored subscriber if it
        // is still subscribed.
        mUserTips.setText(selectedAccessCredentialsBean.getAccessAreaDetails().getName());
        if (mChooseAccessCredentialSubscriber != null && !mChooseAccessCredentialSubscriber.isUnsubscribed()) {
            mChooseAccessCredentialSubscriber.onNext(selectedAccessCredentialsBean);
        }
    }

    private void actFromDetailPage() {
        mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
    }

    /**
     * Each subscription only triggers a reload and never emits to its subscriber; results reach
     * the presenters through showAccessCredentialsListUiAction and the door subscriber instead.
     */
    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(final Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mAccessCredentialsListPresenter.updateAccessCredentialsListV2();
            }
        });
    }


    /**
     * Keeps the subscriber for later pushes and emits nothing now; a new subscription replaces the
     * previous one.
     */
    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(final Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mGetOriginalDoorAcListSubscriber = subscriber;
            }
        });
    }

    /**
     * The list argument is not used; the subscriber is stored and receives each later selection.
     */
    @Override
    public Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> originalLiftAccessCredentialsBeanList) {
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsBean>() {
            @Override
            public void call(Subscriber<? super AccessCredentialsBean> subscriber) {
                mChooseAccessCredentialSubscriber = subscriber;
            }
        });
    }



    @Override
    public void showLog(String log) {
        // Each entry gets a timestamp line followed by the indented text.
        mLogTv.append(DateTime.now().toString() + ">>" + "\n    " + log + "\n");

        L.i(mIfLog, AccessControlModule.TAG, log);

        // The scroll is posted so it runs after the newly appended text has been laid out;
        // scrolling at once would stop short of the last line.
        mLogSv.post(new Runnable() {
            @Override
            public void run() {
                mLogSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public Observable<AccessCredentialsDoorArg> getBtPermission(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
        // RxPermissions emits true only when both Bluetooth permissions are granted, and that
        // result is stored on the same arg object that is returned.
        return RxPermissions.getInstance(getActivity()).request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN).map(new Func1<Boolean, AccessCredentialsDoorArg>() {
            @Override
            public AccessCredentialsDoorArg call(Boolean aBoolean) {
                accessCredentialsDoorArg.setBtPermissionOrNot(aBoolean);
                return accessCredentialsDoorArg;
            }
        });
    }

    @Override
    public void showAccessGetAccessQrCodeUi() {
        SysRes.setVisibleOrGone(mQrRL, true);
        // The QR bitmap is built from the presenter's current QR bean each time this is shown.
        Bitmap qrCodeBitmap = QrHelper.createQrBitmap(mAccessGetAccessQrCodePresenter.getAccessQrBean().getAccessQRCode());
        mQrImageView.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void showLoadingAccessGetAccessQrCodeUi() {

    }

    @Override
    public void showEmptyAccessGetAccessQrCodeUi() {

    }

    @Override
    public void showFailAccessGetAccessQrCodeUi() {
        // A failed QR request hides the QR area instead of showing an error.
        SysRes.setVisibleOrGone(mQrRL, false);
    }

    /**
     * The RSSI values are updated before the redraw, so the key icons drawn by the adapter reflect
     * the scan that just ended.
     */
    public void scanFinished() {
        mAccessCredentialsListPresenter.dismissLoadingDialog();
        mAccessCredentialsListPresenter.updateAccessControlListWithRssi();
        showAccessCredentialsListUiAction();
    }

    @Override
    public void showAccessRuleInfoUi() {
        dismissLoadingDialog();
        String ruleTitleString = mAccessRuleInfoPresenter.getRuleTitleString();
        String accessRuleInfo = mAccessRuleInfoPresenter.getAccessRuleInfo();
        // Opens the rule text as HTML content with the rule title.
        getContainerView().openHtmlContent(accessRuleInfo, ruleTitleString);
    }

    @Override
    public void showLoadingAccessRuleInfoUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailAccessRuleInfoUi() {
        dismissLoadingDialog();
    }

    private void showQrCodeDialog(AccessControlBean accessControlBean) {
        // Builds a cancelable dialog whose QR bitmap comes from the bean's QR code URL and whose
        // title is the bean's name.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.access_control_locker_dialog_qrcode, null, false);
        TextView titleTv = view.findViewById(R.id.titleTv_access_control_locker_dialog_qrcode);
        ImageView iconIv = view.findViewById(R.id.iconIv_access_control_locker_dialog_qrcode);
        TextView noTv = view.findViewById(R.id.noTv_access_control_locker_dialog_qrcode);

        Bitmap qrcodeBitmap = QrHelper.createQrBitmap(accessControlBean.getQRCodeURL());
        iconIv.setImageBitmap(qrcodeBitmap);
        titleTv.setText(accessControlBean.getName());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setCancelable(true);
        dialogBuilder.setView(view).show();
    }

    /**
     * Neither network-open result changes the UI here.
     */
    @Override
    public void networkOpenLockerDoorSuccUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg accessLockersOpenDoorArg, ResultBean resultBean) {

    }

    @Override
    public void networkOpenLockerDoorFailUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg accessLockersOpenDoorArg) {

    }

    /**
     * Neither QR verification result changes the UI here.
     */
    @Override
    public void verifyQRCodeSuccUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg accessHandshakeAccessQRCodeArg, ResultBean resultBean) {

    }

    @Override
    public void verifyQRCodeFailUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg accessHandshakeAccessQRCodeArg) {

    }

    /**
     * Used by the locker row's network button and as the fallback when a Bluetooth mailbox or
     * locker open ends with a disconnect.
     */
    private void networkOpenLockerDoorAction(AccessControlBean accessControlBean) {
        mAccessCredentialsNetworkOpenLockerDoorPresenter.networkOpenLockerDoor(accessControlBean);
    }


    /**
     * Stops with a message when Bluetooth is off; otherwise RxPermissions emits true only if all
     * three permissions are granted, and a refusal shows the missing-permission dialog instead of
     * opening.
     */
    private void bleOpenDoorAction(final AccessControlBean accessControlBean) {
        if (BleManager.getInstance().isBlueEnable()) {
            //未授權藍芽權限及位置權限禁用藍芽開門
            RxPermissions.getInstance(getActivity()).request(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        openDoorAction(accessControlBean);
                    } else {
                        PermissionHelper.showMissingPermissionDialog(getActivity());
                    }
                }
            });
        } else {
            showInfo(R.string.please_turn_on_the_bluetooth);
        }
    }


    /**
     * 开门逻辑展示层
     *
     * @param accessControlBean
     */
    private void openDoorAction(final AccessControlBean accessControlBean) {
        // Checks the validity window, then branches on the hardware type string; types other than
        // "1", "2", "6", "7" and "8" match no branch, so nothing is sent and the spinner runs
        // until its 15-second timeout.
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "發送藍芽指令openDoorAction = ");
        // Stored before any branch so the LibDevModel callback and the GATT-timeout retry refer to
        // this bean.
        mAccessControlBean = accessControlBean;
        //校验是否在开门时效内
        if (isAsRequestDataInstantlyPage()) {
            accessControlBean.getCredentials4SameControl();
            AccessCredentialsBean accessCredentialsBean = accessControlBean.getAccessCredentialsBean();
            // Opening is allowed from startTime to endTime inclusive, because isBefore and isAfter
            // are strict; a null server clock shows a time-out message and refreshes without
            // stopping the spinner.
            DateTime startTime = accessCredentialsBean.getStartTime();
            DateTime endTime = accessCredentialsBean.getEndTime();
            if (mCurrentServerTime == null) {
                showInfo(R.string.util_toast_network_time_out);
                refresh();
                return;
            } else if (mCurrentServerTime.isBefore(startTime)) {
                showUserTips(String.format(getResourceString(R.string.access_access_before), accessControlBean.getName(), startTime.toString("yyyy-MM-dd HH:mm")));
                stopDoorActionAnimation();
                return;
            } else if (mCurrentServerTime.isAfter(endTime)) {
                showUserTips(String.format(getResourceString(R.string.access_access_after), accessControlBean.getName(), endTime.toString("yyyy-MM-dd HH:mm")));
                stopDoorActionAnimation();
                return;
            }
        }

        if (mIsOneKeyMode == false) {
            // Outside one-key mode the presenter's loading dialog is shown;
            // stopDoorActionAnimation and the LibDevModel callback dismiss it.
            mAccessCredentialsListPresenter.showLoadingDialog();
        }

        String hardwareType = accessControlBean.getHardwareType();
        // Type "2" fills a LibDevModel from the bean; the MAC is upper-cased and installNumber
        // must be a decimal integer, or parseInt throws. The outcome arrives later in callback.
        if ("2".equals(hardwareType)) {
            String accessName = accessControlBean.getAccessName();
            String moduleMacAddr = accessControlBean.getModuleMacAddr();
            String installProject = accessControlBean.getInstallProject();
            String installNumber = accessControlBean.getInstallNumber();

            LibDevModel devInfo = new LibDevModel();
            devInfo.devSn = accessName;
            devInfo.devMac = moduleMacAddr.toUpperCase();
            devInfo.eKey = installProject;
            devInfo.devType = Integer.parseInt(installNumber);

            LibDevModel.openDoor(getActivity(), devInfo, callback);
            // For gate entrances the in/out state is switched and the list redrawn right away,
            // before the device has answered.
            if (accessControlBean.isInGate()) {
                mAccessCredentialsListPresenter.switchIoState();
                showAccessCredentialsListUiAction();
            }
        } else if ("1".equals(hardwareType)) {
            // Type "1" opens only when the bean already has an LEDevice with a non-empty device
            // id; otherwise a rescan is started and the spinner stops.
            LEDevice leDevice = accessControlBean.getLEDevice();
            if (leDevice != null && (!TextUtils.isEmpty(leDevice.getDeviceId()))) {
                //如果有deviceId则去开门
                mAccessCredentialsDoorOperationPresenter.doOpenDoorMultipleDHAccess(accessControlBean);
                if (accessControlBean.isInGate()) {
                    mAccessCredentialsListPresenter.switchIoState();
                    showAccessCredentialsListUiAction();
                }
            } else {
                //如果没有deviceId则去提示，并且扫描
                showInfo(R.string.please_move_your_phone_to_the_reader);
                mAccessCredentialsListPresenter.scanLEDeviceList().subscribe(new Action1<HashMap<String, LEDevice>>() {
                    @Override
                    public void call(HashMap<String, LEDevice> stringLEDeviceHashMap) {
                        scanFinished();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                stopDoorActionAnimation();
            }
        } else if ("6".equals(hardwareType)) {
            // Type "6" looks up the BluetoothDevice by the upper-cased MAC in the presenter's map,
            // so the MAC must match a key from a previous scan.
            showLog("----------------------------------------------");
            mLockOnclickTime = System.currentTimeMillis();
            BluetoothDevice bluetoothDevice = mAccessCredentialsListPresenter.getBleDeviceMaps4DY01().get(accessControlBean.getModuleMacAddr().toUpperCase());
            String sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.CHINA).format(mLockOnclickTime);
            showLog("点击 " + accessControlBean.getLocationAddr() + " 的时间为：" + sdf);
            if (bluetoothDevice == null) {
                showInfo(R.string.please_move_your_phone_to_the_reader);
                //扫描周围的DY01设备，并刷新列表
                mAccessCredentialsListPresenter.scanLEDeviceList().subscribe(new Action1<HashMap<String, LEDevice>>() {
                    @Override
                    public void call(HashMap<String, LEDevice> stringLEDeviceHashMap) {
                        scanFinished();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                stopDoorActionAnimation();
            } else {
                //开始连接DY01设备
                mBleSdkViewModel.connect(bluetoothDevice);

                //提示正在开哪个门
                String format = String.format(getResourceString(R.string.access_you_are_accessing), accessControlBean.getName());
                showUserTips(format);

            }
        } else if ("7".equals(hardwareType)
                || "8".equals(hardwareType)) {
            //信箱和储物柜
            showLog("----------------------HARDWARE_TYPE_7_Vikily_Mailbox&HARDWARE_TYPE_8_Vikily_Lockers------------------------");
            // The payload joins the QR code URL and the access name with "|", so "abc" and "A1"
            // give "abc|A1"; an empty MAC or "N/A" in any letter case is rejected before anything
            // is sent.
            String qrcode = accessControlBean.getQRCodeURL() + "|" + accessControlBean.getAccessName();
            String moduleMac = accessControlBean.getModuleMacAddr();
            if (TextUtils.isEmpty(moduleMac) || "N/A".equalsIgnoreCase(moduleMac)) {
                showInfo("配置無效，請聯繫管理員");
                showLog("配置無效，請聯繫管理員");
                stopDoorActionAnimation();
            } else {
                // Disposing the previous open first keeps two opens from running at once;
                // doFinally still stops the spinner for a disposed, failed or successful open.
                if (mDisposable != null)
                    mDisposable.dispose();

                mDisposable = BleModule.getInstance().openLetterBox(moduleMac, qrcode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                stopDoorActionAnimation();
                            }
                        })
                        .subscribe(new Consumer<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) throws Exception {
                                mOpenAccessLockerDoorCount.set(0);

                                L.i(LOG_TAG, "開門成功, Characteristic value confirmed: " + new String(bytes, CHARSET));

                                showInfo(R.string.open_accesslocker_success_toast);
                                vibrate(false);
                                L.i(LOG_TAG, "震動一次");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e(LOG_TAG, "藍牙開門失敗" + throwable.getMessage());
                                L.e(LOG_TAG, throwable);
                                mOpenAccessLockerDoorCount.incrementAndGet();
                                // A disconnect falls back to the network open; a GATT timeout
                                // waits 200 ms and reopens mAccessControlBean while the failure
                                // count is at most 5; other errors are only logged.
                                if (throwable instanceof BleDisconnectedException) {
                                    networkOpenLockerDoorAction(accessControlBean);
                                } else if (throwable instanceof BleGattCallbackTimeoutException && mOpenAccessLockerDoorCount.get() <= 5) {
                                    L.e(LOG_TAG, "重新連接藍牙" + throwable);
                                    Thread.sleep(200);
                                    openDoorAction(mAccessControlBean);
                                }
                            }
                        });
            }
        }

    }

    /**
     * Reads the string two decimal digits at a time, so "1234" gives {12, 34} and each byte is at
     * most 99; an odd length makes the last charAt go out of range, and a non-digit counts as -1.
     */
    public byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] b = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // 两位十进制数字一组，还原成一个字节
            b[i / 2] = (byte) ((Character.digit(s.charAt(i), 10) * 10) + (Character
                    .digit(s.charAt(i + 1), 10)));
        }
        return b;
    }

    private void initArgs() {
    }

    /**
     * Collects the page flag and both filter lists and writes them into the fragment's arguments;
     * being Parcelable, the configuration can be passed on and rebuilt.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsMailboxFragment> implements Parcelable {
        public static final String ARG_IsAsRequestDataInstantlyPage = "IsAsRequestDataInstantlyPage";
        public static final String ARG_HardwareTypeList4Show = "ARG_HardwareTypeList4Show";
        public static final String ARG_AccessCredentialsTypeBlackList4Show = "ARG_AccessCredentialsTypeBlackList4Show";
        private boolean mIsAsRequestDataInstantlyPage;
        private ArrayList<String> mHardwareTypeList4Show;
        private ArrayList<String> mAccessCredentialsTypeBlackList4Show;
        private AccessCredentialsMailboxFragment mFragment;

        /**
         * Starts with empty filter lists; the no-argument constructor below leaves them null, and
         * create() then puts null values into the arguments.
         */
        public Builder(Context context, boolean isAsRequestDataInstantlyPage) {
            super(context);
            mIsAsRequestDataInstantlyPage = isAsRequestDataInstantlyPage;
            mHardwareTypeList4Show = new ArrayList<>();
            mAccessCredentialsTypeBlackList4Show = new ArrayList<>();
        }

        public Builder() {
        }

        @Override
        public AccessCredentialsMailboxFragment create() {
            // The same fragment instance is returned by every create() call on this Builder, and
            // each call replaces its arguments.
            if (mFragment == null) {
                mFragment = new AccessCredentialsMailboxFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IsAsRequestDataInstantlyPage, mIsAsRequestDataInstantlyPage);
            bundle.putSerializable(ARG_HardwareTypeList4Show, mHardwareTypeList4Show);
            bundle.putSerializable(ARG_AccessCredentialsTypeBlackList4Show, mAccessCredentialsTypeBlackList4Show);

            mFragment.setArguments(bundle);

            return mFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        public Builder setHardwareTypeList4Show(ArrayList<String> hardwareTypeList4Show) {
            mHardwareTypeList4Show = hardwareTypeList4Show;
            return this;
        }

        /**
         * The door set shows types "1", "5" and "6"; each preset also replaces the black list with
         * ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL.
         */
        public Builder setHardwareTypeList4DoorAccess() {
            mHardwareTypeList4Show = new ArrayList<>();
            mHardwareTypeList4Show.add("1");
            mHardwareTypeList4Show.add("5");
            mHardwareTypeList4Show.add("6");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL;
            return this;
        }

        /**
         * The locker preset shows types "7" and "8", the two types that openDoorAction sends
         * through BleModule.openLetterBox.
         */
        public Builder setHardwareTypeList4Locker() {
            mHardwareTypeList4Show = new ArrayList<>();
            mHardwareTypeList4Show.add("7");
            mHardwareTypeList4Show.add("8");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL;
            return this;
        }

        /**
         * The mailbox preset shows only type "7".
         */
        public Builder setHardwareTypeList4Mailbox() {
            mHardwareTypeList4Show = new ArrayList<>();
            mHardwareTypeList4Show.add("7");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL;
            return this;
        }

        public ArrayList<String> getHardwareTypeList4Show() {
            return mHardwareTypeList4Show;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the flag as one byte, then the two lists; Builder(Parcel) must read them back
            // in this same order. mFragment is not written, so a rebuilt Builder makes a new
            // fragment on its first create().
            dest.writeByte(this.mIsAsRequestDataInstantlyPage ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.mHardwareTypeList4Show);
            dest.writeStringList(this.mAccessCredentialsTypeBlackList4Show);

        }

        protected Builder(Parcel in) {
            this.mIsAsRequestDataInstantlyPage = in.readByte() != 0;
            this.mHardwareTypeList4Show = in.createStringArrayList();
            this.mAccessCredentialsTypeBlackList4Show = in.createStringArrayList();

        }

        /**
         * Lets the platform rebuild a Builder from a Parcel through the protected constructor.
         */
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
     * The result may arrive off the main thread, so the work is posted to the UI thread; isAdded
     * is checked before posting, because getActivity() is null once detached, and again inside,
     * because the fragment can detach in between.
     */
    final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle bundle) {
            if (!isAdded()) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return;
                    mAccessCredentialsListPresenter.dismissLoadingDialog();
                    // Result 0 shows success, vibrates, shows the door name and uploads a success
                    // record; 48 shows the move-phone message and uploads a failure record; any
                    // other code uploads a failure record with the code and shows nothing.
                    if (result == 0) {
                        showInfo(R.string.open_door_success_toast);
                        vibrate(false);
                        if (mAccessControlBean != null) {
                            String name = mAccessControlBean.getName();
                            mUserTips.setText(name);
                        }
                        AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter().createUploadBuzObjArg(mAccessControlBean, true, "");
                        mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(accessDoOpenDoorRecordArg);

                    } else if (result == 48) {
                        String msg = getResourceString(R.string.please_move_your_phone_to_the_reader);
                        showInfo(msg);
                        msg = "（西墨：result = " + result + "）" + msg;
                        AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter().createUploadBuzObjArg(mAccessControlBean, false, msg);
                        mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(accessDoOpenDoorRecordArg);

                    } else {
                        String msg = "（西墨：result = " + result + "）";
                        AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg accessDoOpenDoorRecordArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter().createUploadBuzObjArg(mAccessControlBean, false, msg);
                        mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter().uploadAccessDoOpenDoorRecord(accessDoOpenDoorRecordArg);

                    }
                }
            });
        }
    };

    /**
     * A non-static inner class, so it reads the presenter's current entrance list on every call;
     * notifyDataSetChanged is enough to show a new list.
     */
    public class MultipleAccessListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            AccessEntranceObj accessEntranceObj = getAccessControlBean(position);
            return accessEntranceObj.getAccessEntranceType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 gets the plain list row, type 3 the locker row, and every other type the gate
            // row.
            switch (viewType) {
                case 1:
                    return MultipleAccessListVh.newHolder(mLayoutInflater, parent);
                case 3:
                    return AccessControlLockerListVh.newHolder(mLayoutInflater, parent);
            }
            return TwoAccessGateListVh.newHolder(mLayoutInflater, parent);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Looks up the entrance by the holder's adapter position rather than the position
            // argument.
            int adapterPosition = holder.getAdapterPosition();
            AccessEntranceObj accessEntranceObj = getAccessControlBean(adapterPosition);
            final AccessControlBean accessControlBean = accessEntranceObj.getAccessControlBean();
            if (holder instanceof MultipleAccessListVh) {
                MultipleAccessListVh multipleAccessListVh = (MultipleAccessListVh) holder;
                multipleAccessListVh.mTitleTv.setText(accessEntranceObj.getName());
                //无信号时显示钥匙关闭图标
                if (accessControlBean.isNoSignal()) {
                    multipleAccessListVh.openDoorIv.setImageResource(R.drawable.acess_key_off);
                } else {
                    multipleAccessListVh.openDoorIv.setImageResource(R.drawable.acess_key_on);
                }
                multipleAccessListVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        bleOpenDoorAction(accessControlBean);
                    }
                });
            }
            if (holder instanceof TwoAccessGateListVh) {
                TwoAccessGateListVh doorAccessGateListVh = (TwoAccessGateListVh) holder;
                doorAccessGateListVh.mTitleTv.setText(accessEntranceObj.getName());
                if (accessControlBean.isNoSignal()) {
                    doorAccessGateListVh.openDoorIv.setImageResource(R.drawable.acess_key_off);
                } else {
                    doorAccessGateListVh.openDoorIv.setImageResource(R.drawable.acess_key_on);
                }
                doorAccessGateListVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        bleOpenDoorAction(accessControlBean);

                    }
                });
                // Assumes every entrance whose type is neither 1 nor 3 is an AccessGateBean; any
                // other class fails this cast.
                AccessGateBean accessGateBean = (AccessGateBean) accessEntranceObj;
                // Exactly one of the in/out icons is enabled, following the gate's io state that
                // switchIoState flips after an open.
                doorAccessGateListVh.mInState.setEnabled(accessGateBean.isIoState());
                doorAccessGateListVh.mOutState.setEnabled(!accessGateBean.isIoState());

            }

            // Locker rows have three separate actions (Bluetooth open, QR dialog, network open)
            // plus icons for the door and goods states.
            if (holder instanceof AccessControlLockerListVh) {
                AccessControlLockerListVh accessControlLockerListVh = (AccessControlLockerListVh) holder;
                accessControlLockerListVh.mTitleTv.setText(accessEntranceObj.getName());

                accessControlLockerListVh.openDoorIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        bleOpenDoorAction(accessControlBean);
                    }
                });
                accessControlLockerListVh.qrcodeIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showQrCodeDialog(accessControlBean);
                    }
                });
                accessControlLockerListVh.networkIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        networkOpenLockerDoorAction(accessControlBean);
                    }
                });

                int openState = accessControlBean.isOpenStateBE() ? R.drawable.lockers_door_on : R.drawable.lockers_door_off;
                accessControlLockerListVh.openStatusIv.setImageResource(openState);

                int goodsState = accessControlBean.isGoodsStateBE() ? R.drawable.lockers_goods_on : R.drawable.lockers_goods_off;
                accessControlLockerListVh.goodsStatusIv.setImageResource(goodsState);
            }

        }

        /**
         * Returns the AccessEntranceObj at the position in the presenter's list; an out-of-range
         * position throws.
         */
        private AccessEntranceObj getAccessControlBean(int position) {
            AccessEntranceObj accessEntranceObj = mAccessCredentialsListPresenter.getAccessEntranceObjs().get(position);
            return accessEntranceObj;
        }

        @Override
        public int getItemCount() {
            // The count comes live from the presenter, so it always matches the list that
            // getAccessControlBean indexes.
            return mAccessCredentialsListPresenter.getAccessEntranceObjs().size();
        }
    }

    /**
     * Caches the locker row's views once per holder so binding does not repeat findViewById.
     */
    static class AccessControlLockerListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView openStatusIv;
        ImageView goodsStatusIv;
        View openDoorIv, qrcodeIv, networkIv;

        AccessControlLockerListVh(View itemView) {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_locker);
            openStatusIv = itemView.findViewById(R.id.openStatusIv_access_multiple_access_list_item_locker);
            goodsStatusIv = itemView.findViewById(R.id.goodsStatusIv_access_multiple_access_list_item_locker);
            openDoorIv = itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_locker);
            qrcodeIv = itemView.findViewById(R.id.qrcodeIv_access_multiple_access_list_item_locker);
            networkIv = itemView.findViewById(R.id.networkIv_access_multiple_access_list_item_locker);

        }

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
         */
        private static AccessControlLockerListVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new AccessControlLockerListVh(layoutInflater.inflate(R.layout.access_multiple_access_list_item_locker, parent, false));
        }
    }

    /**
     * Holds the title and key icon of a plain entrance row.
     */
    static class MultipleAccessListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView openDoorIv;

        MultipleAccessListVh(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_list);
            openDoorIv = itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_list);


        }

        private static MultipleAccessListVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new MultipleAccessListVh(layoutInflater.inflate(R.layout.access_multiple_access_list_item_list, parent, false));
        }
    }

    /**
     * Holds the title, key icon and the two in/out state icons of a gate row.
     */
    static class TwoAccessGateListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView mInState;
        ImageView mOutState;
        ImageView openDoorIv;

        TwoAccessGateListVh(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_gate);
            mInState = itemView.findViewById(R.id.inState_access_multiple_access_list_item_gate);
            mOutState = itemView.findViewById(R.id.outState_access_multiple_access_list_item_gate);
            openDoorIv = itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_gate);


        }

        private static TwoAccessGateListVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new TwoAccessGateListVh(layoutInflater.inflate(R.layout.access_multiple_access_list_item_gate, parent, false));
        }

    }
}
