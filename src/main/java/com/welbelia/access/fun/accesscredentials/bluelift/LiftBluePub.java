/*
 * Wraps Android Bluetooth LE scanning and a bound LiftBluetoothBoardService behind the
 * BlueLockPubImp interface, as one shared instance per process handed out by bleLockInit. Results
 * go out through two channels: a static global callback set by setResultCallBack, and a list of
 * extra listeners managed by addResultCallBack and removeResultCallBack; most reports go to both,
 * global callback first. Scan hits arrive through the adapter's LeScanCallback, are re-posted to
 * mScanDeivceHandler, filtered, broadcast as a "scanDevice" intent and forwarded as LEDevice
 * objects. Most device operations first arm a single 5000 ms timeout that reports -6 if it fires.
 * They then report -1 when the service is unbound or its services are not found, and -2 when the
 * device is not connected, clearing the timer before either error. bleLockInit must run first, and
 * only on a BLE-capable device does it run init, which creates the handlers, scan callback and
 * listener list the rest depends on.
 */
package com.welbelia.access.fun.accesscredentials.bluelift;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiftBluePub implements BlueLockPubImp {

  /**
   * Created in init with no Looper argument, so it is bound to the thread that called bleLockInit;
   * the end-of-scan runnable, per-result delivery and the delayed bondDevice broadcast all run on
   * that thread.
   */
  private Handler mScanDeivceHandler;
  private BluetoothAdapter mBluetoothAdapter;
  /**
   * True from startLeScan until the end runnable, stopScanDevice, a disable request or
   * setmScanning clears it; scanLeDevice uses it to ignore a start while a scan is running.
   */
  private boolean mScanning;
  /**
   * Replaced on every started scan and kept so stopScanDevice can remove the pending end-of-scan
   * report before it fires.
   */
  private Runnable mScanEndRunnable;

  private final int DEVICE_NAME_MIN_LENGTH = 10;   //设备名字显示长度

  private LiftBluetoothBoardService bluetoothBoardService;
  /**
   * Guards bleLockInit so registReceiver runs once per init and uninit cycle; bleLockUnInit resets
   * it to false.
   */
  private boolean hasRegis = false;
  /**
   * Static, so it outlives bleLockUnInit, which clears only resultCallBackList; every report
   * checks it for null before calling it.
   */
  private static BlueLockPubCallBack sBlueLockPubCallBack;//全局结果回调
  /**
   * The instance every bleLockInit call returns; it is never set back to null here, so later init
   * calls reuse the same object and its state.
   */
  private static LiftBluePub bluelockInstance;
  /**
   * Created only in init, so it stays null when the first bleLockInit ran on a device without BLE
   * support.
   */
  private List<BlueLockPubCallBack> resultCallBackList;
  /**
   * The same instance is passed to startLeScan and stopLeScan; the adapter identifies the scan to
   * stop by this callback, so it must not be replaced while a scan is running.
   */
  private BluetoothAdapter.LeScanCallback mLeScanCallback;
  private static final long SCAN_PERIOD = 120000; //扫描超时上限 ms 120s 2分钟
  /**
   * Actions getIntentFilter hands out so receivers elsewhere can register for this class's
   * broadcasts; this class itself sends scanDevice and bondDevice.
   */
  private IntentFilter intentFilters;
  private IntentFilter bluetoothStateFilters;
  /**
   * A new one is made each time connectDevice has to bind; unBindService must pass the same object
   * that was given to bindService.
   */
  private ServiceConn serviceConnection;
  /**
   * Holds at most one pending timeout message, because appendInterfaceCallTimeoutMsg clears all
   * fourteen kinds before posting a new one.
   */
  private Handler interfaceCallTimeOutHandler;
  private final int MSG_WHAT_INTERFACE_CONNECT_CALL_TIME_OUT = 1;
  private final int MSG_WHAT_INTERFACE_DISCONN_CALL_TIME_OUT = 2;
  /**
   * Codes chain by +1 from DISCONN at 2: READVERINFO is 3, READDEVINFO 4, and so on up to
   * CLOSEDEVWITHUSERID at 14, keeping all fourteen message what-values distinct.
   */
  private final int MSG_WHAT_INTERFACE_READVERINFO_CALL_TIME_OUT = MSG_WHAT_INTERFACE_DISCONN_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_READDEVINFO_CALL_TIME_OUT = MSG_WHAT_INTERFACE_READVERINFO_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_READDEVCONFIG_CALL_TIME_OUT = MSG_WHAT_INTERFACE_READDEVINFO_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_SETDEVCONFIG_CALL_TIME_OUT = MSG_WHAT_INTERFACE_READDEVCONFIG_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_MODDEVPSW_CALL_TIME_OUT = MSG_WHAT_INTERFACE_SETDEVCONFIG_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_MODDEVNAME_CALL_TIME_OUT = MSG_WHAT_INTERFACE_MODDEVPSW_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_OPENDEV_CALL_TIME_OUT = MSG_WHAT_INTERFACE_MODDEVNAME_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_CLOSEDEV_CALL_TIME_OUT = MSG_WHAT_INTERFACE_OPENDEV_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_RESETDEV_CALL_TIME_OUT = MSG_WHAT_INTERFACE_CLOSEDEV_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_OPENDEVWITHUSERID_CALL_TIME_OUT = MSG_WHAT_INTERFACE_RESETDEV_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_OPENDEVEX_CALL_TIME_OUT = MSG_WHAT_INTERFACE_OPENDEVWITHUSERID_CALL_TIME_OUT + 1;
  private final int MSG_WHAT_INTERFACE_CLOSEDEVWITHUSERID_CALL_TIME_OUT = MSG_WHAT_INTERFACE_OPENDEVEX_CALL_TIME_OUT + 1;

  /**
   * Used as the delay in milliseconds for sendEmptyMessageDelayed, not as a message code; 5000 ms
   * after an operation arms it, the timeout reports -6.
   */
  private final int MSG_WHAT_INTERFACE_CALL_TIME_OUT = 5000;          //gatt 操作超时时间
  private Context mContext;
  /**
   * Keeps the application context rather than the caller's, because this instance lives for the
   * whole process and would otherwise keep the caller's context alive.
   */
  private LiftBluePub(Context context){
    this.mContext= context.getApplicationContext();
  }

  /**
   * bluetooth lock api初始化，建立跟service的连接，后续所有接口请在调用了该接口后调用
   * 初始化后可调用扫描接口尝试连接并操作设备
   *
   * @param context
   * @return
   */
  public static LiftBluePub bleLockInit(Context context){
    context = context.getApplicationContext();
    boolean isSupportBle = isSupportBle(context);//初始化的时候检测是否支持blelock
    // init runs only when the instance is first created and BLE is supported; if the first call
    // found no BLE, later calls reuse that instance without ever running init.
    if(bluelockInstance == null){
      bluelockInstance = new LiftBluePub(context);
      if(!isSupportBle){
        return bluelockInstance;
      }else{
        bluelockInstance.init();
      }
    }
    if(!isSupportBle)
      return bluelockInstance;
    // Tied to the flag, so after bleLockUnInit resets it the next bleLockInit sets it again
    // without recreating the instance.
    if(!bluelockInstance.isHasRegis()){
      bluelockInstance.registReceiver();
      bluelockInstance.setHasRegis(true);
    }
    return bluelockInstance;
  }

  /**
   *反初始化 ，取消绑定bluelock nus api的 service  , 解注册recevier
   */
  public static void bleLockUnInit(){
    // Expects bleLockInit to have run first, since bluelockInstance is dereferenced directly here.
    if(bluelockInstance.isHasRegis()){
      bluelockInstance.unregistReceiver();
      bluelockInstance.setHasRegis(false);
    }
    // Unbinding also stops the service and drops the reference, so later operations report -1
    // until connectDevice binds again.
    bluelockInstance.unBindService();
    // Only the listener list is emptied; the static global callback set by setResultCallBack stays
    // in place.
    bluelockInstance.clearResultCallBackList();
  }

  /**
   * 取消对服务的绑定动作
   */
  private void unBindService(){
    // Both must be non-null to unbind; the service reference is nulled below while
    // serviceConnection is kept, so a repeated call skips unbindService.
    if(this.serviceConnection != null && this.bluetoothBoardService != null){
      this.mContext.unbindService(serviceConnection);
    }
    if(this.bluetoothBoardService != null){
      // After stopSelf the reference is dropped, so getDeviceStatus reports STATE_DISCONNECTED and
      // connectDevice takes the binding path next time.
      this.bluetoothBoardService.stopSelf();
      this.bluetoothBoardService = null;
    }
  }

  /**
   * 检查设备是否支持bleLock
   * @param context
   * @return
   */
  private static boolean isSupportBle(Context context){
    // The same feature name that PackageManager.FEATURE_BLUETOOTH_LE holds; bleInit maps false to
    // -4.
    return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
  }

  /**
   * 检查系统蓝牙开关是否打开
   * @param context
   * @return
   */
  private static boolean isBleEnabled(Context context){
    BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
    // Reads the adapter's current on/off state; bleInit maps false to -5.
    return bluetoothAdapter.isEnabled();
  }

  private void init(){
    resultCallBackList = new ArrayList<BlueLockPubCallBack>();//结果回调
    // Must run before any scan, since scanLeDevice hands mLeScanCallback to startLeScan and
    // stopLeScan.
    initScallCallBack();  //初始化扫描回调
    // Must run before any device operation, since each one posts to or clears
    // interfaceCallTimeOutHandler.
    initHandler();  //初始化 接口超时处理handler

    BluetoothManager localBluetoothManager = (BluetoothManager)this.mContext.getSystemService(
            Context.BLUETOOTH_SERVICE);// blue lock基础配置
    this.mBluetoothAdapter = localBluetoothManager.getAdapter();
    mScanDeivceHandler = new Handler();

    intentFilters = new IntentFilter();// recevier  action  filter
    intentFilters.addAction("scanDevice");
    intentFilters.addAction("bondDevice");
    intentFilters.addAction("connDevice");
    intentFilters.addAction("dataArrive");
    intentFilters.addAction("serviceAction");

    bluetoothStateFilters = new IntentFilter();
    bluetoothStateFilters.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    // enable() only requests the adapter to turn on and returns before it is on, so a scan started
    // right after init can still find the adapter disabled.
    if(!this.mBluetoothAdapter.isEnabled())
      new Thread(new Runnable() {
        @Override
        public void run(){
          LiftBluePub.this.mBluetoothAdapter.enable();
        }
      }).start();
  }

  private void initHandler(){
    // Created without a Looper argument, so timeout messages are handled on the thread that ran
    // init.
    interfaceCallTimeOutHandler = new Handler(){
      @Override
      public void handleMessage(Message msg){
        int intWhat = msg.what;
        // Each timeout reports -6 as the status, with -6, null or 0 in the other fields, to the
        // global callback and then to each listener, the order used throughout this class.
        switch(msg.what){
          case MSG_WHAT_INTERFACE_CONNECT_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.connectDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.connectDeviceCallBack(-6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_DISCONN_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.disconnectDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.disconnectDeviceCallBack(-6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_READVERINFO_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.readVerInfoCallBack(-6, null, null, 0);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.readVerInfoCallBack(-6, null, null, 0);
            }
            break;
          case MSG_WHAT_INTERFACE_READDEVINFO_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.readDeviceInfoCallBack(-6, null, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.readDeviceInfoCallBack(-6, null, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_READDEVCONFIG_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.readDeviceConfigCallBack(-6, -6, -6, -6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.readDeviceConfigCallBack(-6, -6, -6, -6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_SETDEVCONFIG_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.setDeviceConfigCallBack(-6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.setDeviceConfigCallBack(-6);
            }
            break;
          case MSG_WHAT_INTERFACE_MODDEVPSW_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.modifyDevicePasswordCallBack(-6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.modifyDevicePasswordCallBack(-6);
            }
            break;
          case MSG_WHAT_INTERFACE_MODDEVNAME_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.modifyDeviceNamCallBack(-6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.modifyDeviceNamCallBack(-6);
            }
            break;
          // The open, close, open-with-user-id, open-ext and close-with-user-id timeouts all
          // arrive through openCloseDeviceCallBack with the same values, so listeners cannot tell
          // them apart by callback.
          case MSG_WHAT_INTERFACE_OPENDEV_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_CLOSEDEV_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_RESETDEV_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.resetDeviceCallBack(-6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.resetDeviceCallBack(-6);
            }
            break;
          case MSG_WHAT_INTERFACE_OPENDEVWITHUSERID_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_OPENDEVEX_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            break;
          case MSG_WHAT_INTERFACE_CLOSEDEVWITHUSERID_CALL_TIME_OUT:
            if(null != sBlueLockPubCallBack){
              sBlueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
              blueLockPubCallBack.openCloseDeviceCallBack(-6, -6);
            }
            break;
        }
      }
    };
  }

  /**
   * 扫描ble lock设备
   *
   * @param enable
   * @param period
   */
  private void scanLeDevice(final boolean enable, int period){
    // While the adapter is on and a scan is running the call returns at once, so a second
    // scanDevice restarts neither the timer nor the scan.
    if(this.mBluetoothAdapter.isEnabled() && this.mScanning){
      return;
    }
    if(enable){
      // The end-of-scan runnable is queued before the scan starts, so "period" is measured from
      // this call. stopScanDevice removes it, so scanDeviceEndCallBack(0) does not fire
      // after a manual stop.
      this.mScanDeivceHandler.postDelayed(mScanEndRunnable = new Runnable() {
        @Override
        public void run(){
          // Runs on mScanDeivceHandler; the flag is cleared before the end callbacks, so a
          // scanDevice issued from inside scanDeviceEndCallBack is accepted.
          mScanning = false;
          mBluetoothAdapter.stopLeScan(mLeScanCallback);
          if(sBlueLockPubCallBack != null){
            ArrayList<LEDevice> lastSacnDeviceList = new ArrayList<LEDevice>();
            sBlueLockPubCallBack.scanDeviceEndCallBack(0);//end
          }
          for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
            blueLockPubCallBack.scanDeviceEndCallBack(0);
          }
        }
      }, period);
      // Example: with scanDevice(10000), results stream in through mLeScanCallback until 10000 ms
      // after this call, when the end runnable sends scanDeviceEndCallBack(0) to the global
      // callback and to each listener.
      this.mScanning = true;
      this.mBluetoothAdapter.startLeScan(this.mLeScanCallback);
    }else{
      this.mScanning = false;
      this.mBluetoothAdapter.stopLeScan(this.mLeScanCallback);
    }
  }

  @Override
  public void stopScanDevice(){
    // Does nothing unless a scan is flagged as running; the adapter is not touched in that case.
    if(mScanning){
      // The pending end runnable is removed first so that it cannot fire later and clear the flag
      // of a scan started after this stop.
      this.mScanDeivceHandler.removeCallbacks(mScanEndRunnable);
      this.mBluetoothAdapter.stopLeScan(this.mLeScanCallback);
      mScanning = false;
    }
  }

  /**
   * 仅标记为已注册，不实际注册recevier
   */
  public void registReceiver(){
    if(!hasRegis){
      hasRegis = true;
    }
  }

  /**
   * 未实际注册recevier，此处无操作
   */
  public void unregistReceiver(){
    boolean hasRegis = this.hasRegis;
  }

  /**
   * 发送广播
   *
   * @param action
   * @param type
   * @param dataArg1
   */
  public void sendBroadCast(String action, String type, String dataArg1){
    // Receivers read the extras dataType and dataArg1; for example, each scan hit sends action
    // scanDevice with an empty dataType and the device address in dataArg1.
    Intent intent = new Intent(action);
    intent.putExtra("dataType", type);
    intent.putExtra("dataArg1", dataArg1);
    mContext.sendBroadcast(intent);
  }

  /**
   * 返回所有广播的filter
   *
   * @return
   */
  public IntentFilter getIntentFilter(){
    return intentFilters;
  }

  public BlueLockPubCallBack getResultCallBack(){
    return sBlueLockPubCallBack;
  }

  @Override
  public void setResultCallBack(final BlueLockPubCallBack resultCallBack){
    // Replaces any earlier global callback; only one can be set at a time, while any number of
    // listeners can be added to the list.
    LiftBluePub.sBlueLockPubCallBack = resultCallBack;
  }

  /**
   * 初始化扫描回调
   */
  private void initScallCallBack(){
    // The adapter calls this for each advertisement it sees, so one device can be reported many
    // times; no de-duplication happens here.
    mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
      @Override
      public void onLeScan(final BluetoothDevice device, final int rssi,
                           byte[] scanRecord){

        // Re-posted with a 1 ms delay so the filtering, broadcast and callbacks run on
        // mScanDeivceHandler's thread rather than on the thread the adapter uses for onLeScan.
        mScanDeivceHandler.postDelayed(new Runnable() {

          @Override
          public void run(){
            if(device != null){
              // Devices with a null or empty address or name are dropped, so unnamed advertisers
              // never reach the broadcast or any callback.
              if(device.getAddress() == null || device.getName() == null){
                return;
              }
              if(device.getAddress().isEmpty() || device.getName().isEmpty()){
                return;
              }
              // The broadcast goes out before any callback, so receivers and callbacks may see the
              // same hit in either order relative to their own work.
              sendBroadCast("scanDevice", "", device.getAddress());
              //回调到结果页
              if(sBlueLockPubCallBack != null){
                // Each receiver gets its own LEDevice with the RSSI set, and the RSSI is also
                // passed as the third argument; the second argument is 0 for every scan hit.
                LEDevice leDevice = new LEDevice(device.getAddress(), device.getName());
                leDevice.setRssi(rssi);
                sBlueLockPubCallBack.scanDeviceCallBack(leDevice, 0, rssi);
              }
              for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
                LEDevice leDevice = new LEDevice(device.getAddress(), device.getName());
                leDevice.setRssi(rssi);
                blueLockPubCallBack.scanDeviceCallBack(leDevice, 0, rssi);
              }
            }
          }
        }, 1);

      }
    };
  }

  /**
   * serviceId must be a decimal integer string; Integer.parseInt throws NumberFormatException
   * otherwise, before the first callback is reached.
   */
  private void dowithServiceFound(String bleSerial, String serviceId){
    if(sBlueLockPubCallBack != null){
      sBlueLockPubCallBack.servicefoundCallBack(0, Integer.parseInt(serviceId));
    }
    for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
      blueLockPubCallBack.servicefoundCallBack(0, Integer.parseInt(serviceId));
    }
  }

  //=================================Interface==================================

  /**
   * 与系统交互的api接口
   *
   * @param context
   * @return
   */
  @Override
  public int bleInit(Context context){
    // Checks run in order, so -4 overrides -5: no BLE with the switch off returns -4, BLE with the
    // switch off returns -5, and 0 comes back only when both checks pass.
    int initRet = 0;
    if(!isBleEnabled(context))
      initRet = -5;
    if(!isSupportBle(context))
      initRet = -4;
    return initRet;
  }

  @Override
  public void scanDevice(int scanTime){
    // scanTime is passed through as the period in milliseconds before the end callback; the call
    // goes through the shared instance.
    bluelockInstance.scanLeDevice(true, scanTime);
  }

  @Override
  public void connectDevice(LEDevice leDevice){
    // The 5000 ms connect timer is armed before either branch; a later interface call that arms or
    // clears the timer replaces it.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_CONNECT_CALL_TIME_OUT);
    if(bluetoothBoardService != null){
      // Bound path: the connect request and the bondDevice broadcast carrying the address both
      // happen at once.
      bluetoothBoardService.connect(leDevice.getDeviceAddr());
      sendBroadCast("bondDevice", "DEVICE_BONDED_STATE",
              leDevice.getDeviceAddr());
    }else{
      // Unbound path: BIND_AUTO_CREATE starts the service if needed, and ServiceConn keeps the
      // device so it can connect and broadcast once the binding completes, which happens
      // asynchronously.
      Intent bindIntent = new Intent(mContext, LiftBluetoothBoardService.class);
      serviceConnection = new ServiceConn(mContext, leDevice);
      mContext.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }

  @Override
  public void disconnectDevice(LEDevice leDevice){
    // With no bound service nothing is called, and the only report is the -6 timeout 5000 ms
    // later.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_DISCONN_CALL_TIME_OUT);
    if(bluetoothBoardService != null){
      bluetoothBoardService.disconnect();
    }
  }

  @Override
  public void readDeviceInfo(LEDevice leDevice, String paswd){
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_READDEVINFO_CALL_TIME_OUT);
    // Reports -1 with "00000000" when the service is unbound or its services are not found, and -2
    // when it is bound but the device is not STATE_CONNECTED.
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED != bluetoothBoardService.getConnectionState(leDevice)){
        // The timer is cleared before each error report, so no -6 follows the -1 or -2.
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null){
          sBlueLockPubCallBack.readDeviceInfoCallBack(-2, "00000000",
                  0);//未连接
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.readDeviceInfoCallBack(-2, "00000000", 0);
        }
        return;
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(sBlueLockPubCallBack != null){
        sBlueLockPubCallBack.readDeviceInfoCallBack(-1, "00000000",
                0);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.readDeviceInfoCallBack(-1, "00000000",
                0);
      }
      return;
    }
  }

  @Override
  public int getDeviceStatus(LEDevice leDevice){
    // Returns a BluetoothProfile state; an unbound service counts as STATE_DISCONNECTED without
    // querying anything.
    return bluetoothBoardService == null ? BluetoothProfile.STATE_DISCONNECTED :
            bluetoothBoardService.getConnectionState(leDevice);
  }

  public boolean isHasRegis(){
    return hasRegis;
  }

  public void setHasRegis(boolean hasRegis){
    this.hasRegis = hasRegis;
  }

  @Override
  public void readDeviceConfig(LEDevice leDevice, String paswd, String userId){

    // Uses the same checks as readDeviceInfo, reporting -1 or -2 through readDeviceConfigCallBack
    // with 0 in the four other fields.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_READDEVCONFIG_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice))
        return;
      else{
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null){
          sBlueLockPubCallBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
        }
        return;
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(sBlueLockPubCallBack != null){
        sBlueLockPubCallBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
      }
      return;
    }
  }

  @Override
  public void modifyDeviceName(LEDevice leDevice, String oldPasswd, String newName, String userId){
    // Uses the same checks, reporting -1 or -2 through modifyDeviceNamCallBack.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_MODDEVNAME_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice)){
      }else{
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null){
          sBlueLockPubCallBack.modifyDeviceNamCallBack(-2);
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.modifyDeviceNamCallBack(-2);
        }
        return;
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(sBlueLockPubCallBack != null){
        sBlueLockPubCallBack.modifyDeviceNamCallBack(-1);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.modifyDeviceNamCallBack(-1);
      }
      return;
    }
  }

  @Override
  public void openDevice(LEDevice leDevice, String paswd, String userId){
    // Reports through openCloseDeviceCallBack with 0 as the second value: -1 when unbound or
    // services are not found, -2 when not connected.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_OPENDEV_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice)){
      }else{
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null)
          sBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(sBlueLockPubCallBack != null)
        sBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
    }
  }

  @Override
  public void closeDevice(LEDevice leDevice, String paswd, String userId){
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_CLOSEDEV_CALL_TIME_OUT);
    // Checks only that the service is bound; a bound service whose services are not yet found goes
    // straight on to the connection-state check.
    if(null == bluetoothBoardService){
      restoreInterfaceCallTimeoutMsg();
      if(null != sBlueLockPubCallBack){
        sBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
    }else{
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice)){
      }else{
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null){
          sBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
        return;
      }
    }
  }

  @Override
  public void readInputStatus(LEDevice leDevice, String paswd, String userId){
    // Arms no timeout, so no -6 can follow; errors report -1 or -2 with -1 as the second value.
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice)){
      }else{
        if(sBlueLockPubCallBack != null)
          sBlueLockPubCallBack.readInputStatusCallBack(-2, -1);
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.readInputStatusCallBack(-2, -1);
        }
      }
    }else{
      if(null != sBlueLockPubCallBack){
        sBlueLockPubCallBack.readInputStatusCallBack(-1, -1);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.readInputStatusCallBack(-1, -1);
      }
    }
  }

  public boolean ismScanning(){
    return mScanning;
  }

  /**
   * Sets only the flag, without touching the adapter or the end runnable, so it changes only
   * whether scanLeDevice and stopScanDevice treat a scan as running.
   */
  public void setmScanning(boolean mScanning){
    this.mScanning = mScanning;
  }

  @Override
  public void resetDevice(LEDevice leDevice, String paswd, String userId){
    // Uses the same checks, reporting -1 or -2 through resetDeviceCallBack after clearing the
    // timer.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_RESETDEV_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice)){
      }else{
        restoreInterfaceCallTimeoutMsg();
        if(null != sBlueLockPubCallBack){
          sBlueLockPubCallBack.resetDeviceCallBack(-2);
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.resetDeviceCallBack(-2);
        }
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(null != sBlueLockPubCallBack){
        sBlueLockPubCallBack.resetDeviceCallBack(-1);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.resetDeviceCallBack(-1);
      }
    }
  }

  @Override
  public void readVerInfo(LEDevice leDevice){
    // Errors report -1 or -2 through readVerInfoCallBack with empty strings and 0, after clearing
    // the timer.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_READVERINFO_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice)){
      }else{
        restoreInterfaceCallTimeoutMsg();
        if(null != sBlueLockPubCallBack){
          sBlueLockPubCallBack.readVerInfoCallBack(-2, "", "", 0);
        }
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(null != sBlueLockPubCallBack){
        sBlueLockPubCallBack.readVerInfoCallBack(-1, "", "", 0);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.readVerInfoCallBack(-1, "", "", 0);
      }
    }
  }

  @Override
  public void registeDevice(LEDevice leDevice, String oldPasswd, String userId,
                            String userSign){
    // Arms no timeout; reports -1 when unbound or services are not found and -2 when not
    // connected, through registeDeviceCallBack.
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice))
        return;
      else{
        if(sBlueLockPubCallBack != null){
          sBlueLockPubCallBack.registeDeviceCallBack(-2);
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.registeDeviceCallBack(-2);
        }
        return;
      }
    }else{
      if(sBlueLockPubCallBack != null){
        sBlueLockPubCallBack.registeDeviceCallBack(-1);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.registeDeviceCallBack(-1);
      }
      return;
    }
  }

  public void openDeviceUserId(LEDevice leDevice, String paswd, String userId, String userSign, String delayEnableTime){
    // A public entry point outside the interface, with its own timeout code 12; its error reports
    // match openDevice.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_OPENDEVWITHUSERID_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice))
      {

      } else{
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null)
          sBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(sBlueLockPubCallBack != null)
        sBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
      return;
    }

  }

  @Override
  public void openDeviceExt(LEDevice leDevice, String password, String userSign){
    // Timeout code 13; the checks and openCloseDeviceCallBack values match openDevice.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_OPENDEVEX_CALL_TIME_OUT);
    if(null != bluetoothBoardService && bluetoothBoardService.isServiceFound()){
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice))
        return;
      else{
        restoreInterfaceCallTimeoutMsg();
        if(sBlueLockPubCallBack != null)
          sBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
        return;
      }
    }else{
      restoreInterfaceCallTimeoutMsg();
      if(sBlueLockPubCallBack != null)
        sBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
    }
  }

  @Override
  public void closeDeviceUserId(LEDevice leDevice, String paswd, String userId, String strUserSign){
    // Timeout code 14; like closeDevice, it checks binding and connection state only.
    appendInterfaceCallTimeoutMsg(MSG_WHAT_INTERFACE_CLOSEDEVWITHUSERID_CALL_TIME_OUT);
    if(null == bluetoothBoardService){
      restoreInterfaceCallTimeoutMsg();
      if(null != sBlueLockPubCallBack){
        sBlueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
      for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
        blueLockPubCallBack.openCloseDeviceCallBack(-1, 0);
      }
    }else{
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice))
        return;
      else{
        restoreInterfaceCallTimeoutMsg();
        if(null != sBlueLockPubCallBack){
          sBlueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
        for(BlueLockPubCallBack blueLockPubCallBack: resultCallBackList){
          blueLockPubCallBack.openCloseDeviceCallBack(-2, 0);
        }
        return;
      }
    }
  }

  /**
   * 检查List中重复回调
   *
   * @param resultCallBack
   */
  @Override
  public void addResultCallBack(BlueLockPubCallBack resultCallBack){
    // Compares by reference, so adding the same listener twice leaves one entry and it is called
    // once per report.
    for(BlueLockPubCallBack callBack: resultCallBackList){
      if(resultCallBack == callBack){
        return;
      }
    }
    resultCallBackList.add(resultCallBack);
  }

  @Override
  public void removeResultCallBack(BlueLockPubCallBack resultCallBack){
    // Breaks right after remove, because continuing a for-each over an ArrayList that was just
    // modified would throw ConcurrentModificationException; removing an absent listener does
    // nothing.
    for(BlueLockPubCallBack callBack: resultCallBackList){
      if(callBack == resultCallBack){
        resultCallBackList.remove(resultCallBack);
        break;
      }

    }

  }

  /**
   * The null check covers an instance whose init never ran because the first bleLockInit found no
   * BLE.
   */
  private void clearResultCallBackList(){
    if(resultCallBackList != null){
      resultCallBackList.clear();
    }
  }

  @Override
  public void flashAddKey(LEDevice leDevice, String oldPasswd, String userId, int keyType,
                          List cardList, List pwdList){
  }

  @Override
  public void readClock(LEDevice leDevice, String oldPasswd, String userId){
    // Reports only to the global callback and arms no timeout: -1 when unbound, -2 when bound but
    // not connected, with 0 in the six other fields.
    if(null == bluetoothBoardService){
      if(null != sBlueLockPubCallBack){
        sBlueLockPubCallBack.readClockCallBack(-1, 0, 0, 0, 0, 0,
                0);
      }
    }else{
      if(BluetoothProfile.STATE_CONNECTED == bluetoothBoardService.getConnectionState(leDevice))
      {

      } else{
        if(null != sBlueLockPubCallBack){
          sBlueLockPubCallBack.readClockCallBack(-2, 0, 0, 0, 0, 0, 0);
        }
      }
    }
  }

  /**
   * Clears every pending timeout first so at most one is outstanding; for example, openDevice
   * right after connectDevice cancels the connect timeout, and only the open timeout can fire,
   * 5000 ms after openDevice.
   */
  private void appendInterfaceCallTimeoutMsg(int what){
    restoreInterfaceCallTimeoutMsg();
    interfaceCallTimeOutHandler.sendEmptyMessageDelayed(what, MSG_WHAT_INTERFACE_CALL_TIME_OUT);
  }

  /**
   * Removes each of the fourteen codes by value; any new code added above must also be listed
   * here, or its timeout survives every clear.
   */
  private void restoreInterfaceCallTimeoutMsg(){
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_CONNECT_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_DISCONN_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_READVERINFO_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_READDEVINFO_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_READDEVCONFIG_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_SETDEVCONFIG_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_MODDEVPSW_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_MODDEVNAME_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_OPENDEV_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_CLOSEDEV_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_RESETDEV_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_OPENDEVWITHUSERID_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_OPENDEVEX_CALL_TIME_OUT);
    interfaceCallTimeOutHandler.removeMessages(MSG_WHAT_INTERFACE_CLOSEDEVWITHUSERID_CALL_TIME_OUT);
  }

  /**
   * blueLock service连接回调
   */
  private class ServiceConn implements ServiceConnection {

    private final String TAG = "ServiceConn";
    /**
     * The device to connect once bound; a null device or an empty address skips both the connect
     * and the broadcast.
     */
    private LEDevice leDevice;

    public ServiceConn(Context context, LEDevice leDevice){
      this.leDevice = leDevice;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder){
      // The cast only works for a service in the same process that returns
      // LiftBluetoothBoardService.LocalBinder; any other binder throws ClassCastException.
      LiftBluetoothBoardService.LocalBinder localBinder = (LiftBluetoothBoardService.LocalBinder)iBinder;
      bluetoothBoardService = localBinder.getService();
      // A failed initialize is only logged, and the connect below still proceeds.
      if(!bluetoothBoardService.initialize()){
        Log.e(TAG, "Unable to initialize Bluetooth");
      }
      if(leDevice != null && leDevice.getDeviceAddr() != null &&
              !leDevice.getDeviceAddr().isEmpty()){
        bluetoothBoardService.connect(leDevice.getDeviceAddr());
      }
      if(leDevice != null && leDevice.getDeviceAddr() != null &&
              !leDevice.getDeviceAddr().isEmpty()){
        // Posted to mScanDeivceHandler with a 1 ms delay, so the bondDevice broadcast goes out
        // after onServiceConnected returns rather than inside it.
        mScanDeivceHandler.postDelayed(new Runnable() {
          @Override
          public void run(){
            sendBroadCast("bondDevice", "DEVICE_BONDED_STATE", leDevice.getDeviceAddr());
          }
        }, 1);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName){
      // The system calls this when the connection to the service is lost; disconnect is requested
      // and the reference dropped, so operations report -1 until connectDevice binds again.
      if(bluetoothBoardService != null){
        bluetoothBoardService.disconnect();
      }
      bluetoothBoardService = null;
    }
  }

  @Override
  public void initDevicePassword(LEDevice leDevice, String oldPwd, String configWord, String newPwd){
    return;
  }

  @Override
  public void setDefaultDevice(LEDevice leDevice, String oldPasswd, String userId){
    return;
  }

  @Override
  public void modifyDevicePassword(LEDevice leDevice, String oldPwd, String configWord, String newPwd){
    return;
  }

  @Override
  public void setDeviceConfig(LEDevice leDevice, String paswd, String userId, int lockVolume,
                              int workMode, int interlock0, int interlock1){

    return;
  }

  @Override
  public void addPaswdAndCardKey(LEDevice leDevice, String oldPasswd, String userId, int keyType,
                                 String data, String validTime, int valDay,
                                 int pwdAttr, int isUpdDevice){
    return;
  }

  @Override
  public void configWifiSSID(LEDevice leDevice, String oldPasswd, String userId, String ssidName){
    return;
  }

  @Override
  public void configWifiPassword(LEDevice leDevice, String oldPassws, String userId,
                                 String ssidPassword){
    return;
  }

  @Override
  public void configServer(LEDevice leDevice, String oldPasswd, String userId, int portNum,
                           int heartBeat, int connAlaramBit, int connLedMode, int dataFomat,
                           String serverIp){
    return;
  }

  @Override
  public void deletePaswdAndCardKey(LEDevice leDevice, String oldPasswd, String userId, int keyType,
                                    String passwdIndex){
    return;
  }

  @Override
  public void setClock(LEDevice leDevice, String oldPasswd, String userId, int year, int month,
                       int day, int hour, int min, int second){
    return;
  }

  /**
   *
   * @param leDevice
   * @param openLockPassword 开锁密码
   * @param userSign         用户标识
   */
  @Override
  public void openLockWithUserSign(LEDevice leDevice, String openLockPassword, int userSign){
    return;
  }

  @Override
  public void readPaswdAndCardKey(LEDevice leDevice, String password, String userId,int pswOrCardKey){
    return;
  }

  @Override
  public void configWifiHeartBeat(LEDevice leDevice, String password, String
          userId, int TCPHeartBeatInterval, int MQTTHeartBeatInterval){
    return ;
  }


  @Override
  public void flashDeleteKey(LEDevice leDevice, String oldPasswd, String userId, int keyType, String strCardKeys){
    return;
  }

  @Override
  public void setLockMode(int lockMode, List macAddressList, boolean iSetDevice){
    return;
  }


  @Override
  public LEDevice getOperateLEDevice(){
    // Callers receive null and must check for it before using the device.
    return null;
  }

  @Override
  public void preOneKey(){

    return;
  }

  @Override
  public void adjustSensitivity(LEDevice leDevice, String password, String userId, int type){
    return ;
  }

  @Override
  public String getBleSerial(){
    // Returns null, so callers must check for it before using the serial.
    return null;
  }

  /**
   * Returns null, as does each generateVisitCode and generateVisitPassword overload here, so
   * callers must handle null as no code.
   */
  @Override
  public String generateVisitCodeWithDate(String password, String keyType,
                                          int keyValid, int pwdCnt, Date dateStart,Date dateEnd, Date date) {
    return null;
  }

  @Override
  public String generateVisitCodeWithDate(String password, String keyType, int keyValid, int pwdCnt,
                                          Date dateStart, Date dateEnd, Date date, int keyValue) {
    return null;
  }

  @Override
  public String generateVisitCodeWithDate(String dev, String password,
                                          Date aBeginValidTime, int count, boolean keyType) {
    return null;
  }

  @Override
  public String generateVisitCodeWithIds(String dev, String password,
                                         Date aBeginValidTime, int index, int count,int type, int keyValue) {
    return null;
  }

  @Override
  public String generateVisitCodeWithIds(String dev, String password,
                                         Date aBeginValidTime, int index, int count, int type, int count1, int keyValue) {
    return null;
  }

  @Override
  public String generateVisitCodeWithTime(String dev, String password,
                                          Date aBeginValidTime, int index, int count, int type, int count1, int keyValue) {
    return null;
  }

  @Override
  public String generateVisitCodeWithTime(String dev, String password,
                                          Date startTime, Date endTime, int deviceContactId, int phoneId) {
    return null;
  }

  @Override
  public String generateVisitCodeWithTimeV3(String dev, String password,
                                            Date date, int devicebCipherData, int flag, int start_hour, int end_hour) {
    return null;
  }

  @Override
  public String generateVisitPassword(String dev, String password, int aKeyValue) {
    return null;
  }

  @Override
  public String generateVisitPassword(String dev,String password, Date aBeginValidTime,  int aKeyValue) {
    return null;
  }

  /**
   * This four-argument overload arms no timeout and sends no callback, unlike the three-argument
   * openDevice.
   */
  @Override
  public void openDevice(LEDevice leDevice, String paswd, String userId, int openType) {
    return;
  }

}
