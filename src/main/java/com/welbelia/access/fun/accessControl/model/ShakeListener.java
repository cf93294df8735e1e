/*
 * Turns accelerometer readings into an RxJava Observable that fires on a shake. onSensorChanged
 * pushes each reading to the subscriber captured in Observable.create. Readings that arrive before
 * any subscription are dropped, and only the latest subscriber is kept.
 */
package com.welbelia.access.fun.accessControl.model;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ShakeListener implements SensorEventListener {
    private Subscriber<? super float[]> mAccelerometerChangingSubscriber;

    public static final int INT_SHAKE = 17;

    private final Observable<float[]> mAccelerometerValuesObservable = Observable.create(new Observable.OnSubscribe<float[]>() {
        @Override
        public void call(Subscriber<? super float[]> s) {
            mAccelerometerChangingSubscriber = s;
        }
    })
            .filter(new Func1<float[], Boolean>() {
                @Override
                public Boolean call(float[] floatValues) {
                    float x = Math.abs(floatValues[0]);
                    float y = Math.abs(floatValues[1]);
                    float z = Math.abs(floatValues[2]);
                    // Lets a reading through only when some axis exceeds 17 in magnitude. For
                    // example, x = -18.2 passes, while a phone at rest reading about 9.8 on one
                    // axis does not.
                    return x > INT_SHAKE || y > INT_SHAKE || z > INT_SHAKE;
                }
            })
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread());

    public Observable<float[]> getAccelerometerValuesObservable() {
        return mAccelerometerValuesObservable;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorTypeInt = event.sensor.getType();
        float[] values = event.values;
        if (sensorTypeInt == Sensor.TYPE_ACCELEROMETER) {
            if (mAccelerometerChangingSubscriber != null) {
                mAccelerometerChangingSubscriber.onNext(values);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
