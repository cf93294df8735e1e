/*
 * Drives the lift page through one RxJava 1 chain built in clickAccessCredentialsObservable. In
 * that chain the base filter step emits the lift argument, a side step starts listening to the
 * floor keyboard, the base choose step waits for a floor, and callLiftObservable runs scan, match,
 * send and two reporting steps. Every step shares and changes the single AccessCredentialsLiftArg
 * held by the base presenter, which carries the filter floor, scan results, chosen device and
 * write counts. mSubscription and mFloorSubscription hold the running chain and the keyboard
 * listener; both are cancelled before a restart and on detach. BleModule writes with RxJava 2,
 * bridged into the RxJava 1 chain.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsLiftOperationsView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsLiftArg;
import com.welbelia.access.util.bluetooth.BleModule;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The lift page's one-tap lift call: the user's lift credentials (floors) are listed, the floor
 * keyboard marks the typed floor, and choosing a floor scans for the lift boards, picks the board
 * whose name carries one of the area's lift access names, and writes the lift instruction to it:
 * "LIFT," then the lift number and the floor number, comma separated. Each choice runs on its own;
 * a failed one leaves the page ready for the next.
 */
public class AccessCredentialsLiftOperationPresenter extends AccessCredentialsBaseOperationPresenter {

    /**
     * Scan timeout in milliseconds, handed to the scan rule; scan results are used only once the
     * scan finishes.
     */
    static final long SCAN_TIME = 3000;

    private Subscription mSubscription;
    private Subscription mFloorSubscription;

    public AccessCredentialsLiftOperationPresenter() {
        super(AccessCredentialsModule.getInstance().getContext());
        // BleModule is initialised only when the module has a context.
        if (mContext != null) {
            BleModule.getInstance().init(mContext);
        }
    }

    public AccessCredentialsLiftArg getAccessCredentialsLiftArg() {
        return mAccessCredentialsLiftArg;
    }

    public int getFilteredAccessCredentialsListSize() {
        return getFilteredAccessCredentialsList().size();
    }

    /** Marks the credential at the position as the chosen floor and hands it to the page. */
    public void selectAccessCredentials(int position) {
        // Clearing first keeps at most one credential selected. position indexes the filtered
        // list, whose size getFilteredAccessCredentialsListSize reports.
        clearAccessCredentialsSelected();
        AccessCredentialsBean bean = getFilteredAccessCredentialsList8Position(position);
        bean.setSelected(true);
        if (isViewAttached()) {
            getView().showSelectedAccessCredentialsUiAction(bean);
        }
    }

    private AccessCredentialsLiftOperationsView liftView() {
        return (AccessCredentialsLiftOperationsView) getView();
    }

    /** Starts the page: the floor keyboard's filter and the lift call flow. */
    public void doOpenDoor_LiftControl_impl() {
        clickAccessCredentialsObservable();
    }

    @Override
    public void clickAccessCredentialsObservable() {
        // Without a view nothing is built, and the chain has to be started again once a view is
        // attached.
        if (!isViewAttached()) {
            return;
        }
        // Cancels any earlier chain and keyboard listener, so a second start does not leave two of
        // each running.
        unsubscribe();
        mSubscription = filterAccessCredentialsObservable(mAccessCredentialsLiftArg)
                .doOnNext(new Action1<AccessCredentialsLiftArg>() {
                    @Override
                    public void call(AccessCredentialsLiftArg arg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        liftView().showAccessCredentialsListUi();
                        // Kept apart from mSubscription because it is not part of the chain; it
                        // keeps filtering the list by typed floor until unsubscribe() runs.
                        mFloorSubscription = liftView().getKeyboardFloorObservable().subscribe(new Action1<String>() {
                            @Override
                            public void call(String floor) {
                                // The typed floor is stored on the shared argument before the list
                                // is redrawn, so the redraw uses it.
                                mAccessCredentialsLiftArg.setFilterFloor(floor);
                                if (isViewAttached()) {
                                    liftView().showAccessCredentialsListUi();
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<AccessCredentialsLiftArg, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(AccessCredentialsLiftArg arg) {
                        return chooseAccessCredentialObservable_LiftControl(arg);
                    }
                })
                .flatMap(new Func1<AccessCredentialsLiftArg, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(AccessCredentialsLiftArg arg) {
                        // Errors inside callLiftObservable become an empty result, so a failed
                        // call neither reaches the error handler below nor ends this chain.
                        return callLiftObservable(arg);
                    }
                })
                .subscribe(new Action1<AccessCredentialsLiftArg>() {
                    @Override
                    public void call(AccessCredentialsLiftArg arg) {
                        if (isViewAttached()) {
                            liftView().showOpenLiftSuccUiAction(arg.getSelectedAccessCredentials());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the no-credentials error is logged. Any error that reaches this
                        // handler ends the chain, and the page needs a new start.
                        if (isViewAttached() && throwable instanceof NoAccessCredentialsException1) {
                            getView().showLog("沒有可用的電梯通行證");
                        }
                    }
                });
    }

    /** Scan, match and send for one chosen floor; errors end only this call. */
    private Observable<AccessCredentialsLiftArg> callLiftObservable(AccessCredentialsLiftArg arg) {
        return scanObservable(arg)
                .flatMap(new Func1<AccessCredentialsLiftArg, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(AccessCredentialsLiftArg a) {
                        // chooseScanRightDevice returns false when no scanned device fits; that
                        // becomes a scan failure, which the handler below turns into the
                        // move-closer tip.
                        if (!chooseScanRightDevice(a)) {
                            return Observable.error(new ScanBlueToothFailException6());
                        }
                        return sendInstructionObservable(a);
                    }
                })
                .flatMap(new Func1<AccessCredentialsLiftArg, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(AccessCredentialsLiftArg a) {
                        // This step and the next run only after the write has succeeded.
                        return handleDeviceSendCodeObservable(a);
                    }
                })
                .flatMap(new Func1<AccessCredentialsLiftArg, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(AccessCredentialsLiftArg a) {
                        return handleBtDeviceCallbackObservable(a);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<AccessCredentialsLiftArg>>() {
                    @Override
                    public Observable<AccessCredentialsLiftArg> call(Throwable throwable) {
                        if (isViewAttached()) {
                            // Bluetooth being off gets its own tip. Every other failure, such as a
                            // failed scan start, no matching board or a write error, shows the
                            // move-to-reader tip.
                            if (throwable instanceof BluetoothUnEnabledException2) {
                                getView().showUserTips(getResourceString(R.string.please_turn_on_the_bluetooth));
                            } else {
                                getView().showUserTips(getResourceString(R.string.please_move_your_phone_to_the_reader));
                            }
                            getView().showLog("召梯失敗：" + throwable);
                        }
                        // Completing empty skips the success UI for this floor only.
                        return Observable.empty();
                    }
                });
    }

    /** Scans for SCAN_TIME ms and keeps every named device by its address. */
    private Observable<AccessCredentialsLiftArg> scanObservable(final AccessCredentialsLiftArg arg) {
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsLiftArg>() {
            @Override
            public void call(final Subscriber<? super AccessCredentialsLiftArg> subscriber) {
                // The subscriber is stored in the base field mScanDevicesSubscriber before the
                // Bluetooth check, so it is set even when the scan never starts.
                mScanDevicesSubscriber = subscriber;
                if (!BleManager.getInstance().isBlueEnable()) {
                    // Fails before touching the scan map or the scan rule.
                    subscriber.onError(new BluetoothUnEnabledException2());
                    return;
                }
                // Clearing drops boards found by an earlier call, so only this scan's devices can
                // be matched.
                arg.getScanedBleDeviceMap().clear();
                // The rule is set on the shared BleManager instance, so it applies to every later
                // scan that instance runs.
                BleManager.getInstance().initScanRule(new com.clj.fastble.scan.BleScanRuleConfig.Builder()
                        .setScanTimeOut(SCAN_TIME).build());
                BleManager.getInstance().scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        // The isUnsubscribed checks stop a dropped call from receiving events
                        // after it was cancelled.
                        if (!success && !subscriber.isUnsubscribed()) {
                            subscriber.onError(new ScanBlueToothFailException6());
                        }
                    }

                    // Devices are taken only from the final list in onScanFinished, so this
                    // callback stays empty.
                    @Override
                    public void onScanning(BleDevice bleDevice) {
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        for (BleDevice device : scanResultList) {
                            // Devices without a name are skipped because matching works on the
                            // name; when an address repeats, the last entry is kept.
                            if (device.getMac() != null && device.getName() != null) {
                                arg.getScanedBleDeviceMap().put(device.getMac(), device);
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(arg);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /** The lift instruction for the chosen floor: "LIFT,<lift number>,<floor number>". */
    static String buildInstruction(AccessCredentialsBean floor) {
        // Example: credentials number 3 and access area number 12 give LIFT,3,12; both values are
        // joined as they come, with no formatting.
        return "LIFT," + floor.getAccessCredentialsNo() + "," + floor.getAccessAreaDetails().getAccessAreaNo();
    }

    @Override
    public Observable<AccessCredentialsLiftArg> sendInstructionObservable(final AccessCredentialsLiftArg arg) {
        // Built when the observable is created, not when it is subscribed. The chosen credential
        // and the matched device must already be set, which callLiftObservable ensures by calling
        // this only after chooseScanRightDevice succeeds.
        final String instruction = buildInstruction(arg.getSelectedAccessCredentials());
        final String mac = arg.getScanRightDevice().getMac();
        if (isViewAttached()) {
            getView().showLog("向 " + mac + " 發送指令 " + instruction);
        }
        return Observable.create(new Observable.OnSubscribe<AccessCredentialsLiftArg>() {
            @Override
            public void call(final Subscriber<? super AccessCredentialsLiftArg> subscriber) {
                // openLetterBox returns an RxJava 2 stream; a written result emits the argument to
                // the RxJava 1 subscriber and completes it.
                final io.reactivex.disposables.Disposable disposable = BleModule.getInstance().openLetterBox(mac, instruction)
                        .subscribe(new io.reactivex.functions.Consumer<byte[]>() {
                            @Override
                            public void accept(byte[] written) {
                                // Ceiling division of the written length by PACKET_SIZE: with a
                                // packet size of P, P bytes give 1 packet and P + 1 bytes give 2.
                                int packets = (written.length + BleModule.PACKET_SIZE - 1) / BleModule.PACKET_SIZE;
                                // The same packet count is passed for both count arguments,
                                // together with the instruction text.
                                arg.setWriteCallback(packets, packets, instruction);
                                subscriber.onNext(arg);
                                subscriber.onCompleted();
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The original error is kept only as text inside
                                // SendInstructionFailException5.
                                subscriber.onError(new SendInstructionFailException5(String.valueOf(throwable)));
                            }
                        });
                // Unsubscribing the RxJava 1 side, for example from detachView, disposes the
                // pending write.
                subscriber.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        disposable.dispose();
                    }
                }));
            }
        });
    }

    @Override
    protected Observable<AccessCredentialsLiftArg> handleDeviceSendCodeObservable(AccessCredentialsLiftArg arg) {
        if (isViewAttached()) {
            getView().showLog("指令已寫入：" + getTimeAndElapsed());
        }
        return Observable.just(arg);
    }

    @Override
    protected Observable<AccessCredentialsLiftArg> handleBtDeviceCallbackObservable(AccessCredentialsLiftArg arg) {
        if (isViewAttached()) {
            // After a successful write, the tip shows the chosen floor's name.
            getView().showUserTips(arg.getSelectedAccessCredentials().getName());
        }
        return Observable.just(arg);
    }

    private void unsubscribe() {
        // Each subscription is checked before it is unsubscribed; the fields are not cleared, so a
        // later call finds them already unsubscribed and skips them.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mFloorSubscription != null && !mFloorSubscription.isUnsubscribed()) {
            mFloorSubscription.unsubscribe();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Stops the chain, any pending write and the keyboard listener before the base presenter
        // lets go of the view.
        unsubscribe();
        super.detachView(retainInstance);
    }
}
