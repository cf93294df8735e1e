/*
 * Activity implementing VisitRecordView. Its dialog and message methods do nothing and its
 * resource lookups return null. getAdsActionObservable hands out an Observable that keeps its
 * subscriber, so the page can push events into it later through initListener.
 */
package com.welbelia.do_visit.save_upload.view.page;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.welbelia.do_visit.save_upload.view.VisitRecordView;

import rx.Observable;
import rx.Subscriber;

public class VisitDemoActivity extends AppCompatActivity implements VisitRecordView {

    /**
     * Replaced on each subscription, so only the latest subscriber receives events.
     */
    private Subscriber<? super String> mSubscriber;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showDialog(String title, String message) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showError(String localErrorString) {

    }

    @Override
    public void showWarning(String localErrorString) {

    }

    @Override
    public void showInfo(String localInfoResourceString) {

    }

    @Override
    public String getResourceString(int id) {
        return null;
    }

    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return null;
    }

    @Override
    public void showLoadingDialog(boolean lockScreen) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public Observable<String> getAdsActionObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Nothing is emitted and the stream never completes on its own; values arrive only
                // through mSubscriber.
                mSubscriber = subscriber;

            }
        });
    }

    private void initListener(){
        // Skips the emit before anyone subscribes or after unsubscription; the value is an empty
        // string, so only the event itself carries meaning.
        if (mSubscriber != null && !mSubscriber.isUnsubscribed())
            mSubscriber.onNext("");
    }
}
