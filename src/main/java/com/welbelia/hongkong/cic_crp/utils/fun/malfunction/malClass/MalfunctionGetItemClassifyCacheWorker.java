/*
 * Runs as a WorkManager task that requests the MalClassOne list built with arguments 0 and 2. It
 * reports SUCCESS once a list arrives and FAILURE on an error. doWork subscribes, then blocks on a
 * latch that it shares, together with a one-element result array, with the onNext and onError
 * callbacks. The private getMalClassTwoListObservable fans a list of MalClassOne items out into
 * one MalClassTwo request each and zips the replies in input order. The remaining helpers wrap
 * string lookup and short toasts.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.work.Worker;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.MalClassOneDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.MalClassOneServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;

public class MalfunctionGetItemClassifyCacheWorker extends Worker {
    @NonNull
    @Override
    public Result doWork() {
        // The array form lets the anonymous callbacks assign the result. RETRY remains only when
        // the wait is interrupted before either callback has written it.
        final Result[] result = {Result.RETRY};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        MalClassOneServerInterface.GetMalClassOneListArg getOtherMalClassOneMultiListArg = new MalClassOneServerInterface.GetMalClassOneListArg(0, 2);
        // The pre-handler hands each error-code payload through unchanged as a one-item
        // Observable.
        MalClassOneDataManager.sMalClassOneDataModel.getBuzObjListObservable(getOtherMalClassOneMultiListArg).setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String data) {
                return Observable.just(data);
            }
        }).setMode(ModelSource.MODE_N).Observable().subscribe(
                new Action1<List<MalClassOneBean>>() {
                    @Override
                    public void call(final List<MalClassOneBean> group) {
                        // The first list emitted releases the latch. Its contents are not
                        // examined, so an empty list still counts as SUCCESS.
                        result[0] = Result.SUCCESS;
                        countDownLatch.countDown();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // FAILURE, not RETRY, is reported for a request error, so WorkManager
                        // treats the work as finished rather than scheduling it again.
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();
                    }
                }
        );
        // Only an emission or an error counts the latch down here; no completion callback is
        // subscribed.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * Turns each MalClassOne item into a MalClassTwo request built with 1 and that item's class
     * id. It then zips them into one list of lists ordered like the input. An error from any one
     * request errors the zipped result.
     */
    private Observable<ArrayList<List<MalClassTwoBean>>> getMalClassTwoListObservable(
            List<MalClassOneBean> malClassOneBeans) {
        ArrayList<Observable<List<MalClassTwoBean>>> observables = new ArrayList<>();
        for (MalClassOneBean malClassOneBean : malClassOneBeans) {
            MalClassTwoServerInterface.GetMalClassTwoListArg getMalClassTwoListArg =
                    new MalClassTwoServerInterface.GetMalClassTwoListArg(1,
                            malClassOneBean.getItemClassId());
            Observable<List<MalClassTwoBean>> listObservable = MalClassTwoDataManager.sMalClassTwoDataModel
                    .getBuzObjListObservable(getMalClassTwoListArg).setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(final String data) {
                            return Observable.just(data);
                        }
                    }).setMode(ModelSource.MODE_N).Observable();
            observables.add(listObservable);
        }
        return Observable.zip(observables, new FuncN<ArrayList<List<MalClassTwoBean>>>() {
            @SuppressWarnings("Convert2MethodRef")
            @Override
            public ArrayList<List<MalClassTwoBean>> call(Object... args) {
                // zip supplies the values in the order of the observables list, so the i-th entry
                // belongs to the i-th input item. The cast restores the element type erased by the
                // Object varargs.
                ArrayList<List<MalClassTwoBean>> list = new ArrayList<>();
                for (Object arg : args) {
                    list.add((List<MalClassTwoBean>) arg);
                }
                return list;
            }
        });
    }

    private String getResourceString(@StringRes int stringRes) {
        // Resolves a string resource through the application context.
        return getApplicationContext().getString(stringRes);
    }

    private void showInfo(@StringRes final int stringRes) {
        // Both overloads show a short toast on the application context, from a resource id or from
        // text.
        Toast.Short(getApplicationContext(), stringRes);
    }

    private void showInfo(final String str) {
        Toast.Short(getApplicationContext(), str);
    }
}
