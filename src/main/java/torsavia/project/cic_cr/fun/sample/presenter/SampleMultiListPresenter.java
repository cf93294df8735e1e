/*
 * Pages through a sample list whose pages accumulate in a multi-page cache held by the shared,
 * static data model, not in this presenter. Only one page request runs at a time: an active
 * mSubscription works as an in-flight flag, so getSampleList8Page skips while it is active.
 * reLoadFirstPage cancels the request, clears the cache and starts again at page 1. loadNextPage
 * asks the cache for the next page number and stops once the cache reports the end. The accessors
 * read straight from the cache, so anything else using the same data model sees the same items.
 */
package torsavia.project.cic_cr.fun.sample.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleDataModel;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleMultiListPresenter extends BasePresenter<SampleMultiListView>{

    private String mSampleId;
    private Subscription mSubscription;

    public SampleMultiListPresenter(String sampleId) {
        super();
        mSampleId = sampleId;
    }

    /**
     * Reloads only when nothing is cached and no request is running; a non-empty cache is left as
     * it is.
     */
    public void checkRefresh(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
        if(sampleMultiPageCache.isEmpty()){
            reLoadFirstPage();
        }
    }


    /**
     * 刷新第一页
     */
    public void reLoadFirstPage(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            // Cancelling first matters: a still-active request would make getSampleList8Page skip
            // the reload.
            mSubscription.unsubscribe();
        }
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
        // The view is refreshed while the cache is empty, before page 1 arrives.
        getView().showSampleListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        // Pages count from 1 here.
        getSampleList8Page(1);
    }

    /**
     * 加载下一页，已到末页则不加载
     */
    public void loadNextPage(){
        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();
        // Once the cache reports the end, further calls do nothing, so scrolling past the last
        // page sends no more requests.
        if(sampleMultiPageCache.isReachEnd()){
            return;
        }
        getSampleList8Page(sampleMultiPageCache.getNextPagination());
    }

    /**
     * 拉取某一页的列表数据
     * @param pagination page
     */
    public void getSampleList8Page(int pagination) {

        if(!isViewAttached()){
            return;
        }
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            //上一次请求还没完成，就略过
            return;
        }

        // The argument carries only the id; the page number is passed separately.
        SampleServerInterface.GetSampleMultiListArg arg = new SampleServerInterface.GetSampleMultiListArg(mSampleId);

        // The three flags go to showLoadingSampleListUi as (cache empty, true, false) when a
        // request starts, (false, false, false) on success or an ordinary failure, and (false,
        // false, true) when no data came back or the code was 2003.
        boolean isLoadingComplete = SampleDataManager.sSampleDataModel.getSampleMultiPageCache().isEmpty();
        getView().showLoadingSampleListUi(isLoadingComplete, true, false);
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjMultiListObservable(pagination, arg).Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                    @Override
                    public void call(List<SampleBean> sampleBeanList) {
                        if(!isViewAttached()){
                            return;
                        }
                        // The received page is not used here; this presenter passes items to the
                        // view only through the cache-backed accessors below.
                        getView().showLoadingSampleListUi(false, false, false);
                        getView().showSampleListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }

                        //错误处理
                        //通用处理
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showLoadingSampleListUi(false, false, false);
                            getView().showFailSampleListUi();
                            return;
                        }


                        SampleDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = SampleDataManager.sSampleDataModel.getSampleMultiPageCache();


                        //没有数据，缓存为空时显示空列表
                        if(throwable instanceof NoSuchElementException){
                            // No data on a later page keeps the existing list. For example, if
                            // page 3 returns nothing, only loading ends, while an empty cache
                            // after page 1 also shows the empty list.
                            getView().showLoadingSampleListUi(false, false, true);
                            if(sampleMultiPageCache.isEmpty()){
                                getView().showEmptySampleListUi();
                            }
                            return;
                        }
                        getView().showLoadingSampleListUi(false, false, false);

                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            //2003 空
                            if(stateCode != 2003) {
                                // Codes other than 2003 show the fail UI and the server's state
                                // message.
                                getView().showFailSampleListUi();
                                showInfo(stateMsg);
                                return;
                            } else {
                                // Code 2003 is handled exactly like the no-data case above.
                                getView().showLoadingSampleListUi(false, false, true);
                                if(sampleMultiPageCache.isEmpty()){
                                    getView().showEmptySampleListUi();
                                }
                                return;
                            }
                        }
                        // Errors that are not ErrorCodeException show the fail UI, a generic
                        // message and a printed stack trace.
                        getView().showFailSampleListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });

    }



    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    //===============


    public List<SampleBean> getSampleBeanList() {
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjList();
    }

    public SampleBean getSampleBean8Position(int position){
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position){
        SampleBean result = getSampleBean8Position(position);
        // The cache lookup can give null, so the selection is dropped instead of being passed to
        // the view.
        if(result == null){
            return;
        }
        getView().showSelectedSampleUiAction(result);
    }

    public int getSampleBeanListSize(){
        return SampleDataManager.sSampleDataModel.getSampleMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Unlike reLoadFirstPage, this neither cancels a running request nor refreshes the view.
        SampleDataManager.sSampleDataModel.destroyBuzObjMultiCache();
    }
}
