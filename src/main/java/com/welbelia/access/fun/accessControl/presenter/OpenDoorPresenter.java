/*
 * Drives Bluetooth door opening for one screen through a single shared presenter that wraps a
 * DhAccessControlManager. register builds that manager from the configured open-door user,
 * forwards its progress messages to showInfo, and then arms either automatic opening or
 * accelerometer-triggered opening, whichever the data manager's settings pick first. unRegister
 * stops the sensor, the manager and the grouped subscriptions. A tap goes through click2OpenDoor,
 * which checks Bluetooth, runs one unlock attempt through openDoorOnce, maps each failure type to
 * its own view update or open-door record, and on success asks the server for a reward. The
 * checkFlow methods chain dialogs and manager probes over one shared CheckResultBean, each step
 * either passing to the next or ending in uploadError; methods that use the manager directly need
 * register to have run on a supported system first.
 */
package com.welbelia.access.fun.accessControl.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.access.R;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access.fun.accesscredentials.model.DhAccessControlManager;
import com.welbelia.access.fun.accessControl.model.ShakeListener;
import com.welbelia.access.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.access.util.exception.AntiPassbackThrowable;
import com.welbelia.access.util.exception.ChooseDeviceManuallyThrowable;
import com.welbelia.access.util.exception.MoveDeviceCloserThrowable;
import com.welbelia.access.util.exception.NoAccessForSpecificDeviceException;
import com.welbelia.access.util.exception.NoAccessThrowable;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter bound to OpenDoorView; the one instance from getInstance is shared by every caller, so
 * its fields carry state between register, tap and check calls.
 */
public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {
    public static final String TAG = "门禁";

    public static final int DELAY_MILLIS_DISMISS_DIALOG = 3000;

    /**
     * Holds the current tap-triggered unlock attempt; it is replaced on each click2OpenDoor1 call
     * and closed through closeClickOpenDoorSubscription on every outcome branch that runs with a
     * view attached.
     */
    private Subscription mOpenDoorSubscription;

    private Subscription mCheckAuthenticateSubscription;

    /**
     * Created by register; non-null marks the presenter as registered, and unRegister stops the
     * manager without clearing this field.
     */
    private DhAccessControlManager mDhAccessControlManager;

    //手机摇动状态监听器
    private ShakeListener mShakeListener;
    /**
     * Set only when shake mode is registered; unRegister uses it to detach the shake listener from
     * the accelerometer.
     */
    private SensorManager mSensorManager;

    //震动
    private Vibrator mVibrator;

    //在unRegister时统一停止的Subscription
    private CompositeSubscription mCompositeSubscription;

    //点击开门的重连次数
    private int mReConnectTime4Click2OpenDoor;

    /**
     * Reward request started after a tap opens a door; it is closed once the first reward item has
     * been handled.
     */
    private Subscription mGetOpenDoorRewardSubscription;

    /**
     * Debug log feed opened by initDoorLog and closed in detachView.
     */
    private Subscription mLogMessageSubscription;


    //DoubleCheck
    private static OpenDoorPresenter sOpenDoorPresenter;

    /**
     * Creates the single presenter lazily; the second null check inside the class lock stops two
     * threads that both passed the first check from each building an instance.
     */
    public static OpenDoorPresenter getInstance() {
        if (sOpenDoorPresenter == null) {
            synchronized (OpenDoorPresenter.class) {
                if (sOpenDoorPresenter == null) {
                    sOpenDoorPresenter = new OpenDoorPresenter();
                }
            }
        }

        return sOpenDoorPresenter;
    }

    private OpenDoorPresenter() {
    }


    /**
     * These delay accessors read and write static fields of DhAccessControlManager, so a change is
     * shared by every manager instance and applies whether or not this presenter is registered.
     */
    public static int getDelayBefore2Connect() {
        return DhAccessControlManager.DELAY_BEFORE_2_CONNECT;
    }

    public static int getDelayBefore2Unlock() {
        return DhAccessControlManager.DELAY_BEFORE_2_UNLOCK;
    }

    public static void setDelayBefore2Connect(int delayBefore2Connect) {
        DhAccessControlManager.DELAY_BEFORE_2_CONNECT = delayBefore2Connect;
    }

    public static void setDelayBefore2Unlock(int delayBefore2Unlock) {
        DhAccessControlManager.DELAY_BEFORE_2_UNLOCK = delayBefore2Unlock;
    }

    /**
     * Writes the minimum acceptance score into the static ACCESS_THRESHOLD_MIN field; getThresHold
     * reads the same field back.
     */
    public static void setThresHold(int acceptanceScore) {
        DhAccessControlManager.ACCESS_THRESHOLD_MIN = acceptanceScore;
    }

    public static int getThresHold() {
        return DhAccessControlManager.ACCESS_THRESHOLD_MIN;
    }

    /**
     * True after the first register on a supported system; since unRegister leaves the manager
     * field set, this still returns true after unRegister.
     */
    public boolean isRegister() {
        return mDhAccessControlManager != null;
    }

    /**
     * Does nothing below API 18, leaving the presenter unregistered. Each call builds a fresh
     * manager and a fresh CompositeSubscription; the fresh composite is needed because an
     * unsubscribed CompositeSubscription unsubscribes anything added to it later.
     */
    public void register(Context context) {
        if (!isSystemSupport()) {
            return;
        }

        // The manager and the post-open success actions get the application context, while the
        // shake path still passes the given context to vibrate and the unlock call.
        Context appContext = context.getApplicationContext();

        // The user is read once here and captured by the auto-feel and shake paths, so every
        // automatic attempt uses the user configured at register time until register runs again.
        OpenDoorUserBean openDoorUser = AccessControl.getInstance().getConfiguration().getOpenDoorUser();

        mDhAccessControlManager = new DhAccessControlManager(appContext, openDoorUser);

        mCompositeSubscription = new CompositeSubscription();

        // A disabled adapter only produces a warning; registration carries on and the listeners
        // below are still armed.
        if (!ifBluetoothEnabled()) {
            Toast.Long(context, R.string.please_turn_on_the_bluetooth);
        }

        // Kept in the composite so unRegister ends it; an error ends only this message feed and is
        // printed.
        Subscription logSubscription = mDhAccessControlManager.getProcessMessageObservable()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String message) {
                        showInfo(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        mCompositeSubscription.add(logSubscription);

        // Auto opening wins over shake opening: when both settings are on, only the auto path is
        // armed, and when neither is, no automatic trigger is set up.
        if (AccessControlDataManager.isAutoOpenDoor()) {
            String userToken = openDoorUser.getUserToken();
            // Each door opened by the auto-feel stream goes to the shared success action. An error
            // ends this subscription, so automatic opening stays off until register runs again.
            // Only no-access and anti-passback errors, with a view attached, reach the view and
            // reset the manager's status; other errors are only printed.
            Subscription autoFeelSubscription = mDhAccessControlManager.autoFeelDoor(context, userToken)
                    .subscribe(createActionAfterDoorOpen(appContext), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if(isViewAttached() && (throwable instanceof NoAccessThrowable ||
                                    throwable instanceof AntiPassbackThrowable)) {
                                getView().onAutoFeelOpenFail();
                                mDhAccessControlManager.resetStatus();
                            }
                            throwable.printStackTrace();
                        }
                    });

            mCompositeSubscription.add(autoFeelSubscription);
        } else if (AccessControlDataManager.isShakeOpenDoor()) {
            // Listener and sensor manager are kept in fields so unRegister can detach the listener
            // later.
            mShakeListener = new ShakeListener();
            mSensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);

            //参数三，检测的精准度
            mSensorManager.registerListener(mShakeListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);


            // Each shake event starts a new open attempt through flatMap. An error from one
            // attempt ends only that attempt, so later shakes still start new attempts.
            Subscription shakeSubscription = mShakeListener.getAccelerometerValuesObservable()
                    .flatMap(new Func1<float[], Observable<String>>() {
                        @Override
                        public Observable<String> call(float[] values) {
                            // Each shake plays the long vibration pattern and starts the action
                            // animation before the unlock attempt begins.
                            vibrate(context, true);
                            if (isViewAttached()) {
                                getView().showDoorActionAnimation();
                            }

                            // openDoorOnce gets the given context and the user read at register
                            // time, so each shake runs its own unlock call for that user.
                            return openDoorOnce(context, openDoorUser)
                                    .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                                        @Override
                                        public Observable<String> call(Throwable throwable) {
                                            // Only the animation is stopped here; the view failure
                                            // callbacks and the status reset for this error
                                            // already ran in openDoorOnce's doOnError.
                                            if (isViewAttached()) {
                                                getView().stopDoorActionAnimation();
                                            }
                                            throwable.printStackTrace();
                                            return Observable.<String>empty();
                                        }
                                    });
                        }
                    })
                    .subscribe(createActionAfterDoorOpen(appContext), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Reached only when the accelerometer stream or the flatMap itself
                            // fails, since attempt errors were turned into empty streams; this
                            // ends shake opening until the next register.
                            if (isViewAttached()) {
                                getView().stopDoorActionAnimation();
                            }
                            throwable.printStackTrace();
                        }
                    });

            mCompositeSubscription.add(shakeSubscription);
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter at all or when the adapter is turned
     * off.
     */
    public boolean ifBluetoothEnabled() {
        boolean bEnabled = false;

        //步骤一：判断当前设备是否支持蓝牙
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if (blueAdapter != null) {
            //步骤二，判断是否打开蓝牙设备
            if (blueAdapter.isEnabled()) {
                bEnabled = true;
            }
        }

        return bEnabled;
    }

    /**
     * Before register this returns an empty stream, so a subscriber completes at once instead of
     * failing on the null manager.
     */
    public Observable<String> getLogMessageObservable() {
        return mDhAccessControlManager != null ? mDhAccessControlManager.getLogMessageObservable() : Observable.<String>empty();
    }

    /**
     * Success action shared by the auto and shake paths; the animation is stopped only with a view
     * attached, but the toast and vibration run either way.
     */
    private Action1<String> createActionAfterDoorOpen(final Context context) {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                if (isViewAttached()) {
                    getView().stopDoorActionAnimation();
                }
                actAfterDoorOpen(context);
            }
        };
    }

    private void actAfterDoorOpen(Context context) {
        Toast.Short(context, R.string.open_door_success_toast);

        // The short vibration pattern marks success, in contrast to the long one played when an
        // attempt starts.
        vibrate(context, false);

        if (isViewAttached()) {
            // Auto and shake successes report through this callback; taps report through
            // onClickOpenSucc instead.
            getView().onAutoFeelOrShakeOpenSucc();
        }
    }

    /**
     * After a tap opens a door the user's reward is asked for: the user's token, and as its estate
     * the third argument, which click2OpenDoor hands on under the name userToken.
     */
    private void actAfterDoorOpenFromClick(final Context context, final OpenDoorUserBean openDoorUserBean,
                                           final String userToken, final ServerOption serverOption) {
        Toast.Short(context, R.string.open_door_success_toast);

        vibrate(context, false);

        if (isViewAttached()) {
            getView().onClickOpenSucc();
        }

        // The reward request sends the user bean's own token as the token and the third argument
        // as the gate id.
        getOpenDoorRewardSubscription(context, openDoorUserBean.getUserToken(), userToken, serverOption);
    }

    /**
     * Routes the reward to a dialog by its surplus: 0 or more shows the prize dialog and a
     * negative value the no-prize one, so surplus 0 gives the prize dialog and surplus -1 the
     * other. A null reward or a detached view shows nothing.
     */
    private void getOpenDoorRewardSubscription(Context context, String userToken, String gateId, ServerOption serverOption) {
        mGetOpenDoorRewardSubscription = getOpenDoorReward(context, userToken, gateId, serverOption)
                .subscribe(new Action1<RewardBean>() {
                    @Override
                    public void call(RewardBean rewardBean) {
                        if (isViewAttached()) {
                            if (rewardBean != null) {
                                if (rewardBean.getSurplus() >= 0) {
                                    getView().createPrizeDialog(rewardBean);
                                } else {
                                    getView().createNoPrizeDialog(rewardBean);
                                }
                            }
                        }
                        // After the first reward item the subscription is closed, whether or not a
                        // dialog was shown.
                        closeGetOpenDoorRewardSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void closeGetOpenDoorRewardSubscription() {
        if (mGetOpenDoorRewardSubscription != null && !mGetOpenDoorRewardSubscription.isUnsubscribed()) {
            mGetOpenDoorRewardSubscription.unsubscribe();
        }
    }

    /**
     * The server call's result is moved to the main thread because the subscriber in
     * getOpenDoorRewardSubscription opens dialogs.
     */
    private Observable<RewardBean> getOpenDoorReward(Context context, String userToken,
                                                     String gateId, ServerOption serverOption) {

        return AccessControlDataManager
                .DoOpenDoorGetRewardObservable(context, userToken, gateId, serverOption)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void unRegister() {
        // Unregisters whenever a sensor manager was set up, whatever the shake setting is now.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mShakeListener);
        }


        // The manager is stopped before the composite is unsubscribed; the tap, reward and log
        // subscriptions sit in their own fields and have their own close paths.
        if (mDhAccessControlManager != null) {
            mDhAccessControlManager.stop();
        }

        closeSubscription();

        // mVibrator is only set once vibrate has run, so a presenter that never vibrated skips
        // this.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private void closeSubscription() {
        // The isUnsubscribed check makes a repeated unRegister a no-op at this step.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Entry point for a tap; nothing happens with no view attached. The long vibration and the
     * animation start before the Bluetooth check in click2OpenDoor1, which stops the animation
     * again when Bluetooth is off.
     */
    public void click2OpenDoor(final Context context, final OpenDoorUserBean openDoorUser,
                               final String estateId, ServerOption option) {

        if (!isViewAttached()) return;

        // The tap reconnect counter starts from zero for each fresh tap.
        mReConnectTime4Click2OpenDoor = 0;

        vibrate(context, true);
        getView().showDoorActionAnimation();

        click2OpenDoor1(context, openDoorUser, estateId, option);
    }

    /**
     * Runs one unlock attempt and maps its outcome onto the view. By the time either callback
     * below runs, openDoorOnce has already fired the matching failure callbacks and reset the
     * manager status, and results arrive on the main thread.
     */
    private void click2OpenDoor1(final Context context, final OpenDoorUserBean openDoorUserBean,
                                 final String userToken, final ServerOption serverOption) {
        if (!isViewAttached()) return;

        if (!ifBluetoothEnabled()) {
            Toast.Short(context, R.string.please_turn_on_the_bluetooth);
            getView().stopDoorActionAnimation();
            return;
        }

        mOpenDoorSubscription = openDoorOnce(context, openDoorUserBean)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // A view detached mid-attempt skips all handling, including the reward
                        // request and the subscription close.
                        if (!isViewAttached()) return;

                        getView().stopDoorActionAnimation();

                        actAfterDoorOpenFromClick(context, openDoorUserBean, userToken, serverOption);

                        closeClickOpenDoorSubscription();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Out of range: the tip goes to showInfo and a disconnect tip goes to the
                        // door log; no open-door record is sent.
                        if (throwable instanceof MoveDeviceCloserThrowable) {
                            final String SCAN_FAIL_TIP = getResourceString(R.string.please_move_your_phone_to_the_reader);

                            showInfo(SCAN_FAIL_TIP);

                            getView().stopDoorActionAnimation();

                            getView().showDoorLog(getResourceString(R.string.disconnect_tips));

                            closeClickOpenDoorSubscription();
                        } else if (throwable instanceof NoAccessForSpecificDeviceException) {
                            NoAccessForSpecificDeviceException ex = (NoAccessForSpecificDeviceException) throwable;

                            String message = ex.getMessage();
                            showInfo(message);

                            getView().stopDoorActionAnimation();

                            String accessName = ex.getDeviceName();
                            String comment = ex.getFailInfo();

                            doOpenDoorRecord(accessName, comment);

                            getView().stopDoorActionAnimation();

                            closeClickOpenDoorSubscription();
                        } else if (throwable instanceof AntiPassbackThrowable) {
                            String message = throwable.getMessage();

                            doOpenDoorRecord(message, "AntiPassback");

                            getView().stopDoorActionAnimation();
                            closeClickOpenDoorSubscription();
                        } else if (throwable instanceof ChooseDeviceManuallyThrowable) {
                            getView().stopDoorActionAnimation();
                            closeClickOpenDoorSubscription();

                            String finalChooseDeviceStr = throwable.getMessage();

                            getView().onStaffOpenClassRoom(finalChooseDeviceStr);

                        } else {
                            // Any other failure only stops the animation and prints the trace.
                            getView().stopDoorActionAnimation();

                            throwable.printStackTrace();

                            closeClickOpenDoorSubscription();
                        }
                    }
                });
    }

    /**
     * DoOpenDoorRecordObservable takes the comment first and the access name second, the reverse
     * of this method's parameters. Whether the call succeeds or fails, the record argument held by
     * AccessControlDataManager is destroyed afterwards.
     */
    public void doOpenDoorRecord(String accessName, String comment) {
        AccessControlDataManager.DoOpenDoorRecordObservable(comment, accessName)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        AccessControlDataManager.destroyDoOpenDoorRecordArg();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AccessControlDataManager.getDoOpenDoorRecordArg();
                        AccessControlDataManager.destroyDoOpenDoorRecordArg();
                    }
                });
    }

    /**
     * Wrapping the user in just and flatMap delays click2UnLockDoorV2 until subscription, so each
     * subscriber, such as every shake, starts its own unlock call. doOnError sits before
     * observeOn, so it runs on whichever thread the error arrives on, ahead of any main-thread
     * handler downstream.
     */
    private Observable<String> openDoorOnce(Context context, final OpenDoorUserBean openDoorUser) {
        return Observable.just(openDoorUser)
                .flatMap(new Func1<OpenDoorUserBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(OpenDoorUserBean openDoorUser) {
                        return mDhAccessControlManager.click2UnLockDoorV2(context, openDoorUser);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // No-access and anti-passback both fire the shake and the tap failure
                        // callbacks whatever triggered the attempt; out-of-range fires the search
                        // failure callback; with a view attached the manager status is reset for
                        // every error type.
                        if (throwable instanceof NoAccessThrowable || throwable instanceof AntiPassbackThrowable) {
                            getView().onShakeOpenFail();
                            getView().onClickOpenDoorFail();
                        } else if (throwable instanceof MoveDeviceCloserThrowable) {
                            getView().onClickOrShakeSearchFail();
                        }

                        mDhAccessControlManager.resetStatus();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Matches by substring: returns true as soon as destination contains some bean's access name,
     * for example destination "Gate A-North" with access name "A-North"; an empty list gives
     * false.
     */
    private boolean isInList(List<OpenDoorInfoBean> openDoorInfoBeanList, String destination) {
        boolean result = false;
        for (OpenDoorInfoBean openDoorInfoBean : openDoorInfoBeanList) {
            String accessName = openDoorInfoBean.getAccessName();
            if (destination.contains(accessName)) {
                return true;
            }
        }

        return result;
    }

    /**
     * Ends the tap attempt and the authentication subscription, each only if it is still live.
     */
    private void closeClickOpenDoorSubscription() {
        if (mOpenDoorSubscription != null && !mOpenDoorSubscription.isUnsubscribed()) {
            mOpenDoorSubscription.unsubscribe();
        }

        if (mCheckAuthenticateSubscription != null && !mCheckAuthenticateSubscription.isUnsubscribed()) {
            mCheckAuthenticateSubscription.unsubscribe();
        }
    }

    /**
     * Stores the Vibrator so unRegister can cancel it. In the Vibrator pattern format the first
     * value is a wait before turning on, then on and off times alternate: true gives a 100 ms
     * wait, a 400 ms buzz, a 100 ms pause and a 400 ms buzz, 1000 ms in all; false gives a 100 ms
     * wait and one 400 ms buzz.
     */
    private void vibrate(final Context context, boolean longOrShort) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // 第一个{}里面是代表开启和关闭的时间，第二个参数是代表从下标几开始循环，
        // 如果需要执行一次就写-1
        long[] pattern = longOrShort ? new long[]{100, 400, 100, 400} : new long[]{100, 400};

        mVibrator.vibrate(pattern, -1);  //  震动
    }

    /**
     * Only acts when the application context itself implements OpenDoorView; otherwise the call
     * does nothing. register reads the configured user again, so a changed user takes effect in
     * the new manager.
     */
    public void reRegister(Context context, String startCheckedFlow) {
        if (context.getApplicationContext() instanceof OpenDoorView) {
            //重新Register，以获取最新的开门信息
            if (isRegister()) {
                unRegister();
            }
            register(context);
        }
    }

    /**
     * Needs a registered presenter, because the manager is dereferenced without a null check.
     */
    public void resetStatus(Context context) {
        mDhAccessControlManager.resetStatus();
        Toast.Short(context, "重置成功~可以开门了~");
    }


    /**
     * Like resetStatus, this needs register to have run first.
     */
    public Observable<AcUserMessage> getUserMessageObservable() {
        return mDhAccessControlManager.getUserMessageObservable();
    }

    //蓝牙实现需要安卓4.3（API 18）及以上
    public static boolean isSystemSupport() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Only a debug build with an attached view gets the log: a header, then the user's allowed
     * access names rendered by Arrays.toString, for example [A, B] for two names, then every later
     * log message from the manager.
     */
    public void initDoorLog(boolean isDebug, OpenDoorUserBean openDoorUserBean) {
        if (isViewAttached()) {
            if (isDebug) {
                getView().showDoorLog("\n只会在测试版显示开门信息：");

                String userAccessStr = String.format("\n当前用户能开的门禁（蓝牙名称）有：\n%1$s\n", Arrays.toString(openDoorUserBean.getUserAccessStrArr()));
                getView().showDoorLog(userAccessStr);

                // Goes through the singleton's getLogMessageObservable, which is empty before
                // register, so the feed shows nothing until the manager exists.
                this.mLogMessageSubscription = getInstance().getLogMessageObservable()
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                getView().showDoorLog(s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
    }


    @Override
    public void detachView(boolean isSchedulersRequestObservableOnDestroy) {
        // The debug log feed is closed after the base class detaches, so log messages stop going
        // to the view.
        super.detachView(isSchedulersRequestObservableOnDestroy);

        if (mLogMessageSubscription != null && !mLogMessageSubscription.isUnsubscribed()) {
            mLogMessageSubscription.unsubscribe();
        }
    }

    /**
     * Builds a fresh CheckResultBean and fills in the view's open-door user from getOpenDoorUser;
     * errors from that user stream are printed. Does nothing without an attached view.
     */
    public void check4OpenFail() {
        if (!isViewAttached()) return;

        Observable.just(new CheckResultBean())
                .flatMap(new Func1<CheckResultBean, Observable<CheckResultBean>>() {
                    @Override
                    public Observable<CheckResultBean> call(final CheckResultBean checkResultBean) {
                        return getView().getOpenDoorUser()
                                .map(new Func1<OpenDoorUserBean, CheckResultBean>() {
                                    @Override
                                    public CheckResultBean call(OpenDoorUserBean openDoorUserBean) {
                                        checkResultBean.openDoorUserBean = openDoorUserBean;
                                        return checkResultBean;
                                    }
                                });
                    }
                })
                .subscribe(new Action1<CheckResultBean>() {
                    @Override
                    public void call(CheckResultBean checkResultBean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Step two of the check: loads the doors this user may open for the token and estate id, lets
     * the user pick one in a dialog, then either uploads an error when none was picked or goes on
     * to checkFlow3.
     */
    private Observable<CheckResultBean> checkFlow2_selectTargetDoor(final CheckResultBean checkResultBean) {
        OpenDoorUserBean openDoorUserBean = checkResultBean.openDoorUserBean;
        String userToken = openDoorUserBean.getUserToken();
        String gateId = openDoorUserBean.getEstateId();

        return AccessControlDataManager.getOpenDoorInfoListObservable(userToken, gateId)
                .flatMap(new Func1<ArrayList<OpenDoorInfoBean>, Observable<CheckResultBean>>() {
                    @Override
                    public Observable<CheckResultBean> call(final ArrayList<OpenDoorInfoBean> openDoorInfoBeen) {
                        checkResultBean.openDoorInfoBeen = openDoorInfoBeen;

                        return Observable.create(new Observable.OnSubscribe<CheckResultBean>() {
                            @Override
                            public void call(final Subscriber<? super CheckResultBean> subscriber) {
                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

                                // Index 0 is the "none" entry and door i sits at index i + 1: with
                                // two doors there are three options, and choosing index 2 selects
                                // door 1.
                                String[] options = new String[openDoorInfoBeen.size() + 1];
                                options[0] = "无";

                                for (int i = 0; i < openDoorInfoBeen.size(); i++) {
                                    options[i + 1] = openDoorInfoBeen.get(i).getAccessName();
                                }

                                final String title = "根据您的认证信息，您可开启如下门禁，请选择您准备打开的门禁：";
                                alertDialog.setTitle(title);
                                // Not cancelable, so the stream only moves on through the confirm
                                // button, which emits the bean once and completes.
                                alertDialog.setCancelable(false);

                                alertDialog.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Picking index 0 leaves any earlier selection as it was,
                                        // and since the dialog opens on index 0, confirming right
                                        // away leaves the selection null.
                                        if (which != 0) {
                                            checkResultBean.selectedOpenDoorInfoBean = openDoorInfoBeen.get(which - 1);
                                        }
                                    }
                                });

                                alertDialog.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        subscriber.onNext(checkResultBean);
                                        subscriber.onCompleted();

                                        dialog.dismiss();
                                    }
                                });

                                showDialog(alertDialog);
                            }
                        });
                    }
                })
                .flatMap(new Func1<CheckResultBean, Observable<CheckResultBean>>() {
                    @Override
                    public Observable<CheckResultBean> call(CheckResultBean checkResultBean) {
                        // With no door selected the error is uploaded under the user's estate id
                        // as the gate name, as chosen in uploadError.
                        if (checkResultBean.selectedOpenDoorInfoBean == null) {
                            String openDoorUserMobile = checkResultBean.openDoorUserBean.getUserMobile();
                            String errorTitle = "用户【" + openDoorUserMobile + "】在其有权限的门禁列表中找不到想打开的目标门禁。";

                            //记录错误日志
                            return uploadError(checkResultBean, errorTitle);
                        }

                        //指定的门禁是有效的
                        return checkFlow3_isTargetDoorExist(checkResultBean);
                    }
                });
    }

    /**
     * Step three: asks the manager whether the chosen door's access name appears among nearby LE
     * devices, passing startCheckMsg along. Found leads to checkFlow4; not found shows an apology
     * dialog and uploads an error that lists nearby devices when the manager reports any.
     */
    private Observable<CheckResultBean> checkFlow3_isTargetDoorExist(final CheckResultBean checkResultBean) {
        getView().showDoorActionAnimation();

        String targetDoorName = checkResultBean.selectedOpenDoorInfoBean.getAccessName();
        String startCheckMsg = "开始检索周围是否存在【" + checkResultBean.selectedOpenDoorInfoBean.getAccessName() + "】门禁";

        return mDhAccessControlManager.isTargetDoorExistInAllLEDeviceListObservable(targetDoorName, startCheckMsg)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The animation started above stops on each result, found or not.
                        getView().stopDoorActionAnimation();
                    }
                })
                .flatMap(new Func1<Boolean, Observable<CheckResultBean>>() {
                    @Override
                    public Observable<CheckResultBean> call(Boolean isSelectedOpenDoorFind) {
                        checkResultBean.isSelectedOpenDoorFind = isSelectedOpenDoorFind;

                        if (isSelectedOpenDoorFind) {
                            return checkFlow4_isTargetDoorSignalStrengthValid(checkResultBean);
                        } else {
                            //弹窗，告诉用户异常已记录
                            String friendlyErrorMsg = "您的开门异常情况已记录，非常抱歉给您带来不便，我们会对该位置门禁的异常情况进行处理，请耐心等待~";

                            AlertDialog.Builder friendlyAlertDialog = new AlertDialog.Builder(getContext()).setMessage(friendlyErrorMsg)
                                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            showDialog(friendlyAlertDialog);

                            //在某地找不到指定门禁
                            String otherDoorNameInfo = "";
                            String openDoorSearchInfo = mDhAccessControlManager.getAllLEDeviceListAroundDoor();

                            // The device list is appended only when the manager returned text;
                            // otherwise the error has no such section.
                            if (!TextUtils.isEmpty(openDoorSearchInfo)) {
                                otherDoorNameInfo = "\n搜索到周围的蓝牙设备如下：" + openDoorSearchInfo;
                            }

                            String targetDoorName = checkResultBean.selectedOpenDoorInfoBean.getAccessName();
                            String gateName = checkResultBean.openDoorUserBean.getUserMobile();
                            String errorInfo = "用户【" + gateName + "】尝试打开【" + targetDoorName + "】门禁，结果APP没找到相应门禁【" + checkResultBean.selectedOpenDoorInfoBean.getGateName() + "】。" + otherDoorNameInfo;

                            return uploadError(checkResultBean, errorInfo);
                        }
                    }
                });
    }

    /**
     * Step four: asks whether the chosen door's signal is strong enough. A pass leads to
     * checkFlow5; a fail shows a move-closer dialog and uploads an error with phone brand and
     * model, the measured strength and the current threshold. isSelectedOpenDoorFind now holds the
     * strength result, overwriting step three's value.
     */
    private Observable<CheckResultBean> checkFlow4_isTargetDoorSignalStrengthValid(final CheckResultBean checkResultBean) {
        String targetDoorName = checkResultBean.selectedOpenDoorInfoBean.getAccessName();

        return mDhAccessControlManager.isTargetDoorSignalStrengthValidInObservable(targetDoorName)
                .flatMap(new Func1<Boolean, Observable<CheckResultBean>>() {
                    @Override
                    public Observable<CheckResultBean> call(Boolean isSelectedOpenDoorFind) {
                        checkResultBean.isSelectedOpenDoorFind = isSelectedOpenDoorFind;

                        if(isSelectedOpenDoorFind) {
                            return checkFlow5_isUserFindSelfCheckWork(checkResultBean);

                        } else {
                            //弹窗，提示用户靠近门禁
                            String friendlyErrorMsg = "请尝试在离门禁1m的距离内开门";
                            AlertDialog.Builder friendlyAlertDialog = new AlertDialog.Builder(getContext()).setMessage(friendlyErrorMsg)
                                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            showDialog(friendlyAlertDialog);

                            String targetDoorName = checkResultBean.selectedOpenDoorInfoBean.getAccessName();
                            String gateName = checkResultBean.openDoorUserBean.getUserMobile();
                            String phoneBrand = Build.BRAND;
                            String phoneModel = Build.MODEL;
                            // Brand and model are joined without a separator.
                            String phoneBrandModel = phoneBrand + phoneModel;

                            String signalStrength = mDhAccessControlManager.getTargetDoorSignalStrengthInfo();
                            String signalStrengthThreshold = mDhAccessControlManager.getDoorStrengthOpenInfo();

                            //门禁信号强度不足，记录错误日志
                            String errorInfo = "用户【" + gateName + "】使用【" + phoneBrandModel + "】手机尝试打开【" + targetDoorName
                                    + "】门禁，APP找到门禁【" + checkResultBean.selectedOpenDoorInfoBean.getGateName() + "】，但门禁强度為"
                                    + signalStrength + "當前阈值為" + signalStrengthThreshold + "，导致开门失败";

                            return uploadError(checkResultBean, errorInfo);
                        }
                    }
                });
    }

    /**
     * Step five: the door passed both checks, so the user is asked to retry and report the
     * outcome. Both buttons set isUserFindSelfCheckWork and emit the bean without completing the
     * stream, and both outcomes end in an error upload carrying strength, threshold and nearby
     * devices.
     */
    private Observable<CheckResultBean> checkFlow5_isUserFindSelfCheckWork(final CheckResultBean checkResultBean) {

        return Observable.create(new Observable.OnSubscribe<CheckResultBean>() {
            @Override
            public void call(final Subscriber<? super CheckResultBean> subscriber) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

                alertDialog.setMessage("门禁正常，请重新尝试").setCancelable(false)
                        .setNegativeButton("仍打不开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkResultBean.isUserFindSelfCheckWork = false;
                                subscriber.onNext(checkResultBean);
                            }
                        }).setPositiveButton("再次尝试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkResultBean.isUserFindSelfCheckWork = true;
                        subscriber.onNext(checkResultBean);
                    }
                });

                showDialog(alertDialog);
            }
        })
                .flatMap(new Func1<CheckResultBean, Observable<CheckResultBean>>() {
                    @Override
                    public Observable<CheckResultBean> call(CheckResultBean checkResultBean) {
                        String targetDoorName = checkResultBean.selectedOpenDoorInfoBean.getAccessName();
                        String gateName = checkResultBean.openDoorUserBean.getUserMobile();

                        String phoneBrand = Build.BRAND;
                        String phoneModel = Build.MODEL;
                        String phoneBrandModel = phoneBrand + phoneModel;

                        //周围搜索到的蓝牙设备
                        String otherDoorNameInfo = "";
                        String openDoorSearchInfo = mDhAccessControlManager.getAllLEDeviceListAroundDoor();

                        if (!TextUtils.isEmpty(openDoorSearchInfo)) {
                            otherDoorNameInfo = "\n搜索到周围的蓝牙设备如下：" + openDoorSearchInfo;
                        }

                        String targetAccessName = checkResultBean.selectedOpenDoorInfoBean.getAccessName();
                        String targetGate = checkResultBean.selectedOpenDoorInfoBean.getGateName();

                        String signalStrength = mDhAccessControlManager.getTargetDoorSignalStrengthInfo();
                        String signalStrengthThreshold = mDhAccessControlManager.getDoorStrengthOpenInfo();

                        // Retry chosen: the upload notes the retry and no dialog is shown; still
                        // failing: an apology dialog is shown before the upload.
                        if (checkResultBean.isUserFindSelfCheckWork) {
                            String errorInfo = "用户【" + gateName + "】使用【" + phoneBrandModel + "】手机尝试打开【" + targetAccessName
                                    + "】门禁，APP找到相应门禁【" + targetGate + "】，门禁强度為"
                                    + signalStrength + "當前阈值為" + signalStrengthThreshold
                                    + "，用户选择重新尝试。" + otherDoorNameInfo;

                            return uploadError(checkResultBean, errorInfo);
                        } else {
                            String friendlyErrorMsg = "您的开门异常情况已记录，非常抱歉给您带来不便，我们会对该位置门禁的异常情况进行处理，请耐心等待~";

                            AlertDialog.Builder friendlyAlertDialog = new AlertDialog.Builder(getContext()).setMessage(friendlyErrorMsg)
                                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            showDialog(friendlyAlertDialog);

                            String strTmp = "用户【" + gateName + "】使用【" + phoneBrandModel + "】手机尝试打开【" + targetDoorName
                                    + "】门禁，APP找到相应门禁【" + targetGate + "】，门禁强度為"
                                    + signalStrength + "當前阈值為" + signalStrengthThreshold
                                    + "，但用户表示仍打不开。" + otherDoorNameInfo;

                            return uploadError(checkResultBean, strTmp);
                        }
                    }
                });
    }

    /**
     * Sends errorInfo as the record comment, and as the name the chosen door's gate name or, with
     * no door chosen, the user's estate id. The returned string is dropped and the same bean
     * passed on, so each step's stream keeps the CheckResultBean type.
     */
    private Observable<CheckResultBean> uploadError(final CheckResultBean checkResultBean, String errorInfo) {
        String gateNameUploaded = checkResultBean.selectedOpenDoorInfoBean == null ? checkResultBean.openDoorUserBean.getEstateId() : checkResultBean.selectedOpenDoorInfoBean.getGateName();
        return AccessControlDataManager.DoOpenDoorRecordObservable(errorInfo, gateNameUploaded)
                .map(new Func1<String, CheckResultBean>() {
                    @Override
                    public CheckResultBean call(String time) {
                        return checkResultBean;
                    }
                });
    }

    /**
     * One mutable bean threaded through the check steps; each step fills its own fields and later
     * steps read them, so steps must run in order: user, door list and selection, then find and
     * signal results, then the user's retry answer.
     */
    private class CheckResultBean {
        public boolean isUserFindSelfCheckWork;
        OpenDoorUserBean openDoorUserBean;
        ArrayList<OpenDoorInfoBean> openDoorInfoBeen;

        OpenDoorInfoBean selectedOpenDoorInfoBean;

        Boolean isSelectedOpenDoorFind;
        Boolean IsThisEstate;
    }
}
