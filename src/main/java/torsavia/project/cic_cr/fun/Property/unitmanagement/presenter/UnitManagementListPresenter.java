/*
 * Loads the unit list through the shared data model, caches it in this presenter and answers the
 * view's position-based lookups from that cache. Before subscribing, the request is configured
 * with a default creator that builds twenty placeholder units, a Gson serializer for the list, and
 * ModelSource.MODE_MC. Each result replaces the cached list. Failures are routed to the empty or
 * failure page by exception type and state code. The lookup methods read the cache directly, so
 * they need a successful load first.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataManager;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementListView;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class UnitManagementListPresenter extends BasePresenter<UnitManagementListView> {

    private Subscription mSubscription;



    /**
     * Built once with no arguments and reused for every refresh.
     */
    private UnitManagementServerInterface.GetUnitManagementListArg mGetBuzObjListArg;
    /**
     * Null until the first success; each later success replaces the whole list reference.
     */
    List<UnitManagementBean> mUnitManagementBeanList;

    public UnitManagementListPresenter() {
        this.mGetBuzObjListArg = new UnitManagementServerInterface.GetUnitManagementListArg() ;
    }

    public void updateUnitManagementList() {
        if (!isViewAttached()) return;

        // The loading page appears only before the first successful load, so a refresh keeps
        // showing the current list.
        if (mUnitManagementBeanList == null)
            getView().showLoadingUnitManagementListUi();

        mSubscription = UnitManagementDataManager
                .sUnitManagementDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable,Observable<List<UnitManagementBean>>>(){
                    @Override
                    public Observable<List<UnitManagementBean>> call(HttpRequestable httpRequestable) {
                        // Placeholder data: ids "0" to "19" and names "UnitManagement 0" to
                        // "UnitManagement 19", emitted together as one list.
                        List<UnitManagementBean> list = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            list.add(new UnitManagementBean(""+i,"UnitManagement "+i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<UnitManagementBean>, String>() {
                    @Override
                    public String call(List<UnitManagementBean> unitManagementBeen) {
                        // Serialises the list to a JSON string with a new Gson instance each time.
                        // This function is passed to setDefaultCreator alongside the creator.
                        return new Gson().toJson(unitManagementBeen);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(new Action1<List<UnitManagementBean>>() {
                               @Override
                               public void call(List<UnitManagementBean> unitManagementBeen) {
                                   if (!isViewAttached()) return;
                                   // Stored before showUnitManagementListUi, which takes no
                                   // argument, so the view reads the list back through the
                                   // getters.
                                   mUnitManagementBeanList = unitManagementBeen;
                                   getView().showUnitManagementListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) return;

                                // Even when the shared helper handles the exception, the view
                                // still lands on the failure page.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailUnitManagementListUi();
                                    return;
                                }

                                // NoSuchElementException shows the empty page rather than an
                                // error.
                                if (throwable instanceof NoSuchElementException) {
                                    //show empty page
                                    getView().showEmptyUnitManagementListUi();

                                    return;
                                }
                                if (throwable instanceof ErrorCodeException) {
                                    //show Error Code UI
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus))
                                        return;

                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // State code 2003 is handled like an empty result: the empty
                                    // page is shown and stateMsg is not displayed.
                                    if ( 2003== stateCode) {
                                        getView().showEmptyUnitManagementListUi();
                                        return;
                                    }
                                    // Other codes show the server's state message first, then
                                    // switch to the failure page.
                                    showInfo(stateMsg);
                                    getView().showFailUnitManagementListUi();

                                } else {
                                    // Errors without a request status get a generic toast, the
                                    // failure page and a stack trace.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    getView().showFailUnitManagementListUi();

                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        //取消所有订阅 防止资源浪费
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }




    public List<UnitManagementBean> getUnitManagementBeanList() {
        return mUnitManagementBeanList;
    }

    /**
     * Throws NullPointerException before the first successful load, and IndexOutOfBoundsException
     * for a position outside 0 to size-1. For example, with the 20 placeholder rows, position 20
     * is out of range.
     */
    public UnitManagementBean getUnitManagementBean8Position(int position){
        return mUnitManagementBeanList.get(position);
    }

    /**
     * Looks up the bean and passes it to the view. It does not check isViewAttached, so it needs
     * an attached view and a loaded list.
     */
    public void selectUnitManagement(int position) {
        UnitManagementBean unitManagementBean = getUnitManagementBean8Position(position);
        getView().showSelectedUnitManagementUiAction(unitManagementBean);
    }

    /**
     * Throws NullPointerException while the list is still null, so it is only usable after a
     * successful load.
     */
    public int getUnitManagementListSize() {
        return mUnitManagementBeanList.size();
    }
}
