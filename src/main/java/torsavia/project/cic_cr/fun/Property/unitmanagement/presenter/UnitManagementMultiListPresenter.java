/*
 * Runs a paged list of unit-management items whose pages sit in a shared static cache on
 * sUnitManagementDataModel, and keeps the view's loading, list, empty and failure states in step
 * with it. mSubscription holds the one request allowed at a time. reLoadFirstPage clears the cache
 * and fetches page 1, and loadNextPage asks the cache for the next page number until it reports
 * the end. Errors are sorted into common exceptions, end of list (NoSuchElementException or state
 * code 2003), bad authority, other server codes and anything else. The accessors read items
 * straight from the cache, and the success callback ignores the page it receives.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataModel;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

import static torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataManager.sUnitManagementDataModel;

public class UnitManagementMultiListPresenter extends BasePresenter< UnitManagementMultiListView > {




    /**
     * In-flight page request; while it is not unsubscribed it acts as a busy flag, so checkRefresh
     * and getUnitManagementList8Page return early.
     */
    private Subscription mSubscription ;
    private String mUnitManagementStatusId ;
    /**
     * Built once in the constructor from the status id and passed with every page request, so all
     * pages of one presenter use the same argument object.
     */
    private final UnitManagementServerInterface.GetUnitManagementMultiListArg lArg ;

    public UnitManagementServerInterface.GetUnitManagementMultiListArg getlArg() {
        return lArg;
    }

    public UnitManagementMultiListPresenter(String mUnitManagementStatusId) {
        this.mUnitManagementStatusId = mUnitManagementStatusId ;
        lArg = new UnitManagementServerInterface.GetUnitManagementMultiListArg( this.mUnitManagementStatusId  ) ;
    }

    /**
     * Loads page 1 only when nothing is running and the shared cache is empty; a non-empty cache
     * is kept, so pages loaded earlier stay on screen.
     */
    public void checkRefresh() {
        if ( mSubscription != null && ! mSubscription.isUnsubscribed() ) {
            return;
        }
        if ( sUnitManagementDataModel.getUnitManagementMultiPageCache().isEmpty() ) {
            reLoadFirstPage();
        }
    }

    /**
     * Cancels a running request first, because the busy check in getUnitManagementList8Page would
     * otherwise drop the page-1 load; the cache is then cleared before the list UI is shown.
     */
    public void reLoadFirstPage() {
        if ( mSubscription != null && ! mSubscription.isUnsubscribed() ) {
            mSubscription.unsubscribe();
        }
        sUnitManagementDataModel.destroyBuzObjMultiCache();
        getView().showUnitManagementListUi() ;
        loadFirstPage();
    }
    private void loadFirstPage() {
        getUnitManagementList8Page( 1 ) ;
    }
    /**
     * Stops once the cache reports the end; otherwise the cache itself supplies the page number to
     * request.
     */
    public void loadNextPage() {
        UnitManagementDataModel.UnitManagementMultiPageBuzObjCache unitManagementMultiPageCache = sUnitManagementDataModel.getUnitManagementMultiPageCache() ;
        if ( unitManagementMultiPageCache.isReachEnd() ) {
            return;
        }
        int nextPagination = unitManagementMultiPageCache.getNextPagination() ;
        getUnitManagementList8Page( nextPagination ) ;
    }


    /**
     * Needs an attached view and no running request; a call made while a request is in flight is
     * dropped, not queued.
     */
    public void getUnitManagementList8Page( final int page ) {



        if ( ! isViewAttached() ) {
            return;
        }

        if ( mSubscription != null && ! mSubscription.isUnsubscribed() ) {
            return;
        }

        // The first loading flag is true only when the cache holds nothing, which is the
        // first-page case, so a full reload can be told apart from appending a page.
        boolean emptyRelaod = sUnitManagementDataModel.getUnitManagementMultiPageCache().isEmpty() ;
        getView().showLoadingUnitManagementListUi( emptyRelaod, true, false);

        mSubscription = sUnitManagementDataModel.getBuzObjMultiListObservable(page , lArg )
                .Observable()
                .subscribe( new Action1< List< UnitManagementBean > >() {
                    @Override
                    public void call(final List< UnitManagementBean > pageList) {


                        if ( ! isViewAttached() ) { return; }

                        // All three flags false clears the loading state; the list is then shown
                        // from the cache, not from pageList.
                        getView().showLoadingUnitManagementListUi(false , false , false );

                        getView().showUnitManagementListUi() ;


                    }
                }, new Action1< Throwable >() {
                    @Override
                    public void call(Throwable throwable) {

                        if ( ! isViewAttached() ) {
                            return;
                        }


                        // Common exceptions are handled inside ModelSourceExceptionUtils; here
                        // only the loading state is reset and the failure UI shown.
                        if ( ModelSourceExceptionUtils.dealCommonException( throwable , getView() ) ) {
                            getView().showLoadingUnitManagementListUi(false , false , false );
                            getView().showFailUnitManagementListUi() ;
                            return ;
                        }



                        UnitManagementDataModel.UnitManagementMultiPageBuzObjCache unitManagementMultiPageCache = sUnitManagementDataModel.getUnitManagementMultiPageCache() ;


                        // Treated as reaching the end: the third flag true marks it, and if the
                        // cache is still empty at that point even page 1 had no items.
                        if ( throwable instanceof NoSuchElementException ) {
                            getView().showLoadingUnitManagementListUi(false , false , true );
                            // 触底
                            // 直接显示
                            // 当首次就触底时 显示空界面
                            if ( unitManagementMultiPageCache.isEmpty() ) {
                                // 如果是触底状态下, 直接显示空
                                // 则空状态界面显示
                                getView().showEmptyUnitManagementListUi() ;
                            }
                            return;
                        }



                        if ( throwable instanceof ErrorCodeException ) {
                            RequestStatus requestStatus = ( ( ErrorCodeException ) throwable ).getRequestStatus() ;
                            // 如果判断错误是坏权限
                            if ( CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView( ( UserBadAuthorityView ) getView() , requestStatus ) ) {
                                return ;
                            }
                            int stateCode = requestStatus.getStateCode() ;
                            String stateMsg = requestStatus.getStateMsg() ;
                            // 2003: 已到列表末尾
                            if ( stateCode == 2003 ) {
                                // Same handling as the NoSuchElementException branch above.
                                getView().showLoadingUnitManagementListUi( false , false , true );
                                if ( unitManagementMultiPageCache.isEmpty() ) {
                                    // 如果是触底状态下, 直接显示空
                                    // 则空状态界面显示
                                    getView().showEmptyUnitManagementListUi() ;
                                }
                            } else {
                                // Any other server code shows the failure UI plus the server's own
                                // state message.
                                getView().showLoadingUnitManagementListUi(false , false , false );
                                getView().showFailUnitManagementListUi() ;
                                showInfo( stateMsg );
                            }
                            return;
                        }


                        // Fallback for every other throwable: the stock failed-to-get-data text is
                        // shown and the stack trace is printed.
                        getView().showLoadingUnitManagementListUi(false , false , false );
                        getView().showFailUnitManagementListUi() ;
                        showInfo( R.string.util_toast_failed_get_data );
                        throwable.printStackTrace();

                    }
                });
    }

    /**
     * Cancels the running request on detach; the callbacks also check isViewAttached in case they
     * fire.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if ( mSubscription != null && ! mSubscription.isUnsubscribed() ) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * Returns what the shared cache holds, so after clearCache or reLoadFirstPage it reflects the
     * cleared cache.
     */
    public List<UnitManagementBean> getUnitManagementBeanList() {
        return sUnitManagementDataModel.getUnitManagementMultiPageCache().getPageBuzObjList();
    }

    public UnitManagementBean getUnitManagementBean8Position(final int position ) {
        return sUnitManagementDataModel.getUnitManagementMultiPageCache().getPageBuzObj8Position( position );
    }

    /**
     * A null bean from the cache for this position is ignored, and the view is told nothing.
     */
    public void selectUnitManagement(final int position) {
        UnitManagementBean unitManagementBean = getUnitManagementBean8Position( position );
        if ( unitManagementBean == null ) {
            return;
        }

        getView().showSelectedUnitManagementUiAction(unitManagementBean) ;

    }



    public int getUnitManagementListSize() {
        return sUnitManagementDataModel.getUnitManagementMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache only; unlike reLoadFirstPage it neither cancels a running request
     * nor updates the view.
     */
    public void clearCache() {
        sUnitManagementDataModel.destroyBuzObjMultiCache();
    }
}
