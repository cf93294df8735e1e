/*
 * Shows the door-opening screen: presenters load access credentials and scan nearby entrances, and
 * the user opens either the strongest-signal entrance in one-key mode or a chosen row in select
 * mode. Bluetooth opens, from the one-key button or a list row, pass through bleOpenDoorAction for
 * Bluetooth and permission checks, then openDoorAction. That method checks the booking window on
 * instant-data pages and the signal threshold, then branches on the hardware type to an SDK
 * callback, a presenter, a ViewModel exchange, a reactive letterbox open or a hand-run GATT
 * handshake through a bound BleService. Presenters push results back through the view interface
 * methods, which switch ViewAnimator children and feed subscribers captured from Observables
 * handed out here.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ixreno.api.DataUtil;
import com.ixreno.ble.BleCallBack;
import com.ixreno.ble.BleService;
import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accessControl.AccessControlModule;
import com.welbelia.access.fun.accesscredentials.bluelift.PageType;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDoorOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsNetworkOpenLockerDoorView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsOperationsView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsVerifyQRCodeView;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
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
import com.welbelia.access.fun.accesscredentials.presenter.AccessRuleInfoPresenter;
import com.welbelia.access.util.bluetooth.BleModule;
import com.welbelia.accessImpl.accessControl.Encryptor;
import com.welbelia.accessImpl.accessControl.Nixon;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.accessImpl.accessCredentials.view.viewmodel.BleSdkViewModel;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dh.bluelock.object.LEDevice;
import com.belsarix.library.BleSend;
import com.belsarix.library.data.BaseResp;
import com.belsarix.library.utils.BCD;
import com.google.gson.Gson;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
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
 * Serves as the view for the presenters attached in onViewCreated and as the list presenter's
 * ScanFinishedListener. The interface methods below are how those presenters push list, loading,
 * error and door-operation state into the screen.
 */
public class AccessCredentialsDoorAccessPlusFragment extends AccessCredentialsBaseFragment
        implements AccessCredentialsListView,
        AccessCredentialsOperationsView,
        AccessCredentialsDoorOperationsView,
        AccessRuleInfoView,
        AccessCredentialsListPresenter.ScanFinishedListener,
        AccessCredentialsVerifyQRCodeView,
        AccessCredentialsNetworkOpenLockerDoorView {
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mUserTips;
    EditText mEditNo;
    public ImageView mOpenDoorIv;
    public ImageView mLoadingIv;

    RecyclerView mRecyclerView;

    TextView mAccessRefreshTv;

    /**
     * Children are picked by index. Child 0 is shown in one-key mode and child 1 in select mode.
     * Child 2 is shown while loading in select mode or on instant-data pages, child 4 for an empty
     * instant-data result and child 5 when the network is down. The mapping is spread over
     * displayMode and the show*Ui methods, so a layout reorder must update all of them.
     */
    private ViewAnimator mAccessListViewAnimator;
    private LinearLayout mRefreshLl;
    RecyclerView mMultipleListRv;
    TextView mXimoLogControl;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mSelectModeTv;
    private TextView mOneKeyModeTv;
    private TextView mQRCodeTv;
    /**
     * Child 0 is shown when the Bluetooth page is chosen and child 1 for the QR code page.
     * onViewCreated sets the first child from AccessModule flags, and the two tab labels switch it
     * afterwards.
     */
    private ViewAnimator mQrBluetoothViewAnimator;
    private FrameLayout mQRCodePageFl;
    private TextView mBluttoothTv;

    private AccessCredentialsDoorOperationPresenter mAccessCredentialsDoorOperationPresenter;
    private AccessRuleInfoPresenter mAccessRuleInfoPresenter;
    private AccessControlListPresenter mAccessControlListPresenter;
    private AccessCredentialsListPresenter mAccessCredentialsListPresenter;
    View mShare;
    TextView mLogTv;
    NestedScrollView mLogSv;
    View mLogRl;
    View mLogControl;
    private View mTipBtn;
    /**
     * Adapter over the presenter's entrance list, created in showAccessCredentialsListUiAction and
     * set on mMultipleListRv.
     */
    private MultipleAccessListListAdapter mMultipleAccessListListAdapter;
    private TextView mNoCredentialsTv;
    /**
     * Server clock for instant-data pages. It is copied from the first credential of each loaded
     * list and then advanced 100 ms per timer tick. It stays null until such a list arrives, and
     * openDoorAction refuses to open on those pages while it is null.
     */
    private DateTime mCurrentServerTime;
    /**
     * Timer that advances mCurrentServerTime. It is replaced on every instant-data list load and
     * unsubscribed in onDestroyView.
     */
    private Subscription mTimerSubscription;
    /**
     * Last tip passed to showUserTips. setUserTipsTv shows it only until mUserTipsDisappearTime.
     */
    private String mUserTipsCacheString;
    ImageView mRefreshIconIv;
    ImageView mRefreshIconOneKeyIv;
    /**
     * Captured when getOriginalDoorAccessCredentialsObservable is subscribed. While it stays
     * subscribed, each later list load is pushed into it through
     * dealGetOriginalLiftAcListSubscriber, or an empty list on an empty or failed load.
     */
    private Subscriber<? super List<AccessCredentialsBean>> mGetOriginalDoorAcListSubscriber;
    private BleSdkViewModel mBleSdkViewModel;
    /**
     * Captured by showFilteredAccessCredentialsListUi. It receives each credential chosen through
     * showSelectedAccessCredentialsUiAction.
     */
    private Subscriber<? super AccessCredentialsBean> mChooseAccessCredentialSubscriber;
    private AccessCredentialsNetworkOpenLockerDoorPresenter mAccessCredentialsNetworkOpenLockerDoorPresenter;
    ImageView mNetWorkBrokenRefreshIconIv;
    TextView mNetWorkBrokenTv;
    private RelativeLayout mQrRL;
    private ImageView mQrImageView;
    // 连接时间
    private long mConnectLockTime;
    // 按下开门按钮时间
    private long mLockOnclickTime;

    /**
     * Set by mBleCallBack on connect and cleared on disconnect, connect timeout or a failed
     * service lookup. It is volatile because the main-thread poll and worker threads started in
     * this class read it while BleService callbacks write it.
     */
    private volatile boolean mIsNixoConnected = false;
    /**
     * Raised at the start of onServicesDiscovered and cleared on disconnect, connect timeout or a
     * failed notification set-up. reConnectNixon sends the handshake only when this flag,
     * mIsNixoConnected and a STATE_CONNECTED check all hold.
     */
    private volatile boolean mIsServicesDiscovered = false;

    // 涅槃藍芽連接MAC地址
    private String mNixonConnectedDeviceAddr = "";
    /**
     * Handler bound to the looper of the thread that constructs the fragment. It only carries
     * mNixonTimout, so removeCallbacks on it cancels a pending timeout.
     */
    private Handler mNixonErrorHandler = new Handler();
    /**
     * Deadline for the Nixon open, posted 10 s after openDoorAction starts that flow. If no
     * success reply has arrived by then, it drops the link and reports failure. It also marks the
     * attempt timed out, so polling and retry threads stop, and uploads a failure record naming
     * the stage reached.
     */
    private Runnable mNixonTimout = new Runnable() {
        @Override
        public void run() {
            // mIsOpenNixonDoorSuccess is set only by the success reply handler. Once it is true
            // this whole block is skipped, so a timeout that fires after a successful open does
            // nothing.
            if (!mIsOpenNixonDoorSuccess) {
                mLeService.disconnect(mNixonConnectedDeviceAddr);
                showInfo(R.string.Opening_failed);
                L.i(LOG_TAG, "開門失敗。。。。 ");
                stopDoorActionAnimation();
                // Polling in reConnectNixon and the retry check in sendNixonDataRequest both
                // return early once this flag is true. openDoorAction clears it when a new attempt
                // starts.
                mIsOpenNixonTimeOut = true;
                // resetNixonOpenDoorState clears the counter and the success flag but not
                // mNixonOpenDoorState, so the switch below still reads the stage the attempt
                // reached.
                resetNixonOpenDoorState();
                StringBuilder stringBuilder = new StringBuilder();
                // The message is the fixed prefix plus one stage word for state 0, 1 or 2; any
                // other value leaves only the prefix.
                stringBuilder.append("Nixon開門出錯環節:");
                // 0连接、1握手和2开门
                switch (mNixonOpenDoorState.get()) {
                    case 0:
                        stringBuilder.append("連接");
                        break;
                    case 1:
                        stringBuilder.append("握手");
                        break;
                    case 2:
                        stringBuilder.append("開門");
                        break;
                    default:
                        break;
                }
                // Failure record built from mAccessControlBean, the target stored by
                // openDoorAction, with success false and the stage text as its message.
                AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadDoOpenDoorArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                        .createUploadBuzObjArg(mAccessControlBean, false, stringBuilder.toString());
                mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                        .uploadAccessDoOpenDoorRecord(uploadDoOpenDoorArg);
            }
        }
    };

    /**
     * Receives BleService events for the Nixon flow. The expected order is connect, then services
     * discovered (which turns on notifications), then notification chunks carrying the handshake
     * and open replies. Connect timeouts and failed service set-up redial the same address at
     * once. Plain connection errors only reset the stage, and disconnects only clear the link
     * flags.
     */
    private BleCallBack mBleCallBack = new BleCallBack() {
        @Override
        public void onConnected(String address) {
            // 连接成功
            mIsNixoConnected = true;
            L.i(LOG_TAG, "已經連接。。。。  mLeService.getConnectionState():" + mLeService.getConnectionState(address));
            super.onConnected(address);

        }

        // Resets the stage to connect and clears both link flags, so reConnectNixon stops treating
        // the link as ready. It then asks BleService to connect again; the outer 10 s timeout
        // still bounds the whole attempt.
        @Override
        public void onConnectTimeout(String address) {
            // 连接超时
            L.i(LOG_TAG, "onConnectTimeout。。。。  mLeService.getConnectionState():" + mLeService.getConnectionState(address));
            super.onConnectTimeout(address);
            // 重置开门状态
            mNixonOpenDoorState.set(0);
            L.i(LOG_TAG, "失敗重連。。。。 ");
            mIsNixoConnected = false;
            mIsServicesDiscovered = false;
            mLeService.connect(address, false);
        }

        @Override
        public void onConnectionError(String address, int errorCode, int status) {
            // 连接错误
            L.i(LOG_TAG, "onConnectionError。。。。 ");
            super.onConnectionError(address, errorCode, status);
            // 重置开门状态
            mNixonOpenDoorState.set(0);
        }

        @Override
        public void onDisconnected(String address) {
            // 断开连接
            L.i(LOG_TAG, "onDisconnected。。。。 ");
            mIsNixoConnected = false;
            mIsServicesDiscovered = false;
            super.onDisconnected(address);
        }

        // Looks up a fixed service and characteristic by UUID and turns on notifications for it;
        // this is how handshake and open replies reach onCharacteristicChanged.
        // BluetoothGatt.getService and getCharacteristic return null when absent, so a missing
        // service ends in the catch. The catch clears both flags, disconnects and redials.
        @Override
        public void onServicesDiscovered(String address) {
            // 发现服务
            super.onServicesDiscovered(address);
            L.i(LOG_TAG, "發現服務。。。。  mLeService.getConnectionState():" + mLeService.getConnectionState(address));
            try {
                mIsServicesDiscovered = true;
                BluetoothGatt gatt = mLeService.getBluetoothGatt(address);
                BluetoothGattService service = gatt.getService(UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"));
                BluetoothGattCharacteristic indecChar = service.getCharacteristic(UUID.fromString("00001002-0000-1000-8000-00805f9b34fb"));
                mLeService.setCharacteristicNotification(gatt, indecChar, true);
            } catch (Exception e) {
                mIsNixoConnected = false;
                mIsServicesDiscovered = false;
                mLeService.disconnect(address);
                L.i(LOG_TAG, "發現服務失敗重連。。。。 ");
                mLeService.connect(address, false);
                e.printStackTrace();
            }

        }

        @Override
        public void onServicesUndiscovered(String address, int status) {
            // 未发现服务
            L.i(LOG_TAG, "onServicesUndiscovered。。。。 ");
            super.onServicesUndiscovered(address, status);
        }

        @Override
        public void onCharacteristicRead(String address, byte[] value, int status) {
            // 读uuid回调
            L.i(LOG_TAG, "onCharacteristicRead。。。。 ");
            super.onCharacteristicRead(address, value, status);
        }

        @Override
        public void onCharacteristicRead(String address, BluetoothGattCharacteristic characteristic, int status) {
            // 读CHAR回调
            L.i(LOG_TAG, "onCharacteristicRead。。。。 ");
            super.onCharacteristicRead(address, characteristic, status);
        }

        @Override
        public void onRegRead(String address, String regName, int value, int status) {
            // 读寄存器回调
            L.i(LOG_TAG, "onRegRead。。。。 ");
            super.onRegRead(address, regName, value, status);
        }

        // Each notification chunk is appended as hex text to mNixoReceivedData, so a reply split
        // across packets is assembled there. The characteristic overload below inspects the
        // accumulated text, and sendNixonDataRequest clears it before every send.
        @Override
        public void onCharacteristicChanged(String address, byte[] value) {
            L.i(LOG_TAG, "onCharacteristicChanged。。。。 ");
            L.d("收到的返回數據....", Encryptor.parseByte2HexStr(value));
            mNixoReceivedData.append(Encryptor.parseByte2HexStr(value));
            super.onCharacteristicChanged(address, value);
        }

        // Reply dispatcher for the Nixon flow. It acts only when the buffer holds exactly 36 hex
        // characters, that is 18 bytes: a two-byte prefix followed by 16 payload bytes. Shorter
        // partial replies fall through and wait for more chunks. A buffer that grows past 36
        // characters without matching cannot match until the next send clears it.
        @Override
        public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
            L.i(LOG_TAG, "onCharacteristicChanged。。。。 ");
            characteristic.getUuid();
            characteristic.getValue();

            // 返回0x8210开头的数据后，发送开门指令
            if (mNixoReceivedData.toString().startsWith("8210") && mNixoReceivedData.toString().length() == 36) {
                // For a reply with prefix 8210, substring(4) drops the four prefix characters and
                // passes the remaining 32 hex characters to Nixon.setRandB. The open request is
                // then built through Nixon and sent.
                Nixon.setRandB(mNixoReceivedData.toString().substring(4));
                L.d("最終返回randB數據是....", Nixon.getRandB());
                Nixon.getOpenDoorRequest();
                byte[] openDoorRequest = Nixon.getOpenDoorRequestBytes();
                L.d("要發送的開門數據2: ", DataUtil.byteArrayToHex(openDoorRequest));
                // Sending runs on a new thread because sendNixonDataRequest sleeps 50 ms between
                // its two writes and starts its own retry thread. The stage moves to 2 there, so a
                // timeout reports the open step.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 重置开门状态为开门
                        mNixonOpenDoorState.set(2);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Restarts the retry budget for the open request; sendNixonDataRequest
                        // stops retrying once the counter passes 5.
                        mRepeatCount.set(0);
                        sendNixonDataRequest(address, openDoorRequest);
                    }
                }).start();


            } else if (mNixoReceivedData.toString().startsWith("0310") && mNixoReceivedData.toString().length() == 36) {
                // 返回0x0310开头的数据表示开门结果
                String replyData = mNixoReceivedData.toString().substring(4);
                // For a reply with prefix 0310, the 32 payload hex characters are turned into
                // bytes and run through Nixon.frameCodec. The result is turned back into hex and
                // decoded by Nixon.nixonOpenDoorDecrypt.
                L.d("最終返回開門數據是....: 0310", replyData);
                byte[] tatBytes = Nixon.frameCodec(DataUtil.hexToByteArray(replyData));
                L.d("最終返回開門異或數據是....: 0310", Encryptor.parseByte2HexStr(tatBytes));
                String responseStr = Nixon.nixonOpenDoorDecrypt(Encryptor.parseByte2HexStr(tatBytes));
                L.d("解碼最終返回開門數據是....: 0310", responseStr);
                // Only a decoded response equal to the constant compared here counts as success.
                // Any other response falls through to the disconnect below with no toast, and the
                // 10 s timeout then reports failure and uploads the failure record.
                if (responseStr.equals("00000000000000000000000000000000")) {
                    L.i(LOG_TAG, "開門成功");
                    // The success handling touches views and shared flags, so it is posted to the
                    // UI thread. It does not remove the pending timeout; it relies on
                    // mIsOpenNixonDoorSuccess to make that timeout do nothing.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // resetNixonOpenDoorState clears mIsOpenNixonDoorSuccess, so the flag
                            // has to be set to true after it, as done a few lines down. Otherwise
                            // the pending timeout would report failure.
                            resetNixonOpenDoorState();
                            mIsOpenNixonTimeOut = false;
                            stopDoorActionAnimation();
                            mIsOpenNixonDoorSuccess = true;
                            showInfo(R.string.open_door_success_toast);
                            if (null != mAccessControlBean) {
                                String accessName = mAccessControlBean.getName();
                                mUserTips.setText(accessName);
                            }
                            // 上传开门记录
                            AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadDoOpenDoorArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .createUploadBuzObjArg(mAccessControlBean, true, "");
                            mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .uploadAccessDoOpenDoorRecord(uploadDoOpenDoorArg);
                        }

                    });
                }
                // The link is dropped after any 0310 reply, whether or not it decoded to success.
                mLeService.disconnect(address);
            }

            super.onCharacteristicChanged(address, characteristic);
        }

        @Override
        public void onCharacteristicWrite(String address, BluetoothGattCharacteristic characteristic, int status) {
            // 向char写数据回调
            L.i(LOG_TAG, "onCharacteristicWrite。。。。 ");
            super.onCharacteristicWrite(address, characteristic, status);
        }

        @Override
        public void onDescriptorRead(String address, BluetoothGattDescriptor descriptor, int status) {
            // 读value回调
            L.i(LOG_TAG, "onDescriptorRead。。。。 ");
            super.onDescriptorRead(address, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(String address, BluetoothGattDescriptor descriptor, int status) {
            // 写value回调
            L.i(LOG_TAG, "onDescriptorWrite。。。。 ");
            super.onDescriptorWrite(address, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(String address, int rssi, int status) {
            L.i(LOG_TAG, "onReadRemoteRssi。。。。 ");
            super.onReadRemoteRssi(address, rssi, status);
        }

        @Override
        public void onNotifyStateRead(UUID serviceUUID, UUID characUUID, boolean enable) {
            // 通知状态回调
            L.i(LOG_TAG, "onNotifyStateRead。。。。 ");
            super.onNotifyStateRead(serviceUUID, characUUID, enable);
        }

        @Override
        public void onMtuChanged(String address, int mtu, int status) {
            L.i(LOG_TAG, "onMtuChanged。。。。 ");
            super.onMtuChanged(address, mtu, status);
        }
    };

    //重复指令操作对象
    private AtomicInteger mRepeatCount = new AtomicInteger();
    // 开门进度：0连接、1握手、2开门
    private AtomicInteger mNixonOpenDoorState = new AtomicInteger();
    /**
     * True only after a decoded success reply. mNixonTimout and the retry thread check it, and
     * resetNixonOpenDoorState clears it when a new attempt starts.
     */
    private volatile boolean mIsOpenNixonDoorSuccess = false;
    /**
     * Set by mNixonTimout and cleared at the start of each Nixon attempt. While it is true,
     * polling and send retries stop.
     */
    private volatile boolean mIsOpenNixonTimeOut = false;
    /**
     * Hex text of notification data received since the last send. StringBuffer methods are
     * synchronized, so a callback's append and a worker thread's read do not interleave within one
     * call.
     */
    private volatile StringBuffer mNixoReceivedData = new StringBuffer("");

    /**
     * mLeService is set only when the bound service connects, and it passes mBleCallBack so events
     * reach this fragment. Until then, and after onServiceDisconnected, it is null.
     * setDecode(true) and initialize() run before any other use.
     */
    private final ServiceConnection mNixoConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mLeService = ((BleService.LocalBinder) service)
                    .getService(mBleCallBack);
            mLeService.setDecode(true);
            mLeService.initialize();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mLeService = null;
        }
    };

    /**
     * Builds the lock query and open commands for the ViewModel flow that hardware type "6" uses.
     */
    BleSend bleSend = new BleSend();

    /**
     * Six identifier bytes copied from the lock-info reply in the raw-result observer and passed
     * to bleSend.openLock. They start zeroed and keep the last reply's values.
     */
    byte[] sn = {0, 0, 0, 0, 0, 0};

    private BleService mLeService;

    private int selectedPosition = -1;

    /**
     * True in one-key mode and false in select mode. displayMode is the only writer, and the list
     * UI methods pick the ViewAnimator child from it.
     */
    private boolean mIsOneKeyMode = true;// 默認一鍵模式

    static {
        // Loads the native library once when the class is initialized. If the library is missing,
        // class initialization fails with UnsatisfiedLinkError before any instance exists.
        System.loadLibrary("native-lib");
    }

    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Starting at creation time means a tip counts as expired until showUserTips moves this 60 s
     * ahead.
     */
    private DateTime mUserTipsDisappearTime = DateTime.now();

    /**
     * Subscription of the current letterbox open. It is disposed before a new open starts and in
     * onDestroyView, and disposing runs its doFinally, which stops the spinner.
     */
    private Disposable mDisposable;

    /**
     * Result sink for LibDevModel.openDoor. It returns at once if the fragment is no longer added,
     * then repeats the check on the UI thread, since the fragment can detach between posting and
     * running. A result of 0 is success, and the 0x30 case shows the move-closer message. Every
     * case uploads an open-door record, and failure records carry the numeric result in their
     * message.
     */
    final LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(final int result, Bundle bundle) {
            L.d("LibInterface.ManagerCallback的setResult(final int result, Bundle bundle)返回：");
            L.d("result = " + result);
            L.d("bundle = " + (bundle == null ? "" : bundle.toString()));
            if (!isAdded())
                return;
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (!isAdded())
                        return;
                    mAccessCredentialsListPresenter.dismissLoadingDialog();
                    // 0表示开门成功 其他表示失败
                    switch (result) {
                        case 0:
                            L.d("開門成功...");
                            showInfo(R.string.open_door_success_toast);
                            vibrate(false);
                            if (null != mAccessControlBean) {
                                String accessName = mAccessControlBean.getName();
                                mUserTips.setText(accessName);
                            }
                            AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadDoOpenDoorArg = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .createUploadBuzObjArg(mAccessControlBean, true, "");
                            mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .uploadAccessDoOpenDoorRecord(uploadDoOpenDoorArg);
                            break;
                        case 0x30:
                            String resourceString = getResourceString(R.string.please_move_your_phone_to_the_reader);
                            showInfo(resourceString);
                            String uploadStr = "（西墨：result = " + result + "）" + resourceString;
                            AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadDoOpenDoorArgFail = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .createUploadBuzObjArg(mAccessControlBean, false, uploadStr);
                            mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .uploadAccessDoOpenDoorRecord(uploadDoOpenDoorArgFail);
                            break;
                        default:
                            uploadStr = "（西墨：result = " + result + "）";
                            AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg uploadDoOpenDoorArgOtherFail = mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .createUploadBuzObjArg(mAccessControlBean, false, uploadStr);
                            mAccessCredentialsDoorOperationPresenter.getAccessCredentialsUploadDoOpenDoorRecordPresenter()
                                    .uploadAccessDoOpenDoorRecord(uploadDoOpenDoorArgOtherFail);

                            break;
                    }
                }

            });
        }
    };

    /**
     * Bundle.getBoolean defaults to false, so arguments without the key behave as a non-storage
     * page. getArguments() must be non-null, which Builder.create provides.
     */
    private boolean isStoragePage() {
        return getArguments().getBoolean("IsStoragePage");
    }

    /**
     * Builds the fragment with its arguments. create() reuses one fragment instance per builder
     * and replaces its arguments on every call. Parcel round-tripping keeps both flags, the page
     * type and both type lists.
     */
    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsDoorAccessPlusFragment> implements Parcelable {

        private AccessCredentialsDoorAccessPlusFragment mFragment;
        private boolean mIsAsRequestDataInstantlyPage;
        private ArrayList<String> mHardwareTypeList4Show;
        private ArrayList<String> mAccessCredentialsTypeBlackList4Show;
        private boolean mIsStoragePage = false;
        private PageType mPageType;
        public final static String ARG_PageType = "ARG_PageType";
        public final static String ARG_HardwareTypeList4Show = "ARG_HardwareTypeList4Show";
        public final static String ARG_AccessCredentialsTypeBlackList4Show = "ARG_AccessCredentialsTypeBlackList4Show";
        public final static String ARG_IsAsRequestDataInstantlyPage = "IsAsRequestDataInstantlyPage";
        public final static String ARG_IsStoragePage = "IsStoragePage";

        /**
         * Both type lists start empty, and one of the setHardwareTypeList4* methods fills them.
         * The values reach the fragment only when create() runs, so setters must be called first.
         */
        public Builder(Context context, boolean isAsRequestDataInstantlyPage, boolean isStoragePage, PageType pageType) {
            super(context);
            mIsAsRequestDataInstantlyPage = isAsRequestDataInstantlyPage;
            mHardwareTypeList4Show = new ArrayList<>();
            mAccessCredentialsTypeBlackList4Show = new ArrayList<>();
            mIsStoragePage = isStoragePage;
            mPageType = pageType;
        }

        /**
         * Shortcut for non-storage pages.
         */
        public Builder(Context context, boolean isAsRequestDataInstantlyPage, PageType pageType) {
            this(context, isAsRequestDataInstantlyPage, false, pageType);
        }

        @Override
        public AccessCredentialsDoorAccessPlusFragment create() {
            if (mFragment == null) {
                mFragment = new AccessCredentialsDoorAccessPlusFragment();
            }
            // A fresh Bundle is built on each call. The two lists go in through putSerializable,
            // and getHardwareTypeList4Show and onViewCreated cast them back to ArrayList<String>.
            Bundle args = new Bundle();
            args.putBoolean(ARG_IsAsRequestDataInstantlyPage, mIsAsRequestDataInstantlyPage);
            args.putBoolean(ARG_IsStoragePage, mIsStoragePage);
            args.putSerializable(ARG_PageType, mPageType);
            args.putSerializable(ARG_HardwareTypeList4Show, mHardwareTypeList4Show);
            args.putSerializable(ARG_AccessCredentialsTypeBlackList4Show, mAccessCredentialsTypeBlackList4Show);
            mFragment.setArguments(args);
            return mFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Leaves the type lists and page type null. A fragment built this way has no page type, so
         * onViewCreated skips displayMode.
         */
        public Builder() {

        }

        public Builder setHardwareTypeList4Show(ArrayList<String> hardwareTypeList4Show) {
            mHardwareTypeList4Show = hardwareTypeList4Show;
            return this;
        }

        /**
         * Hardware types listed for the door-access page. Of these, openDoorAction has branches
         * for "1", "2", "6" and "10". The black list is AccessCredentialsBean's show-all constant.
         */
        public Builder setHardwareTypeList4DoorAccess() {
            mHardwareTypeList4Show = new ArrayList<String>();
            mHardwareTypeList4Show.add("1");
            mHardwareTypeList4Show.add("2");
            mHardwareTypeList4Show.add("5");
            mHardwareTypeList4Show.add("6");
            mHardwareTypeList4Show.add("10");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL;
            return this;
        }

        /**
         * Same set as the door-access page without "10", with the club black list.
         */
        public Builder setHardwareTypeList4Club() {
            mHardwareTypeList4Show = new ArrayList<String>();
            mHardwareTypeList4Show.add("1");
            mHardwareTypeList4Show.add("2");
            mHardwareTypeList4Show.add("5");
            mHardwareTypeList4Show.add("6");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_CLUB;
            return this;
        }

        /**
         * Both types go to the letterbox branch of openDoorAction.
         */
        public Builder setHardwareTypeList4Locker() {
            mHardwareTypeList4Show = new ArrayList<String>();
            mHardwareTypeList4Show.add("8");
            mHardwareTypeList4Show.add("7");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL;
            return this;
        }

        /**
         * Only "7", which openDoorAction sends to the letterbox branch.
         */
        public Builder setHardwareTypeList4Mailbox() {
            mHardwareTypeList4Show = new ArrayList<String>();
            mHardwareTypeList4Show.add("7");
            mAccessCredentialsTypeBlackList4Show = AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL;
            return this;
        }


        public ArrayList<String> getHardwareTypeList4Show() {
            return mHardwareTypeList4Show;
        }


        /**
         * Reads fields in exactly the order writeToParcel writes them: flag, two lists, flag, page
         * type. Reordering one method without the other corrupts restored builders.
         */
        protected Builder(Parcel in) {
            mIsAsRequestDataInstantlyPage = in.readByte() != 0;
            mHardwareTypeList4Show = in.createStringArrayList();
            mAccessCredentialsTypeBlackList4Show = in.createStringArrayList();
            mIsStoragePage = in.readByte() != 0;
            mPageType = (PageType) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (mIsAsRequestDataInstantlyPage ? 1 : 0));
            dest.writeStringList(mHardwareTypeList4Show);
            dest.writeStringList(mAccessCredentialsTypeBlackList4Show);
            dest.writeByte((byte) (mIsStoragePage ? 1 : 0));
            dest.writeSerializable(mPageType);
        }

        /**
         * Lets a Builder travel in a Bundle or Intent; createFromParcel delegates to the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };


    }

    /**
     * Runs dataAction before any view exists, so that path must not touch views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accesscredentials_fragment_door_access_plus, container, false);
    }

    /**
     * Set-up order matters. The service bind and BleManager configuration come first. The
     * ViewModel is created before uiAction because setOnInteractListener observes its LiveData.
     * The list presenter also exists before uiAction because displayMode below reloads through it.
     * The other presenters are created after uiAction and are only used from listeners and
     * callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "進入開門界面onViewCreated");

        // Binding is asynchronous; mLeService is assigned later in mNixoConn.onServiceConnected,
        // and onDestroyView unbinds the same connection.
        getActivity().bindService(new Intent(getActivity(), BleService.class), mNixoConn, Context.BIND_AUTO_CREATE);

        BleManager.getInstance().init(getActivity().getApplication());
        // The BleManager singleton is reconfigured on every view creation: one reconnect attempt
        // after 5000 ms, a 10000 ms connect timeout and a 3000 ms operation timeout. onDestroyView
        // destroys it again.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(10000)
                .setOperateTimeout(3000);

        // Scans stop after 3000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(3000) // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleModule.getInstance().init(getActivity());

        // Asks the system to turn Bluetooth on each time the view is created, with request code 1.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);

        // The list presenter's filters come straight from the Builder arguments, with the black
        // list cast back from Serializable.
        ArrayList<String> hardTypelist = getHardwareTypeList4Show();
        ArrayList<String> blackTypelist = (ArrayList<String>) getArguments().getSerializable(Builder.ARG_AccessCredentialsTypeBlackList4Show);
        mAccessCredentialsListPresenter = new AccessCredentialsListPresenter(isAsRequestDataInstantlyPage(), hardTypelist, blackTypelist);
        mAccessCredentialsListPresenter.attachView(this);
        mAccessControlListPresenter = new AccessControlListPresenter("");
        mAccessControlListPresenter.attachView(this);
        // Scoped to this fragment, so the same ViewModel survives view recreation.
        // setOnInteractListener guards each observe call with hasObservers for that reason.
        mBleSdkViewModel = ViewModelProviders.of(this).get(BleSdkViewModel.class);
        mAccessCredentialsNetworkOpenLockerDoorPresenter = new AccessCredentialsNetworkOpenLockerDoorPresenter();
        mAccessCredentialsNetworkOpenLockerDoorPresenter.attachView(this);


        uiAction();


        mAccessCredentialsDoorOperationPresenter = new AccessCredentialsDoorOperationPresenter();
        mAccessCredentialsDoorOperationPresenter.attachView(this);
        mAccessRuleInfoPresenter = new AccessRuleInfoPresenter();
        mAccessRuleInfoPresenter.attachView(this);
        mAccessCredentialsListPresenter.setScanFinishedListener(this);
        mAccessCredentialsListPresenter.setActivity(getActivity());
        // Embeds the QR code page in mQRCodePageFl through the child fragment manager, so it
        // follows this fragment's lifecycle.
        new AccessCredentialsCommonQrCodeFragment.Builder(getActivity(), isAsRequestDataInstantlyPage()).add2View(mQRCodePageFl, getChildFragmentManager());

        boolean showBluetoothPage;

        // The page flag is chosen in a fixed order: storage beats instant-data, which beats the
        // cached-door default. The QR flag below follows the same order.
        if (isStoragePage()) {
            showBluetoothPage = AccessModule.getInstance().isShowCacheLockerPage();
        } else if (isAsRequestDataInstantlyPage()) {
            showBluetoothPage = AccessModule.getInstance().isShowRequestDataInstantlyPage();
        } else {
            showBluetoothPage = AccessModule.getInstance().isShowCacheDoorPage();
        }


        // Each listed page type takes its mode from the matching AccessCredentialsDataManager
        // flag, where true selects one-key mode.
        PageType pageType = getPageType();

        // A missing page type, or one with no case here, keeps the default one-key layout without
        // calling displayMode.
        if (null != pageType)
        switch (pageType) {

            case OPEN_THE_DOOL_PAGE:
                displayMode(AccessCredentialsDataManager.isPage1Mode());
                break;
            case CLUB_PAGE:
                displayMode(AccessCredentialsDataManager.isPage2Mode());
                break;
            case STORAGE_PAGE:
                displayMode(AccessCredentialsDataManager.isPage3Mode());
                break;
        }

        // The Bluetooth tab label is hidden when the Bluetooth page is off.
        mQrBluetoothViewAnimator.setDisplayedChild(showBluetoothPage ? 0 : 1);

        SysRes.setVisibleOrGone(mBluttoothTv, showBluetoothPage);
        boolean showQRCodePage;
        if (isStoragePage()) {
            showQRCodePage = AccessModule.getInstance().isShowCacheLockerQRCodePage();
        } else if (isAsRequestDataInstantlyPage()) {
            showQRCodePage = AccessModule.getInstance().isShowRequestDataInstantlyQRCodePage();
        } else {
            showQRCodePage = AccessModule.getInstance().isShowCacheDoorQRCodePage();
        }
        SysRes.setVisibleOrGone(mQRCodeTv, showQRCodePage);


        // Instant-data pages load credentials at once behind a loading dialog. Other pages load
        // only through displayMode above or a later refresh.
        if (isAsRequestDataInstantlyPage()) {
            showLoadingDialog(true);
            mAccessCredentialsListPresenter.updateAccessCredentialsList();
        }
    }


    /**
     * Returns whatever create() stored; it is null for a builder made with the no-argument
     * constructor whose setters were never called.
     */
    public ArrayList<String> getHardwareTypeList4Show() {
        return (ArrayList<String>) getArguments().getSerializable(Builder.ARG_HardwareTypeList4Show);
    }

    private boolean isAsRequestDataInstantlyPage() {
        return getArguments().getBoolean(Builder.ARG_IsAsRequestDataInstantlyPage);
    }

    private PageType getPageType() {
        return (PageType) getArguments().getSerializable(Builder.ARG_PageType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty input is written back as "1" and returns 1. Other text goes to Integer.parseInt, so
     * "12" gives 12 and "abc" throws NumberFormatException.
     */
    private int getNo() {
        if (TextUtils.isEmpty(mEditNo.getText().toString())) {
            mEditNo.setText("1");
            return 1;
        }
        return Integer.parseInt(mEditNo.getText().toString());
    }

    /**
     * Detaches the list, control-list, door-operation and rule-info presenters, and stops the
     * server-time timer and any letterbox open. It then disconnects and destroys BleManager, drops
     * the last Nixon link and unbinds BleService. getActivity() must still be non-null here for
     * unbindService.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAccessCredentialsListPresenter.detachView(false);
        mAccessControlListPresenter.detachView(false);
        mAccessCredentialsDoorOperationPresenter.detachView(false);
        mAccessRuleInfoPresenter.detachView(false);
        if (null != mTimerSubscription && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();

        // The address is set only by the Nixon branch of openDoorAction, so this runs only after
        // such an attempt and while the service is bound.
        if (null != mLeService && !mNixonConnectedDeviceAddr.isEmpty()) {
            // 斷開上次鏈接
            mLeService.disconnect(mNixonConnectedDeviceAddr);
        }
        getActivity().unbindService(mNixoConn);

    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }


    public static final String PAGE_TAG = AccessCredentialsDoorAccessPlusFragment.class.getSimpleName();
    public static final String LOG_TAG = AccessCredentialsDoorAccessPlusFragment.class.getSimpleName();

    /**
     * getView() is non-null only after onCreateView returns, so this must run from onViewCreated
     * or later.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Binds every view field from the layout. The no-credentials text depends on whether this is a
     * storage page.
     */
    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_accesscredentials_fragment_door_access_plus);
        mLogTv = (TextView) view.findViewById(R.id.LogTv_accesscredentials_fragment_door_access_plus);
        mLogSv = (NestedScrollView) view.findViewById(R.id.LogSv_accesscredentials_fragment_door_access_plus);
        mLogRl = view.findViewById(R.id.LogRl_accesscredentials_fragment_door_access_plus);

        mShare = view.findViewById(R.id.shareBtn_accesscredentials_fragment_door_access_plus);

        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_accesscredentials_fragment_door_access_plus);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_accesscredentials_fragment_door_access_plus);
        mFailTv = (TextView) view.findViewById(R.id.failTv_accesscredentials_fragment_door_access_plus);
        mUserTips = (TextView) view.findViewById(R.id.selected_area_accesscredentials_fragment_door_access_plus);
        mEditNo = (EditText) view.findViewById(R.id.no_accesscredentials_fragment_door_access_plus);
        mOpenDoorIv = (ImageView) view.findViewById(R.id.iv_access_control_accesscredentials_fragment_door_access_plus);
        mLoadingIv = (ImageView) view.findViewById(R.id.loading_romate_bg_accesscredentials_fragment_door_access_plus);
        mLogControl = view.findViewById(R.id.logControl_accesscredentials_fragment_door_access_plus);
        mTipBtn = view.findViewById(R.id.tipBtn_accesscredentials_fragment_door_access_plus);

        mAccessListViewAnimator = (ViewAnimator) view.findViewById(R.id.SingleMultipleList_ViewAnimator_accesscredentials_fragment_door_access_plus_ximo);

        mRefreshLl = (LinearLayout) view.findViewById(R.id.RefreshLl_accesscredentials_fragment_door_access_plus_ximo);
        mMultipleListRv = (RecyclerView) view.findViewById(R.id.MultipleListRv_accesscredentials_fragment_door_access_plus_ximo);
        mAccessRefreshTv = (TextView) view.findViewById(R.id.AccessRefreshTv_accesscredentials_fragment_door_access_plus_ximo);

        mXimoLogControl = (TextView) view.findViewById(R.id.debugTv_accesscredentials_fragment_door_access_plus_ximo);
        mSelectModeTv = (TextView) view.findViewById(R.id.selectModeTv_accesscredentials_fragment_door_access_plus_ximo);
        mOneKeyModeTv = (TextView) view.findViewById(R.id.oneKeyModeTv_accesscredentials_fragment_door_access_plus_ximo);
        mQRCodeTv = (TextView) view.findViewById(R.id.QRCodeTv_accesscredentials_fragment_door_access_plus_ximo);
        mRefreshIconIv = (ImageView) view.findViewById(R.id.refresh_iconIv_accesscredentials_fragment_door_access_plus_plus);
        mRefreshIconOneKeyIv = (ImageView) view.findViewById(R.id.refreshIconOneKeyIv_accesscredentials_fragment_door_access_plus);
        mNetWorkBrokenRefreshIconIv = (ImageView) view.findViewById(R.id.NetWorkBrokenRefreshIconIv_accesscredentials_fragment_door_access_plus_plus);

        mNetWorkBrokenTv = (TextView) view.findViewById(R.id.NetWorkBrokenTv_accesscredentials_fragment_door_access_plus);
        mBluttoothTv = (TextView) view.findViewById(R.id.BluttoothTv_accesscredentials_fragment_door_access_plus_ximo);
        mQRCodePageFl = (FrameLayout) view.findViewById(R.id.QRCodePageFl_accesscredentials_fragment_door_access_plus_ximo);
        mQrBluetoothViewAnimator = (ViewAnimator) view.findViewById(R.id.QrBluetoothViewAnimator_accesscredentials_fragment_door_access_plus);

        mNoCredentialsTv = (TextView) view.findViewById(R.id.NoCredentialsTv_accesscredentials_fragment_door_access_plus);
        if (isStoragePage()) {
            mNoCredentialsTv.setText(R.string.access_You_dont_have_permission_to_open_the_door);
        } else {
            mNoCredentialsTv.setText(R.string.access_Please_book_first);
        }

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    /**
     * One toggle listener flips the log panel between visible and gone. It serves both log
     * controls, which start hidden, and the toolbar log button.
     */
    private void initViews() {

        View.OnClickListener onClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if(mLogRl.getVisibility() == View.VISIBLE){
                    SysRes.setVisibleOrGone(mLogRl,false);

                }else{
                    SysRes.setVisibleOrGone(mLogRl,true);

                }
            }
        };

        mLogControl.setOnClickListener(onClickListener);
        mXimoLogControl.setOnClickListener(onClickListener);
        SysRes.setVisibleOrGone(mLogControl,false);
        SysRes.setVisibleOrGone(mXimoLogControl,false);

        getToolBarManager()
                .setTitle(R.string.accesscredentials_ecard)
                .showLog(false)
                .clickLog(onClickListener);

        mLayoutInflater = LayoutInflater.from(getActivity());


        // Vertical layout manager for the select-mode list.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMultipleListRv.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Wires every control. LiveData observers use the fragment as owner, so they outlive a
     * destroyed view; the hasObservers guards stop duplicates when the view is created again.
     */
    private void setOnInteractListener() {

        mAccessRefreshTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                refresh();
            }
        });


        getToolBarManager().showInfo(true).clickInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAccessRuleInfoPresenter.updateCommonAccessRuleInfo();
            }
        });

        // The empty, failure and three refresh icons all call refresh().
        View.OnClickListener clickRefreshListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
        mEmptyTv.setOnClickListener(clickRefreshListener);
        mFailTv.setOnClickListener(clickRefreshListener);
        mRefreshIconIv.setOnClickListener(clickRefreshListener);
        mRefreshIconOneKeyIv.setOnClickListener(clickRefreshListener);
        mNetWorkBrokenRefreshIconIv.setOnClickListener(clickRefreshListener);

        // One-key open: the spinner starts, the presenter returns entrances by signal strength,
        // and the first one is opened through bleOpenDoorAction. An empty result, or an RSSI of
        // -200 on the first entry, shows the move-closer message instead.
        mOpenDoorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "一鍵開門mOpenDoorIv");

                showDoorActionAnimation();
                showLog("===============================");
                showLog("一鍵打開");
                showLog("===============================");

                getHardwareTypeList4Show();
                mAccessCredentialsListPresenter.getStrongerRssiBleObservable(false).subscribe(new Action1<ArrayList<AccessControlBean>>() {
                    @Override
                    public void call(ArrayList<AccessControlBean> accessControlBeanList) {
                        if (accessControlBeanList.size() < 1) {
                            showInfo(R.string.please_move_your_phone_to_the_reader);
                            stopDoorActionAnimation();
                        } else {
                            AccessControlBean accessControlBean = accessControlBeanList.get(0).getAccessControlBean();

                            showLog("《《《《《《《《《《《《");
                            showLog("目標開門的門禁為：" + accessControlBean.toString());
                            showLog("《《《《《《《《《《《《");
                            if (accessControlBean.getRssi() == -200) {
                                showInfo(R.string.please_move_your_phone_to_the_reader);
                                showLog("無信號，開門失敗：" + accessControlBean.toString());
                                stopDoorActionAnimation();
                            } else {
                                bleOpenDoorAction(accessControlBean);
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    // Errors are only printed; the button comes back through the 5 s auto-stop in
                    // showDoorActionAnimation.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });


        // The tip button gets a listener only when AccessControlModule.isRelease() returns true.
        if (AccessControlModule.getInstance().isRelease()) {

            mTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccessRuleInfoPresenter.updateDaHaoAccessRuleInfo();
                }
            });
        }


        // Result of the type "6" open, where ack 0 is success. It logs the time since connecting
        // and since the tap, then stops the spinner and disconnects whatever the result.
        if (!mBleSdkViewModel.getResult().hasObservers())
        mBleSdkViewModel.getResult().observe(this, new Observer<BaseResp>() {
            @Override
            public void onChanged(BaseResp resp) {
                showLog("----------------------------------------------");
                showLog("是否开门成功：" + (resp.ack == 0));
                long openDoorSuccessTime = System.currentTimeMillis();
                // "ss.SSS" formats a millisecond difference as seconds and milliseconds within a
                // minute. For example, 1234 ms shows 01.234 and 65432 ms wraps to 05.432.
                SimpleDateFormat mTimeDF = new SimpleDateFormat("ss.SSS", Locale.CHINA);
                String useTime = mTimeDF.format(openDoorSuccessTime - mConnectLockTime);
                showLog("连接成功到开门的时间：" + useTime);
                String useTotalTime = mTimeDF.format(openDoorSuccessTime - mLockOnclickTime);
                showLog("开门用的总时间：" + useTotalTime);
                stopDoorActionAnimation();
                mBleSdkViewModel.disconnect();
                if (resp.ack == 0) {
                    showInfo(R.string.open_door_success_toast);
                    vibrate(false);
                } else {
                    showInfo(R.string.Opening_failed);
                }
            }
        });

        // Reply stage of the type "6" flow. When byte 4 of a raw reply equals the case value,
        // bytes 5 to 10 go into sn. The device clock is then encoded into seven BCD bytes and an
        // openLock command is sent. Other replies are ignored.
        if (!mBleSdkViewModel.getRawResult().hasObservers())
        mBleSdkViewModel.getRawResult().observe(this, new Observer<Data>() {
            @Override
            public void onChanged(Data rawData) {
                switch (rawData.getByte(4)) {
                    case 0x16:
                        sn[0] = rawData.getByte(5);
                        sn[1] = rawData.getByte(6);
                        sn[2] = rawData.getByte(7);
                        sn[3] = rawData.getByte(8);
                        sn[4] = rawData.getByte(9);
                        sn[5] = rawData.getByte(10);
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        // The year is split into its first two digits via year / 100 and its last
                        // two via substring(2) of its decimal string. The month is made one-based
                        // because Calendar.MONTH starts at 0.
                        byte century = BCD.decToBcd(year / 100)[0];
                        byte yearofCentury = BCD.decToBcd(Integer.parseInt(String.valueOf(year).substring(2)))[0];
                        byte bcdMonth = BCD.decToBcd(month)[0];
                        byte bcdDay = BCD.decToBcd(day)[0];
                        // A zero hour, minute or second is written as byte 0 directly instead of
                        // going through decToBcd.
                        byte bcdHour = hour > 0 ? BCD.decToBcd(hour)[0] : 0;// 0x00~0x23 24小时表示法
                        byte bcdMinute = minute > 0 ? BCD.decToBcd(minute)[0] : 0;// 0x00~0x59
                        byte bcdSecond = second > 0 ? BCD.decToBcd(second)[0] : 0;// 0x00~0x59
                        // Byte order: century, year of century, month, day, hour, minute, second.
                        byte[] bcdTime = new byte[]{century, yearofCentury, bcdMonth, bcdDay, bcdHour, bcdMinute, bcdSecond};
                        byte[] openLockCommand = bleSend.openLock(sn, (byte) 0x01, bcdTime);
                        mBleSdkViewModel.sendData(openLockCommand);
                        break;
                    default:
                        break;
                }

            }
        });

        // Connection stage of the type "6" flow. openDoorAction connects, this observer sends
        // queryLockInfo on success, the raw-result observer answers with openLock, and the result
        // observer disconnects. A failed connection only stops the spinner.
        if (!mBleSdkViewModel.isConnected().hasObservers())
        mBleSdkViewModel.isConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showLog("----------------------------------------------");
                // Connection time is stored for the result observer's timing log.
                mConnectLockTime = System.currentTimeMillis();
                SimpleDateFormat mTimeDF = new SimpleDateFormat("ss.SSS", Locale.CHINA);

                String useTime = mTimeDF.format(mConnectLockTime - mLockOnclickTime);
                showLog("连接成功与否：" + aBoolean);
                showLog("连接的时间为：" + useTime);
                if (aBoolean) {
                    byte[] data = bleSend.queryLockInfo();
                    mBleSdkViewModel.sendData(data);
                } else {
                    stopDoorActionAnimation();
                }
            }
        });

        // Visible only in select mode; tapping it switches to one-key mode.
        mSelectModeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                displayMode(true);

            }
        });

        // Visible only in one-key mode; tapping it switches to select mode.
        mOneKeyModeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                displayMode(false);

            }
        });

        // The QR tab shows pager child 1, and the Bluetooth tab below shows child 0.
        View.OnClickListener onClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mQrBluetoothViewAnimator.setDisplayedChild(1);

            }
        };


        mQRCodeTv.setOnClickListener(onClickListener);

        mBluttoothTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mQrBluetoothViewAnimator.setDisplayedChild(0);

            }
        });

        // Shares the on-screen log text through the system share sheet.
        mShare.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AccessCredentialsDoorAccessPlusFragment.shareUrl(getActivity(), mLogTv.getText().toString());
            }
        });

        // Opens system Settings from the network-broken message.
        mNetWorkBrokenTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                AccessCredentialsDoorAccessPlusFragment.openSettingUI(getActivity());
            }
        });


    }


    /**
     * Sets the mode flag, shows list child 0 or 1 and reloads the list without a loading dialog.
     * It shows the refresh row only in select mode and makes visible the label that switches to
     * the other mode.
     */
    private void displayMode(boolean isOneKeyMode) {

        if (isOneKeyMode) {
            Log.d("****", "--->一鍵模式" + AccessCredentialsDataManager.isPage1Mode());

            mIsOneKeyMode = true;
            mAccessListViewAnimator.setDisplayedChild(0);
            refreshSelectModeList(false);

            SysRes.setVisibleOrGone(mRefreshLl, false);

            SysRes.setVisibleOrGone(mSelectModeTv, !mIsOneKeyMode);
            SysRes.setVisibleOrGone(mOneKeyModeTv, mIsOneKeyMode);


        } else {
            Log.d("****", "--->選擇模式" + AccessCredentialsDataManager.isPage1Mode());

            mIsOneKeyMode = false;
            mAccessListViewAnimator.setDisplayedChild(1);
            refreshSelectModeList(false);

            SysRes.setVisibleOrGone(mRefreshLl, true);

            SysRes.setVisibleOrGone(mSelectModeTv, !mIsOneKeyMode);
            SysRes.setVisibleOrGone(mOneKeyModeTv, mIsOneKeyMode);


        }
    }


    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled from resources, so the context must be
     * able to start activities.
     */
    public static void shareUrl(Context context, String content) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(share_intent, context.getString(R.string.utils_text_ShareTo)));
    }

    public static void openSettingUI(Activity context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Instant-data pages reload directly. Other pages go through refreshSelectModeList(true),
     * which also resets the tip text, turns on sorting and shows the loading dialog.
     */
    public void refresh() {
        if (isAsRequestDataInstantlyPage()) {
            mAccessCredentialsListPresenter.updateAccessCredentialsList();
        } else {

            refreshSelectModeList(true);
        }
    }

    /**
     * setUserTipsTv runs first, but its text is then replaced by "_". The tip line stays blank
     * until a selection, a success or showUserTips sets it again.
     */
    private void refreshSelectModeList(boolean show) {
        setUserTipsTv();
        mUserTips.setText("_");
        mAccessCredentialsListPresenter.setSort(true);
        if (show) {
            mAccessCredentialsListPresenter.showLoadingDialog();
        }
        mAccessCredentialsListPresenter.updateAccessCredentialsList();
    }

    /**
     * Called after every list load and scan. It pushes the list to the captured subscriber,
     * updates or creates the select-mode adapter and shows the child for the current mode. On
     * instant-data pages it also restarts the server-time timer.
     */
    @Override
    public void showAccessCredentialsListUiAction() {
        List<AccessCredentialsBean> list = mAccessCredentialsListPresenter.getAccessCredentialsBeanList();
        dealGetOriginalLiftAcListSubscriber(list);
        if (null != mMultipleAccessListListAdapter && mRecyclerView.getAdapter() != null) {
            mMultipleAccessListListAdapter.notifyDataSetChanged();
        } else {
            mMultipleAccessListListAdapter = new MultipleAccessListListAdapter();
            mMultipleListRv.setAdapter(mMultipleAccessListListAdapter);
        }
        if (mIsOneKeyMode) {
            mAccessListViewAnimator.setDisplayedChild(0);
        } else {
            mAccessListViewAnimator.setDisplayedChild(1);
        }


        // The server time is read from the first item, so an empty list is skipped.
        if (isAsRequestDataInstantlyPage() && null != list && !list.isEmpty()) {
            // Only the first credential's server time is read.
            mCurrentServerTime = list.get(0).getCurrentServerTime();
            // 只保留一個計時器，避免伺服器時間被重複累加
            if (null != mTimerSubscription && !mTimerSubscription.isUnsubscribed()) {
                // Only one timer may run; a second one would add each 100 ms tick twice.
                mTimerSubscription.unsubscribe();
            }
            // Observable.interval runs on RxJava's computation scheduler by default, so the
            // additions happen off the main thread. For example, 30 ticks, about 3 s, add 3000 ms
            // to the server time.
            mTimerSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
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
    }

    /**
     * Forwards a list only while a captured subscriber is still subscribed. Loads that finish
     * before getOriginalDoorAccessCredentialsObservable is subscribed are dropped.
     */
    private void dealGetOriginalLiftAcListSubscriber(List<AccessCredentialsBean> list) {
        if (null != mGetOriginalDoorAcListSubscriber && !mGetOriginalDoorAcListSubscriber.isUnsubscribed()) {
            mGetOriginalDoorAcListSubscriber.onNext(list);
        }
    }

    /**
     * Storage and plain pages keep child 0 in one-key mode and show child 2 in select mode.
     * Instant-data pages always show child 2.
     */
    @Override
    public void showLoadingAccessCredentialsListUi() {

        if (isStoragePage()) {
            if (mIsOneKeyMode) {
                mAccessListViewAnimator.setDisplayedChild(0);
            } else {
                mAccessListViewAnimator.setDisplayedChild(2);
            }

        } else {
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


    }

    /**
     * The subscriber gets an empty list. Instant-data pages show child 4, and others keep the
     * child for the current mode.
     */
    @Override
    public void showEmptyAccessCredentialsListUi() {
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
        if (isAsRequestDataInstantlyPage()) {
            mAccessListViewAnimator.setDisplayedChild(4);
        } else {
            int indexOfChild = !mIsOneKeyMode ? 1 : 0;
            mAccessListViewAnimator.setDisplayedChild(indexOfChild);
        }
    }

    /**
     * A network failure shows child 5 in either mode.
     */
    @Override
    public void showNetworkBrokenUi() {
        mAccessListViewAnimator.setDisplayedChild(5);

    }

    @Override
    public void showSettingLocationUi() {
        openLocationService();
    }

    /**
     * A failure only sends an empty list to the subscriber and leaves the displayed child as it
     * was.
     */
    @Override
    public void showFailAccessCredentialsListUi() {
        dealGetOriginalLiftAcListSubscriber(new ArrayList<AccessCredentialsBean>());
    }

    /**
     * Locks the open button and spins the loading icon. The stop posted for 5000 ms later always
     * runs, so the button comes back even when an open path never reports.
     */
    @Override
    public void showDoorActionAnimation() {
        mOpenDoorIv.setClickable(false);
        mOpenDoorIv.setEnabled(false);
        mOpenDoorIv.setSelected(true);
        mLoadingIv.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(rotateAnim);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopDoorActionAnimation();
            }
        }, 5000);
    }

    /**
     * Called by the success, failure and timeout paths. The icon stops spinning at once and is
     * hidden 500 ms later; the button is re-enabled and any presenter loading dialog closes.
     */
    @Override
    public void stopDoorActionAnimation() {

        mLoadingIv.clearAnimation();
        // 延遲隱藏載入圖示
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.GONE);
            }
        };
        new Handler().postDelayed(runnable, 500);
        mOpenDoorIv.setClickable(true);
        mOpenDoorIv.setEnabled(true);
        mOpenDoorIv.setSelected(false);
        mAccessCredentialsListPresenter.dismissLoadingDialog();
    }

    /**
     * A tip stays visible for 60 s from now, which setUserTipsTv judges against server time when
     * that is known.
     */
    @Override
    public void showUserTips(String userTips) {

        mUserTipsCacheString = userTips;
        mUserTipsDisappearTime = DateTime.now().plusSeconds(60);

        setUserTipsTv();
    }

    /**
     * Shows the cached tip while the reference clock is before its expiry, otherwise "_". The
     * reference is mCurrentServerTime once an instant-data list has set it, else the device clock.
     * A tip set 30 s ago shows; one set 61 s ago gives "_".
     */
    private void setUserTipsTv() {
        String userTips = "_";

        if (null == mCurrentServerTime) {
            if (DateTime.now().isBefore(mUserTipsDisappearTime)) {
                userTips = mUserTipsCacheString;
            }
        } else {
            if (mCurrentServerTime.isBefore(mUserTipsDisappearTime)) {
                userTips = mUserTipsCacheString;
            }
        }

        if (null != mAccessControlBean) {
            mAccessControlBean.getHardwareType().equals("1");
        }


        mUserTips.setText(userTips);
    }

    /**
     * Shows the selected area's name and passes the choice to the captured subscriber if it is
     * still subscribed.
     */
    @Override
    public void showSelectedAccessCredentialsUiAction(AccessCredentialsBean accessCredentialsBean) {
        mUserTips.setText(accessCredentialsBean.getAccessAreaDetails().getName());

        if (null != mChooseAccessCredentialSubscriber && !mChooseAccessCredentialSubscriber.isUnsubscribed()) {
            mChooseAccessCredentialSubscriber.onNext(accessCredentialsBean);
        }
    }

    private void actFromDetailPage() {
        mAccessCredentialsListPresenter.updateAccessCredentialsList();
    }

    /**
     * Subscribing only starts a list reload. The subscriber is not kept, so results arrive through
     * the view callbacks, not through this Observable.
     */
    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mAccessCredentialsListPresenter.updateAccessCredentialsList();
            }
        });
    }

    /**
     * Each subscription replaces the stored subscriber. It is never completed here and only
     * receives lists pushed by dealGetOriginalLiftAcListSubscriber.
     */
    @Override
    public Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<AccessCredentialsBean>>() {
            @Override
            public void call(Subscriber<? super List<AccessCredentialsBean>> subscriber) {
                mGetOriginalDoorAcListSubscriber = subscriber;
            }
        });
    }

    /**
     * Stores the subscriber so that showSelectedAccessCredentialsUiAction can emit the chosen
     * credential; a new subscription replaces the old one.
     */
    @Override
    public Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> list) {
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsBean>() {
            @Override
            public void call(Subscriber<? super AccessCredentialsBean> subscriber) {
                mChooseAccessCredentialSubscriber = subscriber;
            }
        });
    }

    /**
     * Appends a timestamped entry to the on-screen log. The scroll is posted so it runs after the
     * new text has been laid out.
     */
    @Override
    public void showLog(String log) {
        mLogTv.append(DateTime.now().toString() + ">>" + "\n" + "    " + log + "\n");
        L.d(log);
        mLogSv.post(new Runnable() {
            @Override
            public void run() {
                mLogSv.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });

    }

    /**
     * Logs a warning if Bluetooth is off but still requests the three permissions. The result,
     * true only when all are granted, is written into the argument before it is passed on.
     */
    @Override
    public Observable<AccessCredentialsDoorArg> getBtPermission(final AccessCredentialsDoorArg accessCredentialsDoorArg) {
        if (!BleManager.getInstance().isBlueEnable()) {
            showLog(getResourceString(R.string.please_turn_on_the_bluetooth));
        }
        return RxPermissions.getInstance(getActivity()).request(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN)
                .map(new Func1<Boolean, AccessCredentialsDoorArg>() {
                    @Override
                    public AccessCredentialsDoorArg call(Boolean aBoolean) {
                        if (!aBoolean) {
                            showLog(getResourceString(R.string.permission_help_message_string));
                        }
                        accessCredentialsDoorArg.setBtPermissionOrNot(aBoolean);
                        return accessCredentialsDoorArg;
                    }
                });
    }


    /**
     * Called by the list presenter when a scan ends: it closes the dialog, applies the new RSSI
     * values and redraws the list.
     */
    public void scanFinished() {


        mAccessCredentialsListPresenter.dismissLoadingDialog();
        mAccessCredentialsListPresenter.updateAccessControlListWithRssi();
        showAccessCredentialsListUiAction();
    }


    /**
     * Opens the rule text in an HTML view under the presenter's title.
     */
    @Override
    public void showAccessRuleInfoUi() {
        dismissLoadingDialog();
        String ruleTitleString = mAccessRuleInfoPresenter.getRuleTitleString();
        getContainerView().openHtmlContent(mAccessRuleInfoPresenter.getAccessRuleInfo(), ruleTitleString);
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


    /**
     * Builds a cancelable dialog with the entrance name and a QR bitmap generated from the
     * entrance's QR code URL.
     */
    private void showQrCodeDialog(AccessControlBean accessControlLockerObj) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.access_control_locker_dialog_qrcode, null, false);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv_access_control_locker_dialog_qrcode);
        ImageView iconIv = (ImageView) view.findViewById(R.id.iconIv_access_control_locker_dialog_qrcode);
        TextView noTv = (TextView) view.findViewById(R.id.noTv_access_control_locker_dialog_qrcode);
        Bitmap bitmap = QrHelper.createQrBitmap(accessControlLockerObj.getQRCodeURL());
        iconIv.setImageBitmap(bitmap);
        titleTv.setText(accessControlLockerObj.getName());
        new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(view)
                .show();
    }


    /**
     * The network button on locker rows hands the entrance to the network-open presenter; the
     * success and failure callbacks below show nothing.
     */
    private void networkOpenDoorAction(AccessControlBean accessControlBean) {

        mAccessCredentialsNetworkOpenLockerDoorPresenter.networkOpenLockerDoor(accessControlBean);


    }


    @Override
    public void networkOpenLockerDoorFailUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg) {

    }

    @Override
    public void networkOpenLockerDoorSuccUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg, ResultBean resultBean) {

    }

    @Override
    public void verifyQRCodeFailUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg) {

    }

    @Override
    public void verifyQRCodeSuccUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg, ResultBean resultBean) {

    }

    /**
     * Target of the current or last open. It is set at the start of openDoorAction, before any
     * check, and the SDK callback, the Nixon reply handler and the timeout read it to build
     * open-door records. It is null before the first open.
     */
    private AccessControlBean mAccessControlBean;

    /**
     * Entry point for Bluetooth opens from the one-key button and list rows. With Bluetooth on, it
     * requests permissions and continues to openDoorAction only if all are granted; otherwise it
     * shows the missing-permission dialog. With Bluetooth off it only shows a message, leaving a
     * one-key spinner to the 5 s auto-stop.
     */
    private void bleOpenDoorAction(AccessControlBean accessControlBean) {
        if (BleManager.getInstance().isBlueEnable()) {
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_ADMIN).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        openDoorAction(accessControlBean);
                    } else {
                        showLog(getResourceString(R.string.permission_help_message_string));
                        PermissionHelper.showMissingPermissionDialog(getActivity());

                    }

                }
            });
        } else {
            showLog(getResourceString(R.string.please_turn_on_the_bluetooth));
            showInfo(R.string.please_turn_on_the_bluetooth);
        }
    }

    /**
     * 藍牙開門
     *
     * @param accessControlBean
     */
    private void openDoorAction(AccessControlBean accessControlBean) {
        SysRes.showMethodPathInLogCat(AccessControlModule.TAG, false, "發送藍牙指令openDoorAction = ");


        mAccessControlBean = accessControlBean;

        // On instant-data pages, each credential for this entrance is sorted by server time into
        // not yet started, already ended or current. The earliest start, the latest end and the
        // text of every time window are gathered. If none is current, the tip reports the earliest
        // start when all are still to come, the latest end when all have ended, and every window
        // for a mix. An empty credential list takes the first case with an empty time.
        boolean isRequestDataInstantlyDoor = isAsRequestDataInstantlyPage();
        if (isRequestDataInstantlyDoor) {
            // Without server time the booking window cannot be checked, so the list is reloaded
            // and the open stops here.
            if (null == mCurrentServerTime) {
                showInfo(R.string.util_toast_network_time_out);
                refresh();
                return;
            }

            ArrayList<AccessCredentialsBean> credentials4SameControl = accessControlBean.getCredentials4SameControl();

            ArrayList<AccessCredentialsBean> acListBefore = new ArrayList<>();
            ArrayList<AccessCredentialsBean> acListAfter = new ArrayList<>();
            ArrayList<AccessCredentialsBean> acList = new ArrayList<>();

            StringBuilder sb = new StringBuilder();

            DateTime earliestDateTime = null;
            DateTime latestDateTime = null;
            for (AccessCredentialsBean className : credentials4SameControl) {
                DateTime startTime = className.getStartTime();
                DateTime endTime = className.getEndTime();

                if (mCurrentServerTime.isBefore(startTime)) {
                    acListBefore.add(className);
                } else if (mCurrentServerTime.isAfter(endTime)) {
                    acListAfter.add(className);
                } else {
                    acList.add(className);
                }

                if (null == earliestDateTime || startTime.isBefore(earliestDateTime)) {
                    earliestDateTime = startTime;
                }

                if (null == latestDateTime || endTime.isAfter(latestDateTime)) {
                    latestDateTime = endTime;
                }

                // A window whose start and end share a day of the year prints as "yyyy-MM-dd
                // HH:mm~HH:mm"; others print full dates on both ends. Each entry ends with a
                // comma, which the last case below strips.
                if (startTime.getDayOfYear() == endTime.getDayOfYear()) {
                    sb.append(startTime.toString("yyyy-MM-dd HH:mm"));
                    sb.append("~");
                    sb.append(endTime.toString("HH:mm"));
                    sb.append(",");
                } else {
                    sb.append(startTime.toString("yyyy-MM-dd HH:mm"));
                    sb.append("~");
                    sb.append(endTime.toString("yyyy-MM-dd HH:mm"));
                    sb.append(",");
                }
            }


            if (acList.size() == 0 && acListAfter.size() == 0) {
                showUserTips(String.format(getResourceString(R.string.access_access_after), accessControlBean.getName(), null != earliestDateTime ? earliestDateTime.toString("yyyy-MM-dd HH:mm") : ""));
                stopDoorActionAnimation();
                return;
            }

            if (acList.size() == 0 && acListBefore.size() == 0) {
                showUserTips(String.format(getResourceString(R.string.access_access_before), accessControlBean.getName(), null != latestDateTime ? latestDateTime.toString("yyyy-MM-dd HH:mm") : ""));
                stopDoorActionAnimation();
                return;
            }

            // This case needs both future and ended credentials, so the window text is never
            // empty, and dropping the last character removes the trailing comma.
            if (acList.size() == 0) {

                String str = sb.toString();

                showUserTips(String.format(getResourceString(R.string.access_access_in), accessControlBean.getName(), str.substring(0, str.length() - 1)));
                stopDoorActionAnimation();
                return;
            }
        }


        // Below the signal threshold no open is attempted and a dialog is shown instead. Above it,
        // the hardware type string chooses the open path.
        if (accessControlBean.isRssiMatchThreshold()) {

            // Select mode also shows a loading dialog; one-key mode relies on the spinner that is
            // already running.
            if (!mIsOneKeyMode) {
                mAccessCredentialsListPresenter.showLoadingDialog();
            }

            String hardwareType = accessControlBean.getHardwareType();
            // Builds the SDK device model from the entrance fields and opens through
            // LibDevModel.openDoor, whose result arrives in callback. installNumber must be a
            // decimal integer, or Integer.parseInt throws.
            if ("2".equals(hardwareType)) {

                String accessName = accessControlBean.getAccessName();
                String moduleMacAddr = accessControlBean.getModuleMacAddr();
                String installProject = accessControlBean.getInstallProject();
                String installNumber = accessControlBean.getInstallNumber();

                LibDevModel libDevModel = new LibDevModel();
                libDevModel.devSn = accessName;
                libDevModel.devMac = moduleMacAddr.toUpperCase();
                libDevModel.eKey = installProject;
                libDevModel.devType = Integer.parseInt(installNumber);
                L.d("開始開門...");
                L.d("調用方法LibDevModel.openDoor(getActivity(), device, callback)：");
                L.d("device = " + new Gson().toJson(libDevModel));
                LibDevModel.openDoor(getActivity(), libDevModel, callback);

                // For gates, the in/out state is switched and redrawn as soon as the open is
                // issued, before any result arrives.
                if (accessControlBean.isInGate()) {
                    mAccessCredentialsListPresenter.switchIoState();
                    showAccessCredentialsListUiAction();
                }

            } else if ("1".equals(hardwareType)) {
                // Needs a scanned device with an id; otherwise the list reloads so a later attempt
                // can find it.
                LEDevice leDevice = accessControlBean.getLEDevice();
                if (null == leDevice || TextUtils.isEmpty(leDevice.getDeviceId())) {
                    showInfo(R.string.please_move_your_phone_to_the_reader);
                    mAccessCredentialsListPresenter.updateAccessCredentialsList();
                    stopDoorActionAnimation();

                    return;
                } else {
                    mAccessCredentialsDoorOperationPresenter.doOpenDoorMultipleDHAccess(accessControlBean);


                    if (accessControlBean.isInGate()) {
                        mAccessCredentialsListPresenter.switchIoState();
                        showAccessCredentialsListUiAction();
                    }
                }
            } else if ("6".equals(hardwareType)) {


                showLog("----------------------------------------------");
                // The tap time is kept for the timing logs in the connection and result observers.
                mLockOnclickTime = System.currentTimeMillis();
                // The scanned BluetoothDevice is looked up by upper-cased MAC in the presenter's
                // map. The remaining steps run in the three ViewModel observers set up in
                // setOnInteractListener.
                BluetoothDevice bleDevice = mAccessCredentialsListPresenter.getBleDeviceMaps4DY01().get(accessControlBean.getModuleMacAddr().toUpperCase());
                SimpleDateFormat mDateTimeDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.CHINA);
                String format = mDateTimeDF.format(mLockOnclickTime);
                showLog("点击 " + accessControlBean.getLocationAddr() + " 的时间为：" + format);


                if (null == bleDevice) {
                    showInfo(R.string.please_move_your_phone_to_the_reader);
                    mAccessCredentialsListPresenter.updateAccessCredentialsList();
                    stopDoorActionAnimation();
                    return;
                }
                mBleSdkViewModel.connect(bleDevice);
                showUserTips(String.format(getResourceString(R.string.access_you_are_accessing), accessControlBean.getName()));
            } else if ("7".equals(hardwareType) || "8".equals(hardwareType)) {

                String bleMac = accessControlBean.getModuleMacAddr();
                String qrcodeUrl = accessControlBean.getQRCodeURL();
                // The payload for the letterbox is the QR code URL and the access name joined by
                // "|".
                String data = qrcodeUrl + "|" + accessControlBean.getAccessName();

                boolean macEmpty = TextUtils.isEmpty(bleMac);
                boolean macNotAvailable = "N/A".equalsIgnoreCase(bleMac);
                // An empty MAC, or "N/A" in any letter case, stops the open before any Bluetooth
                // work.
                if (macEmpty || macNotAvailable) {
                    showInfo("配置無效，請聯繫管理員");
                    stopDoorActionAnimation();

                    return;
                }

                // Only one letterbox open runs at a time; disposing the previous one runs its
                // doFinally and stops its spinner.
                if (null != mDisposable) {
                    mDisposable.dispose();
                }

                // Results are observed on the main thread, and doFinally stops the spinner after
                // success, error or disposal.
                mDisposable = BleModule.getInstance()
                        .openLetterBox(
                                bleMac,
                                data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                stopDoorActionAnimation();
                            }
                        })
                        .subscribe(
                                new Consumer<byte[]>() {
                                    @Override
                                    public void accept(byte[] bytes) throws Exception {


                                        // The characteristic value is decoded as UTF-8 only for
                                        // this log line.
                                        L.i(LOG_TAG, "開門成功, Characteristic value confirmed: " + new String(bytes, CHARSET));
                                        showInfo(R.string.open_door_success_toast);
                                        showUserTips(accessControlBean.getName());
                                        vibrate(false);

                                        L.i(LOG_TAG, "震動兩次");

                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e(LOG_TAG, "藍牙開門失敗", throwable);
                                        // Only a disconnection error shows a tip; other errors are
                                        // only logged.
                                        if (throwable instanceof BleDisconnectedException) {
                                            showUserTips(getResourceString(R.string.disconnect_tips));
                                        }
                                    }
                                });


            } else if ("10".equals(hardwareType)) {

                // Nixon flow: it needs a scanned device with an id. It then resets the attempt
                // flags, starts a spinner with no auto-stop, stores the card number and arms a 10
                // s timeout. Finally it connects and polls until the link is ready for the
                // handshake.
                LEDevice leDevice = accessControlBean.getLEDevice();
                if (null == leDevice || TextUtils.isEmpty(leDevice.getDeviceId())) {
                    showInfo(R.string.please_move_your_phone_to_the_reader);

                    mAccessCredentialsListPresenter.updateAccessCredentialsList();
                    stopDoorActionAnimation();

                    return;
                }
                L.i(LOG_TAG, "開始連接。。。。 ");
                // 重置開門超時
                mIsOpenNixonTimeOut = false;
                // 重置所有计数器
                resetNixonOpenDoorState();
                showNixonDoorActionAnimation();

                // 卡號轉為8位16進制字串
                Nixon.mCardNumber = Integer.parseInt(accessControlBean.getAccessCredentialsId());
                // The card id as eight hex digits, see cardNumber2HexString. The id must be a
                // decimal integer, or Integer.parseInt throws before any connection starts.
                Nixon.mCardNumberString = cardNumber2HexString(accessControlBean.getAccessCredentialsId());

                L.i(LOG_TAG, "card number。。。。 " + Nixon.mCardNumberString);
                // Kept so onDestroyView can drop this link.
                mNixonConnectedDeviceAddr = leDevice.getDeviceAddr();
                byte[] handShakeRequest = Nixon.getHandShakeRequest();
                // Removing a pending timeout first means a repeated tap restarts the 10 s window
                // instead of stacking two timeouts.
                if (mNixonTimout != null) {
                    mNixonErrorHandler.removeCallbacks(mNixonTimout);
                }
                // 10秒後判定開門超時
                mNixonErrorHandler.postDelayed(mNixonTimout, 10000);
                mLeService.connect(leDevice.getDeviceAddr(), false);
                // Polling starts 1 s after the connect request. The handshake bytes are built once
                // and reused by every retry.
                reConnectNixon(leDevice.getDeviceAddr(), handShakeRequest);

            }
        } else {
            showDialog(getString(R.string.access_1));
        }

    }

    /**
     * Locks the button and spins like showDoorActionAnimation but without the 5 s auto-stop. The
     * button stays locked until the success reply or the 10 s timeout calls
     * stopDoorActionAnimation.
     */
    private void showNixonDoorActionAnimation() {
        mOpenDoorIv.setClickable(false);
        mOpenDoorIv.setEnabled(false);
        mOpenDoorIv.setSelected(true);
        mLoadingIv.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ac_rotate_anim);
        mLoadingIv.startAnimation(rotateAnim);
    }

    /**
     * Polls once per second through a Handler on the calling thread. When the link is connected,
     * services are discovered and BleService reports STATE_CONNECTED, it moves to the handshake
     * stage and sends; the 100 ms sleep and the send's 50 ms gap then run on that same thread.
     * Otherwise it counts and redials as described below.
     */
    private void reConnectNixon(final String mac, final byte[] handShakeRequest) {
        Runnable ru = new Runnable() {
            @Override
            public void run() {
                // A timed-out attempt or a destroyed view ends polling without posting again.
                if (mIsOpenNixonTimeOut || getView() == null) {
                    return;
                }
                if (mIsNixoConnected && mIsServicesDiscovered && mLeService.getConnectionState(mac) == BluetoothProfile.STATE_CONNECTED) {
                    // 重置开门状态为握手
                    mNixonOpenDoorState.set(1);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mRepeatCount.set(0);
                    sendNixonDataRequest(mac, handShakeRequest);
                } else {
                    // Shares mRepeatCount's monitor with the send retry thread, so a count check
                    // and update here cannot interleave with that thread's.
                    synchronized (mRepeatCount) {
                        // Each poll runs one second apart. At counts 4 and 9 the counter resets to
                        // 0 and a dropped link is reconnected, so a dead link is redialled about
                        // every five seconds. Counts reach 4 through the increment branch below,
                        // and polling continues until the handshake is sent, the open times out
                        // or the view is gone.
                        if (mRepeatCount.get() == 4 || mRepeatCount.get() == 9) {
                            // 重置计数器
                            mRepeatCount.set(0);
                            // Reconnects only when BleService reports the link fully disconnected;
                            // a link that is still connecting is left alone.
                            if (mLeService.getConnectionState(mac) == BluetoothProfile.STATE_DISCONNECTED) {
                                L.i(LOG_TAG, "mRepeatCount的值:" + mRepeatCount.get() + " mLeService.getConnectionState():" + mLeService.getConnectionState(mac));
                                // 重新连接
                                mLeService.connect(mac, false);
                            }
                            reConnectNixon(mac, handShakeRequest);
                        } else if (mRepeatCount.get() < 5) {
                            mRepeatCount.incrementAndGet();
                            reConnectNixon(mac, handShakeRequest);
                        }
                    }
                }
            }
        };
        new Handler().postDelayed(ru, 1000);
    }

    /**
     * Clears the retry count and the success flag for a new attempt. The callers set the timeout
     * flag and the stage separately.
     */
    private void resetNixonOpenDoorState() {
        mRepeatCount.set(0);
        // 重置开门成功
        mIsOpenNixonDoorSuccess = false;
    }

    /**
     * Converts a decimal card id to at least eight lower-case hex digits, left-padded with zeros.
     * For example, "255" gives "ff" and then "000000ff", and "305419896" gives "12345678" with no
     * padding. A negative id becomes eight two's-complement digits, so "-1" gives "ffffffff".
     * Non-numeric text throws NumberFormatException.
     */
    private String cardNumber2HexString(String cardNumberString) {
        int cardNumber = Integer.parseInt(cardNumberString);
        String cardHexString = Integer.toHexString(cardNumber);
        int length = cardHexString.length();
        StringBuffer sb = new StringBuffer();
        int loopTime = 8 - length;
        for (int i = 0; i < loopTime; i++) {
            sb.append("0");
        }
        sb.append(cardHexString);
        return sb.toString();
    }

    /**
     * 發送Nixon指令（握手或開門），2000ms後檢查是否需要重試
     */
    private void sendNixonDataRequest(final String mac, final byte[] sendRequestBytes) {
        // Hex form of the request, used by the retry check after stripping spaces. The receive
        // buffer is cleared next, so the retry check and the reply dispatcher see only data that
        // arrives after this send.
        final String sendRequestString = DataUtil.byteArrayToHex(sendRequestBytes);
        // 清空已收到的數據
        mNixoReceivedData.delete(0, mNixoReceivedData.length());

        // Retry check on its own thread. After 2000 ms, if nothing at all has been received, it
        // resends the same bytes and increments the count. Starting from 0, the retries raise the
        // count to 6 and the next check stops, so there are at most seven sends spread over about
        // 12 s. The 10 s timeout normally stops it earlier. A request whose hex starts with
        // neither prefix is never retried.
        Runnable ru = new Runnable() {
            public void run() {
                synchronized (mRepeatCount) {
                    L.i(LOG_TAG, "發送指令重試檢查");

                    // 重试次数超過上限、开门已成功或已超时，则不再重试
                    if (mRepeatCount.get() > 5 || mIsOpenNixonTimeOut || mIsOpenNixonDoorSuccess) {
                        return;
                    }
                    try {
                        Thread.sleep(2000);
                        L.i(LOG_TAG, "等待2000ms");
                        // 已發出的指令沒有收到任何回覆，就重試

                        if (sendRequestString.replace(" ", "").startsWith("8210") && !mNixoReceivedData.toString().startsWith("8210") && mNixoReceivedData.length() == 0) {
                            L.i(LOG_TAG, "重試發送握手指令 " + sendRequestString.replace(" ", "") + "mNixoReceivedData: " + mNixoReceivedData.toString());
                            mRepeatCount.incrementAndGet();
                            mNixonOpenDoorState.set(1);
                            sendNixonDataRequest(mac, sendRequestBytes);

                        } else if (sendRequestString.replace(" ", "").startsWith("0310") && !mNixoReceivedData.toString().startsWith("0310") && mNixoReceivedData.length() == 0) {
                            L.i(LOG_TAG, "重試發送開門指令 " + sendRequestString.replace(" ", "") + "mNixoReceivedData: " + mNixoReceivedData.toString());
                            mRepeatCount.incrementAndGet();
                            mNixonOpenDoorState.set(2);
                            sendNixonDataRequest(mac, sendRequestBytes);

                        } else {
                            L.i(LOG_TAG, "重試指令結束 " + sendRequestString.replace(" ", "") + "mNixoReceivedData: " + mNixoReceivedData.toString());
                        }

                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        new Thread(ru).start();

        //發送指令，分兩段各16字節
        if (mIsNixoConnected && mIsServicesDiscovered) {
            // The request is zero-padded to 32 bytes and written as two 16-byte halves 50 ms
            // apart. A 20-byte request sends bytes 20 to 31 as zeros, and one longer than 32 bytes
            // makes System.arraycopy throw. Nothing is written unless the link is connected with
            // services discovered, though the retry thread has already started.
            byte[] paddedRequest = new byte[32];
            System.arraycopy(sendRequestBytes, 0, paddedRequest, 0, sendRequestBytes.length);
            L.i(LOG_TAG, "開始發送數據1 " + DataUtil.byteArrayToHex(subByte(paddedRequest, 0, 16)));
            mLeService.send(mac, subByte(paddedRequest, 0, 16), true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // The second half is written in finally, so it still goes out if the sleep is
                // interrupted.
                L.i(LOG_TAG, "等待50ms ");
                L.i(LOG_TAG, "開始發送數據2 " + DataUtil.byteArrayToHex(subByte(paddedRequest, 16, 16)));
                mLeService.send(mac, subByte(paddedRequest, 16, 16), true);

            }


        }
    }

    /**
     * Copies byteNum bytes starting at PosStart. System.arraycopy throws
     * ArrayIndexOutOfBoundsException if the range runs past the end of Source.
     */
    static byte[] subByte(byte[] Source, int PosStart, int byteNum) {
        byte[] result = new byte[byteNum];
        System.arraycopy(Source, PosStart, result, 0, byteNum);
        return result;
    }


    /**
     * Row for gate entrances: the name, the in and out state icons and the key icon.
     */
    static class TwoAccessGateListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView mInState;
        ImageView mOutState;
        ImageView openDoorIv;

        TwoAccessGateListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_gate);
            mInState = (ImageView) itemView.findViewById(R.id.inState_access_multiple_access_list_item_gate);
            mOutState = (ImageView) itemView.findViewById(R.id.outState_access_multiple_access_list_item_gate);
            openDoorIv = (ImageView) itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_gate);

        }

        private static TwoAccessGateListVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new TwoAccessGateListVh(layoutInflater.inflate(R.layout.access_multiple_access_list_item_gate, parent, false));
        }
    }

    /**
     * Locker row with open-state and goods-state icons; the adapter wires its three views to the
     * Bluetooth open, the QR code dialog and the network open.
     */
    static class AccessControlLockerListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView openStatusIv;
        ImageView goodsStatusIv;
        View openDoorIv;
        View qrcodeIv;
        View networkIv;

        AccessControlLockerListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_locker);
            openStatusIv = (ImageView) itemView.findViewById(R.id.openStatusIv_access_multiple_access_list_item_locker);
            goodsStatusIv = (ImageView) itemView.findViewById(R.id.goodsStatusIv_access_multiple_access_list_item_locker);
            openDoorIv = itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_locker);
            qrcodeIv = itemView.findViewById(R.id.qrcodeIv_access_multiple_access_list_item_locker);
            networkIv = itemView.findViewById(R.id.networkIv_access_multiple_access_list_item_locker);


        }

        private static AccessControlLockerListVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new AccessControlLockerListVh(layoutInflater.inflate(R.layout.access_multiple_access_list_item_locker, parent, false));
        }
    }

    /**
     * Plain row: the name and the key icon.
     */
    static class MultipleAccessListVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        ImageView openDoorIv;

        MultipleAccessListVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.accessNameTv_access_multiple_access_list_item_list);
            openDoorIv = (ImageView) itemView.findViewById(R.id.openDoorIv_access_multiple_access_list_item_list);
        }

        private static MultipleAccessListVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new MultipleAccessListVh(layoutInflater.inflate(R.layout.access_multiple_access_list_item_list, parent, false));
        }
    }

    /**
     * Select-mode adapter over the presenter's entrance objects. The view type is the entrance
     * type: 1 gives a plain row, 3 a locker row and any other value a gate row. Row taps go
     * through bleOpenDoorAction with the entrance's AccessControlBean.
     */
    public class MultipleAccessListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return getAccessControlBean(position).getAccessEntranceType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;

            switch (viewType) {
                case 1:
                    vh = MultipleAccessListVh.newHolder(mLayoutInflater, parent);
                    break;
                case 3:
                    vh = AccessControlLockerListVh.newHolder(mLayoutInflater, parent);
                    break;
                default:
                    vh = TwoAccessGateListVh.newHolder(mLayoutInflater, parent);
                    break;

            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {


            // Reads the entrance at the holder's adapter position from the presenter's sorted
            // list.
            int adapterPosition = vh.getAdapterPosition();

            final AccessEntranceObj accessEntranceObj = getAccessControlBean(adapterPosition);

            final AccessControlBean controlBean = accessEntranceObj.getAccessControlBean();

            if (vh instanceof MultipleAccessListVh) {
                MultipleAccessListVh listVh = (MultipleAccessListVh) vh;
                listVh.mTitleTv.setText(accessEntranceObj.getName());
                // The key icon is on or off according to the same signal-threshold check that
                // openDoorAction makes.
                if (controlBean.isRssiMatchThreshold()) {
                    listVh.openDoorIv.setImageResource(R.drawable.acess_key_on);
                } else {
                    listVh.openDoorIv.setImageResource(R.drawable.acess_key_off);
                }

                vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showLog("===============================");
                        showLog("列表开门 MultipleAccessListVh");
                        showLog("===============================");

                        bleOpenDoorAction(controlBean);
                    }
                });

            }


            if (vh instanceof TwoAccessGateListVh) {
                TwoAccessGateListVh gateVh = (TwoAccessGateListVh) vh;
                gateVh.mTitleTv.setText(accessEntranceObj.getName());
                if (controlBean.isRssiMatchThreshold()) {
                    gateVh.openDoorIv.setImageResource(R.drawable.acess_key_on);
                } else {
                    gateVh.openDoorIv.setImageResource(R.drawable.acess_key_off);
                }

                vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showLog("===============================");
                        showLog("列表开门  TwoAccessGateListVh");
                        showLog("===============================");

                        bleOpenDoorAction(controlBean);
                    }
                });

                // Gate rows cast the entrance to AccessGateBean, so any entrance type other than 1
                // or 3 must be an AccessGateBean, or binding throws ClassCastException.
                AccessGateBean accessGateBean = (AccessGateBean) accessEntranceObj;
                // The in and out icons are enabled opposite each other from the gate's io state,
                // which openDoorAction asks the presenter to switch after opening a gate.
                gateVh.mInState.setEnabled(accessGateBean.isIoState());
                gateVh.mOutState.setEnabled(!accessGateBean.isIoState());

            }


            if (vh instanceof AccessControlLockerListVh) {
                AccessControlLockerListVh lockerVh = (AccessControlLockerListVh) vh;
                lockerVh.mTitleTv.setText(accessEntranceObj.getName());


                // Locker rows react only to their buttons, not to a tap on the whole row.
                lockerVh.openDoorIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showLog("===============================");
                        showLog("列表开门  AccessControlLockerListVh");
                        showLog("===============================");

                        bleOpenDoorAction(controlBean);
                    }
                });

                lockerVh.qrcodeIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        showQrCodeDialog(controlBean);
                    }
                });

                lockerVh.networkIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {

                        networkOpenDoorAction(controlBean);

                    }
                });

                // The door and goods icons come from the entrance's open and goods flags.
                int openStatusIv = controlBean.isOpenStateBE() ? R.drawable.lockers_door_on : R.drawable.lockers_door_off;
                lockerVh.openStatusIv.setImageResource(openStatusIv);

                int goodsStatusIv = controlBean.isGoodsStateBE() ? R.drawable.lockers_goods_on : R.drawable.lockers_goods_off;
                lockerVh.goodsStatusIv.setImageResource(goodsStatusIv);

            }


        }

        /**
         * Index into the presenter's sorted entrance list.
         */
        private AccessEntranceObj getAccessControlBean(int index) {
            return mAccessCredentialsListPresenter.getSortedAccessEntranceObjs().get(index);
        }

        @Override
        public int getItemCount() {

            return mAccessCredentialsListPresenter.getAccessEntranceObjs().size();
        }


    }

    /**
     * Pager adapter with one ImageView per URL. The views are created once, up front, and the same
     * view is reused whenever its page is shown again.
     */
    public static class ImagesViewPageAdpater extends PagerAdapter {
        private final Context mContext;
        private ArrayList<String> mUrlList;
        private ArrayList<ImageView> mViewList;
        private OnImageClickListener mOnItemClickListener;
        private final ImageBuilder mImageBuilder;

        public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, OnImageClickListener onItemClickListener) {
            this(context, urlList, new ImageBuilder(), onItemClickListener);
        }

        public ImagesViewPageAdpater(Context context, ArrayList<String> urlList, ImageBuilder imageBuilder, OnImageClickListener onItemClickListener) {
            mContext = context;
            mUrlList = urlList;
            // mContext has to be assigned before this call, since each ImageView is built from it.
            mViewList = calculateImageViews(urlList);
            mOnItemClickListener = onItemClickListener;
            mImageBuilder = imageBuilder;
        }

        private ArrayList<ImageView> calculateImageViews(ArrayList<String> urlList) {
            ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.clear();
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            for (int i = 0; i < urlList.size(); i++) {

                ImageView img = new ImageView(mContext);
                img.setLayoutParams(param);

                imageViews.add(img);
            }

            return imageViews;
        }

        /**
         * Replaces both lists without notifying the pager. The lists must be the same length,
         * because getCount uses the URL list while pages index into the view list.
         * notifyDataSetChanged must be called for the pager to redraw.
         */
        public void changeData(ArrayList<String> urlList, ArrayList<ImageView> imageViews) {
            mUrlList = urlList;
            mViewList = imageViews;
        }

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself, so identity is the test.
            return view == o;
        }

        /**
         * Removes the page's pre-built view, which stays in mViewList for reuse.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The click listener reports the view and position to the optional listener.
            final ImageView img = mViewList.get(position);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(img, position);
                    }


                }
            });


            String url = mUrlList.get(position);

            boolean startsWith;
            // A null URL makes startsWith throw; the catch treats it like a normal URL and passes
            // it to ImageBuilder.
            try {
                startsWith = url.startsWith("drawable://");
            } catch (Exception e) {
                startsWith = false;
            }

            if (startsWith) {
                try {
                    img.setImageResource(Integer.parseInt(url.replace("drawable://", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                mImageBuilder.dontAnimate().display(img, url);
            }
            container.addView(img);

            return img;
        }

        /**
         * Callback for taps on a page image.
         */
        public interface OnImageClickListener {
            void onItemClick(ImageView view, int position);
        }
    }


}
