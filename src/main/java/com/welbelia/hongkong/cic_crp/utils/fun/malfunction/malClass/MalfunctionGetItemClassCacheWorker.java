/*
 * Runs as a WorkManager task that first requests the MalClassOne list and then, for each item in
 * it, requests the MalClassTwo list for that item's class id. doWork subscribes to the first
 * request and flatMaps each emitted list into getMalClassTwoListObservable. That method zips one
 * request per item into a single list of lists. doWork then blocks on a latch until a callback
 * reports the outcome. The callbacks write that outcome into a one-element array shared with
 * doWork, which returns it after the latch opens.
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
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;

public class MalfunctionGetItemClassCacheWorker extends Worker {
    @NonNull
    @Override
    public Result doWork() {
        // The result sits in an array so the anonymous callbacks, which can only capture
        // effectively final locals, can overwrite it. If the wait is interrupted before any
        // callback runs, RETRY is what doWork returns.
        final Result[] result = {Result.RETRY};
        // The latch starts at one, so the first countDown releases the wait. Further countDown
        // calls on a latch already at zero, such as onCompleted after onNext, have no effect.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        MalClassOneServerInterface.GetMalClassOneListArg getOtherMalClassOneMultiListArg = new MalClassOneServerInterface.GetMalClassOneListArg(2, 0);
        // The error-code pre-handler passes each payload on unchanged, wrapped as a one-item
        // Observable.
        MalClassOneDataManager.sMalClassOneDataModel.getBuzObjListObservable(getOtherMalClassOneMultiListArg).setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String data) {
                return Observable.just(data);
            }
        }).setMode(ModelSource.MODE_N).Observable()
                .flatMap(new Func1<List<MalClassOneBean>, Observable<ArrayList<List<MalClassTwoBean>>>>() {
                             @Override
                             public Observable<ArrayList<List<MalClassTwoBean>>> call(List<MalClassOneBean> group) {

                                 return getMalClassTwoListObservable(group);
                             }
                         }
                ).subscribe(
                        new Action1<ArrayList<List<MalClassTwoBean>>>() {
                            @Override
                            public void call(final ArrayList<List<MalClassTwoBean>> lists) {
                                // Any emission of the zipped lists counts as success; the lists
                                // themselves are not read here.
                                result[0] = Result.SUCCESS;
                                countDownLatch.countDown();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // An error from the first request, or from any one of the zipped
                                // requests, ends the chain here and reports FAILURE.
                                result[0] = Result.FAILURE;
                                countDownLatch.countDown();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                // Completion without any emission means nothing needed caching.
                                result[0] = Result.SUCCESS;
                                countDownLatch.countDown();
                            }
                        });

        try {
            // Blocks the worker thread until the request chain ends, so doWork returns only after
            // the cache fetch has finished; if the observable never terminates, this waits
            // forever.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interruption the stack trace is printed and doWork returns whatever the array
            // holds at that point.
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * Builds one MalClassTwo list request per input item, constructed with 1 and that item's class
     * id, and combines them with zip. An error in any single request errors the combined
     * observable.
     */
    private Observable<ArrayList<List<MalClassTwoBean>>> getMalClassTwoListObservable(
            List<MalClassOneBean> malClassOneBeans) {
        ArrayList<Observable<List<MalClassTwoBean>>> observables = new ArrayList<>();
        for (MalClassOneBean malClassOneBean : malClassOneBeans) {
            String itemClassId = malClassOneBean.getItemClassId();
            MalClassTwoServerInterface.GetMalClassTwoListArg getMalClassTwoListArg =
                    new MalClassTwoServerInterface.GetMalClassTwoListArg(1, itemClassId);
            Observable<List<MalClassTwoBean>> listObservable = MalClassTwoDataManager.sMalClassTwoDataModel
                    .getBuzObjListObservable(getMalClassTwoListArg).setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(final String data) {
                            return Observable.just(data);
                        }
                    }).setMode(ModelSource.MODE_N).Observable();
            observables.add(listObservable);
        }
        // With an empty input list, zip over no sources completes without emitting, so onNext
        // never runs and the completion handler in doWork releases the latch.
        return Observable.zip(observables, new FuncN<ArrayList<List<MalClassTwoBean>>>() {
            @SuppressWarnings("Convert2MethodRef")
            @Override
            public ArrayList<List<MalClassTwoBean>> call(Object... args) {
                // zip passes the values of the sources in the same order as the observables list,
                // so index i of the result belongs to the i-th input item. For example, items with
                // ids "A" and "B" give [list for A, list for B]. The cast restores the element
                // type lost in the Object varargs.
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
        // Both overloads show a short toast on the application context, one from a string resource
        // and one from plain text.
        Toast.Short(getApplicationContext(), stringRes);
    }

    private void showInfo(final String str) {
        Toast.Short(getApplicationContext(), str);
    }
}
