/*
 * Keeps a history of typed query keywords in shared preferences as one JSON list, newest first,
 * and holds the shared OtUserDataModel. insertInputRecord reads the stored list, skips empty or
 * already present keywords, prepends the new one, and writes the whole list back.
 * getInputRecordObservable wraps the stored list in an observable, and clearInputRecord overwrites
 * it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.InputRecordBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class OtUserDataManager {
    /**
     * A single shared model, and destroyAllCache clears its caches through it.
     */
    public static OtUserDataModel sOtUserDataModel = new OtUserDataModel();
    public static final String KEY_InputRecord = "KEY_InputRecord";

    public static void destroyAllCache() {
        sOtUserDataModel.destroyAllCache();
    }

    /**
     * The user argument is not read. The observable emits the stored list once, which is null when
     * nothing is stored.
     */
    public static Observable<List<InputRecordBean>> getInputRecordObservable(UserInterface user, Context context) {
        List<InputRecordBean> inputRecordBeen = getInputRecordBeen(context);
        return Observable.just(inputRecordBeen);
    }

    // Returns null when nothing has been stored yet
    private static LinkedList<InputRecordBean> getInputRecordBeen(Context context) {
        // clearInputRecord writes this same default, so a cleared history reads back like one that
        // was never written.
        String jsonStringSet = (String) Helper_SpV2.get(context, KEY_InputRecord, "");
        Gson gson = new Gson();
        return gson.fromJson(jsonStringSet, new TypeToken<LinkedList<InputRecordBean>>() {}.getType());
    }

    public static void insertInputRecord(String qeuryEditStr, Context context) {
        if (TextUtils.isEmpty(qeuryEditStr)) {
            return;
        }
        LinkedList<InputRecordBean> inputRecordBeen = getInputRecordBeen(context);
        // A keyword already present is neither added again nor moved to the front. For example,
        // history [b, a] stays [b, a] after inserting "a", and becomes [c, b, a] after inserting
        // "c".
        if (!isinclude(qeuryEditStr, inputRecordBeen)) {
            if (inputRecordBeen == null) {
                inputRecordBeen = new LinkedList<>();
            }
            inputRecordBeen.addFirst(new InputRecordBean(qeuryEditStr));
            Helper_SpV2.put(context, KEY_InputRecord, new Gson().toJson(inputRecordBeen));
        }
    }

    /**
     * Matching is exact and case-sensitive on the keyword. A null history counts as not containing
     * it.
     */
    private static boolean isinclude(String qeuryEditStr, LinkedList<InputRecordBean> inputRecordBeens) {
        if (inputRecordBeens == null) {
            return false;
        }
        for (InputRecordBean inputRecordBean : inputRecordBeens) {
            if (inputRecordBean.getKeyword().equals(qeuryEditStr)) {
                return true;
            }
        }
        return false;
    }

    public static void clearInputRecord(Context context) {
        Helper_SpV2.put(context, KEY_InputRecord, "");
    }
}
