/*
 * Sort and filter selection contract: opens the order or filter UI, offers query types and emits
 * the choice as an Integer stream, and shows the chosen condition.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * View中的交互方法
 */
public interface QueryConditionSelectView extends BaseView {
    //显示排序UI
    void showQueryConditionOrderUi();

    //显示筛选UI
    void showQueryConditionFilterUi();

    //显示查询选择UI动作
    Observable<Integer> showQueryTypeUiAction(String[] query_type);

    //显示出选择过的查询条件
    void showSelectedQueryConditionUiAction(MalfunctionListQueryCondition queryCondition);

    //用户没有选择弹框
    class QueryTypeNotSelectException extends Throwable {

        /**
         * These extend Throwable directly, so a catch of Exception won't catch them; Rx error
         * channels accept any Throwable, so they can travel there.
         */
        public QueryTypeNotSelectException() {
            super("用户未选择弹框");
        }
    }

    //用户没有选择任何筛选条件
    class QueryConditionNotSelectException extends Throwable {

        /**
         * Carries a fixed message, so no argument is needed when it is thrown.
         */
        public QueryConditionNotSelectException() {
            super("用户没有选择任何筛选条件");
        }
    }
}
