/*
 * Buffers visit records in memory until they are written to the database. One static
 * VisitRecordDataCache is shared: presenters append beans to it, and saveVisitRecordsToDatabase
 * hands the list to VisitRecordDataManager's cache for insertion and then starts a new list.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.model;

import android.content.Context;

import com.welbelia.do_visit.save_upload.model.VisitRecordDataManager;
import com.welbelia.do_visit.save_upload.model.bean.VisitRecordBean;

import java.util.ArrayList;

public class AdsDataManager {
    private static VisitRecordDataCache sVisitRecordDataCache = new VisitRecordDataCache();

    public static VisitRecordDataCache getVisitRecordDataCache() {
        return sVisitRecordDataCache;
    }

    public static void destroyVisitRecordDataCache() {
        // Replaces the instance rather than clearing it, so a caller still holding the old cache
        // keeps its records.
        sVisitRecordDataCache = new VisitRecordDataCache();
    }


    public static class VisitRecordDataCache {
        private ArrayList<VisitRecordBean> mVisitRecordBeen = new ArrayList<>();

        /**
         * Returns the field itself, so callers see and can change the buffered list directly.
         */
        public ArrayList<VisitRecordBean> getVisitRecordBeen() {
            return mVisitRecordBeen;
        }

        public void addVisitRecordBean(VisitRecordBean visitRecordBean) {
            mVisitRecordBeen.add(visitRecordBean);
        }

        public void saveVisitRecordsToDatabase(Context context) {
            /* 存放数据库 */
            VisitRecordDataManager.getVRDataCache().insertRecorList(context, getVisitRecordBeen());
            /* 清理集合，防止数据重复操作 */
            mVisitRecordBeen = new ArrayList<>();
        }


    }


}
