/*
 * Runs as a WorkManager job that requests the house list for the current malfunction user and
 * turns the outcome into a work Result. doWork subscribes to the list Observable and then blocks
 * its thread on a CountDownLatch until a callback stores the outcome.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass;

import androidx.work.Worker;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.PostFormDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.HouseIdData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;

public class MalfunctionGetHouseCacheWorker extends Worker {
    @Override
    public Result doWork() {

        // A one-slot array lets the anonymous callbacks set the outcome. It starts as RETRY, which
        // is what doWork returns if the await is interrupted before a callback runs.
        final Result[] res = {Result.RETRY};
        CountDownLatch countDownLatch = new CountDownLatch(1);

        MalfunctionClerk user = MalfunctionModule.getInstance().getUser();
        // Without a user no request is made, and the work is retried later.
        if (user == null) {
            return Result.RETRY;
        }

        PostFormDataManager.getNCHouseListObservable1(getApplicationContext(), "",user)
                .subscribe(new Action1<ArrayList<HouseIdData>>() {
                    @Override
                    public void call(ArrayList<HouseIdData> houseIdDatas) {
                        // Any emitted list counts as success, even an empty one.
                        res[0] = Result.SUCCESS;
                        countDownLatch.countDown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        res[0] = Result.FAILURE;
                        countDownLatch.countDown();
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return res[0];
    }

    /**
     * Looks up a string resource through the application Context.
     */
    private String getResourceString(int getResourceIdRes) {
        return getApplicationContext().getString(getResourceIdRes);
    }

    private void showInfo(int tipsRes) {
        Toast.Short(getApplicationContext(),tipsRes);
    }

    private void showInfo(String tips) {
        Toast.Short(getApplicationContext(), tips);
    }
}
