/*
 * Drives a paged list of member cards for one card id, keeping the pages in the static cache of
 * MemberCardDataManager.sMemberCardDataModel and telling the view which state to show: loading,
 * list, empty or failed. checkRefresh, reLoadFirstPage and loadNextPage all funnel into
 * getMemberCardList8Page, which lets only one request run at a time through mSubscription. The
 * success callback does not use the returned list; the view reads the cards back through the cache
 * accessors at the end. detachView cancels any request still running.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataModel;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MemberCardMultiListPresenter extends BasePresenter<MemberCardMultiListView> {

    /**
     * Fixed at construction and sent in the argument of every list request, whatever the page.
     */
    private String mMemberCardId;
    /**
     * A non-null, still-subscribed value means a load is in flight; every load path tests this
     * before starting or cancelling.
     */
    private Subscription mSubscription;

    public MemberCardMultiListPresenter(String memberCardId){
        mMemberCardId = memberCardId;
    }

    /**
     * 检查是否需要刷新数据，如果需要就转去刷新首页
     */
    public void checkRefresh(){
        // A running load is left alone, so the cache is not judged empty while its first page is
        // still arriving.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        // Only an empty cache triggers a reload; pages already cached are kept as they are.
        if(MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage(){
        // The running load must be cancelled here, or the guard in getMemberCardList8Page would
        // make the new first-page request return early.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // Clearing first makes the firstLoad check in getMemberCardList8Page see an empty cache.
        MemberCardDataManager.sMemberCardDataModel.destroyBuzObjMultiCache();
        getView().showMemberCardListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        getMemberCardList8Page(1);
    }

    public void loadNextPage(){
        MemberCardDataModel.MemberCardMultiPageBuzObjCache cache = MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache();
        // Once the cache reports its end, nothing is requested, so further scrolling does nothing.
        if(cache.isReachEnd()){
            return ;
        }
        getMemberCardList8Page(cache.getNextPagination());
    }

    /**
     * 获取指定页的会员卡列表
     */
    public void getMemberCardList8Page(int page){
        if(!isViewAttached()){
            return;
        }
        // A second request is dropped, not queued; for example, loadNextPage while page 1 is
        // loading does nothing.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        MemberCardServerInterface.GetMemberCardMultiListArg arg = new MemberCardServerInterface.GetMemberCardMultiListArg(
                mMemberCardId);
        // True only when nothing is cached yet; it is passed as the first flag of the loading UI.
        boolean firstLoad = MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache().isEmpty();
        //显示正在加载页面
        getView().showLoadingMemberCardListUi(firstLoad,true,false);
        // Stored so that later calls and detachView can see this request.
        mSubscription = MemberCardDataManager.sMemberCardDataModel
                .getBuzObjMultiListObservable(page,arg).Observable()
                .subscribe(new Action1<List<MemberCardBean>>() {
                    @Override
                    public void call(List<MemberCardBean> list) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showLoadingMemberCardListUi(false,false,false);
                        getView().showMemberCardListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        //展示异常页面
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showLoadingMemberCardListUi(false,false,false);
                            getView().showFailMemberCardListUi();
                            return;
                        }
                        MemberCardDataModel.MemberCardMultiPageBuzObjCache cache = MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache();
                        // NoSuchElementException marks the end of the data: the loading UI gets
                        // its third flag set, and the empty page appears only if no page is
                        // cached. A later page ending keeps the list on screen.
                        if(throwable instanceof NoSuchElementException){
                            //没有更多数据了
                            getView().showLoadingMemberCardListUi(false,false,true);
                            if(cache.isEmpty()){
                                getView().showEmptyMemberCardListUi();
                            }
                            return ;
                        }
                        getView().showLoadingMemberCardListUi(false,false,false);
                        getView().showFailMemberCardListUi();
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus info = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = info.getStateCode();
                            String msg = info.getStateMsg();
                            // Code 2003 shows the empty page after the failed page and returns
                            // with no message; any other code shows the server's message.
                            if(stateCode == 2003){
                                //该状态码按空列表处理
                                getView().showEmptyMemberCardListUi();
                                return ;
                            }
                            showInfo(msg);
                            return ;
                        }
                        // Errors of any other type get a generic toast and a printed stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops any later callbacks for a request started before detach.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取缓存中的会员卡列表
     */
    public List<MemberCardBean> getMemberCardBeanList() {
        return MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache().getPageBuzObjList();
    }

    public MemberCardBean getMemberCardBean8Position(int position){
        return MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectMemberCard(int position) {
        MemberCardBean memberCardBean = getMemberCardBean8Position(position);
        // A position the cache cannot resolve returns null and the selection is ignored.
        if(memberCardBean == null) {
            return;
        }
        getView().showSelectedMemberCardUiAction(memberCardBean);
    }

    /**
     * 获取缓存中MemberCard数目
     */
    public int getMemberCardBeanListSize(){
        return MemberCardDataManager.sMemberCardDataModel.getMemberCardMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Unlike reLoadFirstPage, this clears the shared cache without cancelling a running request or
     * updating the view.
     */
    public void clearCache(){
        MemberCardDataManager.sMemberCardDataModel.destroyBuzObjMultiCache();
    }
}
