/*
 * Drives the member card editing screen by acting as the view of an internal
 * MemberCardDetailPresenter. Detail callbacks decide which UploadMemberCardArg the editor is shown
 * with. A successful logged-in load replaces the arg with one built from the loaded bean; empty or
 * failed loads show the editor with the current arg. uploadEditedMemberCard() sends that arg and
 * closes the page when the result type is 1.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.presenter;

import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardDetailView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardEditorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Desc : 页面的Presenter
 */
public class MemberCardEditorPresenter extends BaseUserPresenter<MemberCardEditorView> implements MemberCardDetailView{

    /**
     * Callbacks from this inner presenter reach this presenter only after attachView() has run.
     */
    private final MemberCardDetailPresenter mMemberCardDetailPresenter;

    private Subscription mSubscription;

    /**
     * Starts as an arg built from the card id passed to the constructor. A logged-in load replaces
     * it with one built from the fetched bean.
     */
    private MemberCardServerInterface.UploadMemberCardArg mUploadBuzObjArg;

    public MemberCardEditorPresenter(String MemberCardId) {
        mUploadBuzObjArg = new MemberCardServerInterface.UploadMemberCardArg(MemberCardId);

        mMemberCardDetailPresenter = new MemberCardDetailPresenter();
    }

    @Override
    public void attachView(MemberCardEditorView view) {
        super.attachView(view);
        // Attaches this presenter as the inner presenter's view, so detail results arrive through
        // the MemberCardDetailView methods below.
        mMemberCardDetailPresenter.attachView(this);
    }

    public void updateMemberCardEditor() {
        mMemberCardDetailPresenter.updateMemberCardDetail();
    }

    private void updateMemberCardAddition() {
        if (!isViewAttached()) return;
        getView().showMemberCardAdditionUi();
    }

    public void uploadEditedMemberCard() {
        if (!isViewAttached()) return;

        getView().showLoadingMemberCardDetailUi();
        // Uploads mUploadBuzObjArg as it stands at call time.
        mSubscription = MemberCardDataManager.sMemberCardDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) return;
                        // Any result type other than 1 counts as a failed edit: a message is shown
                        // and the page stays open.
                        if (resultTypeBean.getType() != 1) {
                            getView().showInfo("编辑失败");
                            return;
                        }
                        getView().closePage();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        // Upload errors reuse the detail UI callbacks below, so fail and empty
                        // outcomes show the editor again with the current arg.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMemberCardDetailUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMemberCardDetailUi();
                        } else {
                            getView().showFailMemberCardDetailUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int statusCode = requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();

                                // 没有业务对应的错误码处理
                                showInfo(message);
                            } else {
                                // 没有业务对应的非业务错误错误码处理
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detaches the inner presenter first, which cancels its pending detail load along with
        // this presenter's upload.
        mMemberCardDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MemberCardServerInterface.UploadMemberCardArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * Left empty, so neither the detail load nor the upload shows a loading state on the editor
     * view.
     */
    @Override
    public void showLoadingMemberCardDetailUi() {

    }

    @Override
    public void showMemberCardDetailUi4Login() {
        // 登录获取用户数据成功显示详情
        MemberCardBean mMemberCardBean = mMemberCardDetailPresenter.getMemberCardBean();
        // Uses the bean the inner presenter stored just before this callback. The arg is replaced
        // even if the editor view has detached.
        mUploadBuzObjArg = new MemberCardServerInterface.UploadMemberCardArg(mMemberCardBean);

        if (!isViewAttached()) return;

        getView().showMemberCardModificationUi(mUploadBuzObjArg);
    }

    /**
     * Logged-out loads end here with no UI change, so the editor is not shown for them.
     */
    @Override
    public void showMemberCardDetailUi4Logout() {

    }

    @Override
    public void showEmptyMemberCardDetailUi() {
        if (!isViewAttached()) return;

        // 没有内容时显示编辑界面
        getView().showMemberCardModificationUi(mUploadBuzObjArg);
    }

    /**
     * A failed load still opens the editor, using the constructor's arg or one from an earlier
     * successful load.
     */
    @Override
    public void showFailMemberCardDetailUi() {
        if (!isViewAttached()) return;
        getView().showMemberCardModificationUi(mUploadBuzObjArg);
    }
}
