/*
 * Formats and forwards analytics events for the module presenters, which extend it and supply a
 * fixed module name. sendCicTracker turns an estate code and module into a category, four action
 * parts into one action, and two labels into one label. It then hands these, with a value of 1 by
 * default, to sendTracker, which passes them to the attached view.
 */
package com.welbelia.userDataTracker.presenter;

import android.text.TextUtils;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class GoogleAnalyticsPresenter<V extends GoogleAnalyticsView> extends MvpBasePresenter<V> {

    public static final String ACTION_SOURCE_Push = "Push";
    public static final String ACTION_SOURCE_Home="Home";//首页 Home
    public static final String ACTION_SOURCE_SidePull="SidePull";
    public static final String ACTION_SOURCE_Itemlist="Itemlist";
    public static final String ACTION_SOURCE_Collection="Collection";
    public static final String ACTION_SOURCE_Classlist="Classlist";


    public static final String ACTION_OPERATION_Enter="Enter";//进入 Enter
    public static final String ACTION_OPERATION_Click="Click";//点击 Click
    
    public void sendTracker(String category, String action, String label){
        sendTracker(category, action, label, 1);
    }

    public void sendTracker(String category, String action, String label, int value){
        // Events are dropped silently while no view is attached, so they are recorded only between
        // attachView and detachView.
        if (!isViewAttached())
            return;
        getView().sendTracker(category, action, label, value);
    }

    private String getCategoryString(String categoryEstateCode, String categoryModule){
        // Empty or null parts become "_" so the dot positions stay fixed: estate "" and module
        // "GoShop" give "_.GoShop".
        return String.format("%1$s.%2$s", (TextUtils.isEmpty(categoryEstateCode))?"_":categoryEstateCode, (TextUtils.isEmpty(categoryModule))?"_":categoryModule);
    }

    /**
     * The same rule applies to the four action parts: "Detail", "", "Click", "Call" give
     * "Detail._.Click.Call".
     */
    private String getActionString(String actionSource, String actionTarget, String actionOperation, String actionDetail){
        return String.format("%1$s.%2$s.%3$s.%4$s",
                (TextUtils.isEmpty(actionSource))?"_":actionSource,
                (TextUtils.isEmpty(actionTarget))?"_":actionTarget,
                (TextUtils.isEmpty(actionOperation))?"_":actionOperation,
                (TextUtils.isEmpty(actionDetail))?"_":actionDetail);
    }

    /**
     * Unlike the other parts, empty labels are dropped rather than replaced: ("A","B") gives
     * "A_B", ("","B") gives "B", ("A",null) gives "A", and two empty labels give "".
     */
    private String getLabelString(String label1, String label2){
        if (TextUtils.isEmpty(label1))
            if (TextUtils.isEmpty(label2))
                return "";
            else
                return label2;
        else if (TextUtils.isEmpty(label2))
            return label1;
        else
            return String.format("%1$s_%2$s", label1, label2);
    }

    public void sendCicTracker(String categoryEstateCode, String categoryModule,
                               String actionSource, String actionTarget, String actionOperation, String actionDetail,
                               String label1, String label2, int value){
        sendTracker(getCategoryString(categoryEstateCode, categoryModule),
                getActionString(actionSource, actionTarget, actionOperation, actionDetail),
                getLabelString(label1, label2), value);
    }

    public void sendCicTracker(String categoryEstateCode, String categoryModule,
                               String actionSource, String actionTarget, String actionOperation, String actionDetail,
                               String label1, String label2){
        sendCicTracker(categoryEstateCode, categoryModule, actionSource, actionTarget, actionOperation, actionDetail, label1, label2, 1);
    }

}
