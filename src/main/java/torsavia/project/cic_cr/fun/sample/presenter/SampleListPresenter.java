/*
 * Loads a single list of samples from the shared data model and moves a SampleListView through
 * loading, list, empty and failed states. updateSampleList keeps the last successful list in
 * mSampleBeanList, which the size, position and selection methods read. The loading UI appears
 * only before the first success, so a refresh keeps the old list on screen. Errors are split into
 * helper-handled, no-data, server-coded and other cases, and state code 2003 counts as empty.
 * detachView cancels the newest request.
 */
package torsavia.project.cic_cr.fun.sample.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleListPresenter extends BasePresenter<SampleListView>{
    List<SampleBean> mSampleBeanList;
    private String mSampleId;
    private Subscription mSubscription;

    public SampleListPresenter(String sampleId) {
        super();
        mSampleId = sampleId;
    }

    public void updateSampleList(){
        if(!isViewAttached()){
            return;
        }
        // Only the first load shows a loading state; later refreshes leave the current list
        // visible until the new one arrives.
        if(mSampleBeanList == null){
            getView().showLoadingSampleListUi();
        }

        SampleServerInterface.GetSampleListArg arg = new SampleServerInterface.GetSampleListArg(mSampleId);
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjListObservable(arg).Observable()
                .subscribe(new Action1<List<SampleBean>>() {
                    @Override
                    public void call(List<SampleBean> sampleBeanList) {
                        if(!isViewAttached()){
                            return;
                        }
                        // The whole list is replaced, never merged, and only while a view is
                        // attached.
                        mSampleBeanList = sampleBeanList;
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
                            getView().showFailSampleListUi();
                            return;
                        }

                        //没有数据，显示空列表
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptySampleListUi();
                            return;
                        }
                        // The fail UI is shown before the server code is read, so for code 2003
                        // the view gets fail and then empty, and ends on the empty list.
                        getView().showFailSampleListUi();
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            //2003 空
                            if(stateCode != 2003) {
                                // Any code other than 2003 shows the server's state message.
                                showInfo(stateMsg);
                                return;
                            } else {
                                getView().showEmptySampleListUi();
                                return;
                            }
                        }
                        // Errors that are not ErrorCodeException show a generic failed-to-get-data
                        // message and print their stack trace.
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
        // Null until the first successful load.
        return mSampleBeanList;
    }

    public SampleBean getSampleBean8Position(int position){
        // Needs a prior successful load; a position outside 0 to size minus 1 makes List.get throw
        // IndexOutOfBoundsException.
        return mSampleBeanList.get(position);
    }

    public void selectSample(int position){
        SampleBean result = getSampleBean8Position(position);
        // Calls the view without an attach check, so a view must be attached and a list must be
        // loaded.
        getView().showSelectedSampleUiAction(result);
    }

    public int getSampleListSize(){
        // Reads the stored list, so it needs a prior successful load.
        return mSampleBeanList.size();
    }

}
