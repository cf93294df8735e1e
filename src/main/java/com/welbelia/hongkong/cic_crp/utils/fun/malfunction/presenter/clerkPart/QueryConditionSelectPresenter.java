/*
 * Builds one MalfunctionListQueryCondition from two kinds of choice, sort order and filter, and
 * hands the same object back to the view each time either one changes. selectQueryType asks the
 * view to choose and routes the result to the order or the filter screen. orderList and filterList
 * then write into that single condition, so an order set earlier survives a later filter, and the
 * reverse.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.clerkPart;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.QueryConditionSelectView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QueryConditionSelectPresenter extends BasePresenter<QueryConditionSelectView>{

    private MalfunctionListQueryCondition mGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();
    private Subscription                  mSelectQueryConditionSubscription;

    @Override
    public void attachView(QueryConditionSelectView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach and unsubscribes only a subscription that is still live, so a
        // null or finished one is skipped.
        if (mSelectQueryConditionSubscription != null && !mSelectQueryConditionSubscription.isUnsubscribed())
            mSelectQueryConditionSubscription.unsubscribe();
    }

    public void selectQueryType() {

        // Labels offered to the view, filter first and sort second.
        String[] itemArray = new String[]{
                "筛选"
                ,"排序",};

        getView().showQueryTypeUiAction(itemArray)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Action1<Integer>() {
                     @Override
                     public void call(Integer result) {
                         // A null result, like any value other than 1 or 2, opens neither screen.
                         if (result == null) return;
                         switch (result) {
                             case 1:
                                 byOrder();
                                 break;

                             case 2:
                                 byFilter();
                                 break;
                         }
                     }
                 }, new Action1<Throwable>() {
                     @Override
                     public void call(Throwable throwable) {
                         throwable.printStackTrace();
                     }
                 });
    }

    public void byFilter() {
        getView().showQueryConditionFilterUi();
    }

    public void byOrder() {
        getView().showQueryConditionOrderUi();
    }

    public void orderList(int orderType) {
        final MalfunctionListQueryCondition arg = getArg();
        arg.setOrderType(orderType);

        getView().showSelectedQueryConditionUiAction(arg);
    }

    private MalfunctionListQueryCondition getArg() {
        return mGetMalfunctionMultiListArg;
    }

    /**
     * The filter condition is stored inside this presenter's own condition rather than replacing
     * it, so the order type set earlier is kept.
     */
    public void filterList(MalfunctionListQueryCondition filterCondition) {
        final MalfunctionListQueryCondition arg = getArg();
        getArg().setFilterCondition(filterCondition);

        getView().showSelectedQueryConditionUiAction(arg);
    }
}
