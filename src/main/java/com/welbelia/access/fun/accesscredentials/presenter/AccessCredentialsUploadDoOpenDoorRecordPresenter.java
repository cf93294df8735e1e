/*
 * Builds the record of a door-opening attempt and uploads it for the logged-in user. Both
 * createUploadBuzObjArg overloads use newArg to stamp the outcome, time, elapsed seconds, phone
 * and app details, and fill to copy the door and credential fields. uploadAccessDoOpenDoorRecord
 * attaches the view's user when the record has none, then sends the record. A failed send is
 * cached through keepForLater, and detachView does the same for a send that is still running.
 * mSubscription and mPendingArg both describe the latest upload.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.content.Context;
import android.os.Build;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsUploadOpenDoorRecordView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg;
import com.welbelia.access.fun.accesscredentials.model.AccessUploadCacheDataManager;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.SysRes;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Uploads the record of a door-opening attempt for the logged-in user. A record whose request
 * fails is kept in the upload cache and handed to the upload worker, which sends it when the
 * network allows.
 */
public class AccessCredentialsUploadDoOpenDoorRecordPresenter extends BasePresenter<AccessCredentialsUploadOpenDoorRecordView> {

    /**
     * Pattern for both the occurrence time and the credential end time, so the record carries one
     * time format.
     */
    static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The latest upload; detachView cancels it if it has not ended.
     */
    private Subscription mSubscription;

    /**
     * Record of the latest upload, kept so detachView can cache it if its request is cut off. It
     * is not cleared on success; it only matters while mSubscription is still live.
     */
    private AccessDoOpenDoorRecordArg mPendingArg;

    /** The record of an attempt through the door flow: its credential, door, signal and outcome. */
    public static AccessDoOpenDoorRecordArg createUploadBuzObjArg(AccessCredentialsDoorArg doorArg, boolean isSuccess) {
        // A credential picked by the user wins, and the scanned door's own credential is the
        // fallback. Both may stay null, in which case fill skips those fields.
        AccessControlBean control = doorArg.getScanRightAccedsassControl();
        AccessCredentialsBean credentials = doorArg.getSelectedAccessCredentials();
        if (credentials == null && control != null) {
            credentials = control.getAccessCredentialsBean();
        }
        // The flow's occurrence time is passed so the spend time counts from when the attempt
        // began. A null time means now and a spend time of 0s.
        AccessDoOpenDoorRecordArg arg = newArg(isSuccess, doorArg.getFailInfo(), doorArg.getOccurrenceTime());
        fill(arg, control, credentials);
        // Runs after fill, so the scanned device's RSSI replaces the one fill copied from the
        // door.
        if (doorArg.getScanRightDevice() != null) {
            arg.setBluetoothSignalStrength(String.valueOf(doorArg.getScanRightDevice().getRssi()));
        }
        // Only a non-null user is set. A record without one gets the view's user later, in
        // uploadAccessDoOpenDoorRecord.
        if (doorArg.getUser() != null) {
            arg.setUser(doorArg.getUser());
        }
        return arg;
    }

    /** The record of an attempt on one door, now. */
    public static AccessDoOpenDoorRecordArg createUploadBuzObjArg(AccessControlBean control, boolean isSuccess, String failInfo) {
        // No occurrence time is known here, so newArg uses now and the spend time comes out as 0s.
        AccessDoOpenDoorRecordArg arg = newArg(isSuccess, failInfo, null);
        fill(arg, control, control == null ? null : control.getAccessCredentialsBean());
        return arg;
    }

    /**
     * Sets the fields every record carries. failInfo is blanked on success, so no reason is sent
     * with a success. Spend time is whole seconds by integer division: a start 2,500 ms ago gives
     * "2s". Version and network state are set only when the module has a context, and the network
     * state is read when the record is built, not when it is uploaded.
     */
    private static AccessDoOpenDoorRecordArg newArg(boolean isSuccess, String failInfo, DateTime occurrenceTime) {
        DateTime time = occurrenceTime != null ? occurrenceTime : DateTime.now();
        AccessDoOpenDoorRecordArg arg = new AccessDoOpenDoorRecordArg();
        arg.setSuccess(isSuccess);
        arg.setFailInfo(isSuccess ? "" : failInfo);
        arg.setOccurrenceTime(time.toString(TIME_PATTERN));
        arg.setSpendTime((DateTime.now().getMillis() - time.getMillis()) / 1000 + "s");
        arg.setMobilePhoneModel(Build.MANUFACTURER + " " + Build.MODEL);
        arg.setMobilePhoneSystem("Android " + Build.VERSION.RELEASE);
        Context context = AccessCredentialsModule.getInstance().getContext();
        if (context != null) {
            arg.setUserVersion(SysRes.getAppVersionString(context));
            arg.setNetworkEnvironment(SysRes.isConnected(context) ? "connected" : "offline");
        }
        return arg;
    }

    /**
     * Copies the door's name, id and RSSI and the credential's id and end time. A null argument
     * leaves its fields unset, and a credential without an end time leaves the valid-end field
     * unset.
     */
    private static void fill(AccessDoOpenDoorRecordArg arg, AccessControlBean control, AccessCredentialsBean credentials) {
        if (control != null) {
            arg.setGateName(control.getName());
            arg.setAccessControlId(control.getAccessControlId());
            arg.setBluetoothSignalStrength(String.valueOf(control.getRssi()));
        }
        if (credentials != null) {
            arg.setAccessCredentialsId(credentials.getAccessCredentialsId());
            if (credentials.getEndTime() != null) {
                arg.setValidEndDataTime(credentials.getEndTime().toString(TIME_PATTERN));
            }
        }
    }

    /**
     * Sends one record, attaching the view's user first when the record has no token. A record
     * that still has no token is reported as failed and is neither sent nor cached. Results reach
     * the view only while it is attached, but a failed record is cached either way.
     */
    public void uploadAccessDoOpenDoorRecord(final AccessDoOpenDoorRecordArg arg) {
        if (arg.getUserToken() == null) {
            // getUser_2 may throw when no one is logged in; that counts the same as having no
            // user.
            try {
                UserInterface user = isViewAttached() ? getView().getUser_2() : null;
                if (user != null) {
                    arg.setUser(user);
                }
            } catch (Exception e) {
                // not logged in
            }
        }
        if (arg.getUserToken() == null) {
            // without a user the server would refuse the record, so it is not kept
            if (isViewAttached()) {
                getView().showUploadAccessDoOpenDoorRecordFailUi(arg);
            }
            return;
        }
        // Stored before subscribing, so detachView can cache this record if the request is cut
        // off.
        mPendingArg = arg;
        mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel.uploadAccessDoOpenDoorRecordObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (isViewAttached()) {
                            getView().showUploadAccessDoOpenDoorRecordSuccUi(arg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Cached before the view is checked, so the record is kept even after the
                        // page is gone.
                        keepForLater(arg);
                        if (isViewAttached()) {
                            getView().showLog("上傳開門記錄失敗，已緩存：" + throwable);
                            getView().showUploadAccessDoOpenDoorRecordFailUi(arg);
                        }
                    }
                });
    }

    /**
     * Saves the record in the fail-upload cache, then starts the cache upload worker that resends
     * it.
     */
    private static void keepForLater(AccessDoOpenDoorRecordArg arg) {
        AccessCredentialsDataManager.sAccessCredentialsDataModel.saveFailUploadAccessDoOpenDoorRecordArg(arg);
        AccessUploadCacheDataManager.startUploadAccessDoOpenDoorRecord();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A request that has ended has normally unsubscribed itself, so this branch covers an
        // upload still in flight. Its record is cached because unsubscribing drops its result.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            if (mPendingArg != null) {
                keepForLater(mPendingArg);
            }
        }
    }
}
