/*
 * Builds the scan intent, restricted to QR codes when asked, starts it through RxActivityResult
 * and turns the activity result into the scanned text. Results that are not OK or carry no data
 * are filtered out, and the rest are mapped to their SCAN_RESULT extra.
 */
package com.welbelia.utils.qrscanner;

import android.app.Activity;
import android.content.Intent;

import rx.Observable;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Scans a QR code with the device's scanner app (the ZXing scan intent) and emits the text read.
 * A cancelled scan completes without a value; when no scanner app is installed the observable
 * fails.
 */
public class QrScanner {

    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_SCAN_MODE = "SCAN_MODE";
    public static final String QR_CODE_MODE = "QR_CODE_MODE";
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    /**
     * @param qrCodeOnly true to read QR codes only, false for every code the scanner knows
     */
    public static <T extends Activity> Observable<String> start(T activity, boolean qrCodeOnly) {
        Intent intent = new Intent(ACTION_SCAN);
        // Without the mode extra, the scanner app reads whatever formats it scans by default.
        if (qrCodeOnly) {
            intent.putExtra(EXTRA_SCAN_MODE, QR_CODE_MODE);
        }
        return RxActivityResult.on(activity).startIntent(intent)
                .filter(new Func1<Result<T>, Boolean>() {
                    @Override
                    public Boolean call(Result<T> result) {
                        // The null check on data must stay, because the map step below reads
                        // data() without checking it.
                        return result.resultCode() == Activity.RESULT_OK && result.data() != null;
                    }
                })
                .map(new Func1<Result<T>, String>() {
                    @Override
                    public String call(Result<T> result) {
                        // getStringExtra gives null when the result has no SCAN_RESULT extra, and
                        // that null is emitted as the value.
                        return result.data().getStringExtra(EXTRA_SCAN_RESULT);
                    }
                });
    }
}
