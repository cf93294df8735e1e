/*
 * Decides what one push or inbox message leads to and drives the attached view to carry it out.
 * The e-commerce handler sees the message first; if it takes it, the page just closes. Otherwise
 * the class id picks a branch: an alert dialog, marking the message read and opening an app page,
 * asking before doing so, or launching a repair, news or shop screen. attachView must run before
 * handling, since every branch uses the context or view. Two helper presenters are attached to the
 * same view.
 */
package torsavia.project.cic_cr.pub.pushMsg.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.basic.AppBaseApplication;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.cbNews.impl.view.activity.CbNewsActivity;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.mvp.BasePresenter;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.pushMsg.model.bean.PushMsgBean;
import torsavia.project.cic_cr.pub.pushMsg.view.inter.PushMsgView;
import torsavia.project.cic_cr.shop.ShopClassListActivity;

public class PushMsgPresenter extends BasePresenter<PushMsgView> {

    /**
     * Fixed for the presenter's life; every branch reads class id, message id and alert text from
     * it.
     */
    private final PushMsgBean mPushMsgBean;
    /**
     * Marks the message read in the inbox before its page is opened.
     */
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;

    public PushMsgPresenter(PushMsgBean pushMsgBean) {
        mPushMsgBean = pushMsgBean;
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
    }

    @Override
    public void attachView(PushMsgView view) {
        super.attachView(view);

        mAppPageStarterPresenter.attachView(view);
        // The helpers attach to this same view, which implements their view interfaces too.
        mInboxMsgOperationPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mAppPageStarterPresenter.detachView(retainInstance);
    }

    /**
     * Class id of a plain alert: only a dialog with the text is shown.
     */
    private static final int MESSAGE_PUSH = 0;
    /**
     * Class id that is handled exactly like 10001.
     */
    private static final int WEBURL_PUSH = 100;
    private AppPageStarterPresenter mAppPageStarterPresenter;

    /**
     * Push-tap entry: class 10002 asks before opening, and the page closes after the cancel button
     * or an opened page.
     */
    public void startHandling4Jpush(){
        startHandling1(true,true);
    }

    /**
     * Inbox entry: class 10002 opens at once, and the cancel button or an opened page leaves this
     * page open.
     */
    public void startHandling4InboxMsg(){
        startHandling1(false,false);
    }
    /**
     * isCanCheck only matters for class 10002; isClosePage governs the cancel button and opened
     * pages, while cancelling a dialog with back or an outside tap always closes the page.
     */
    public void startHandling1(boolean isCanCheck,boolean isClosePage) {

        final int classId = mPushMsgBean.getClassId();
        final String msgId = mPushMsgBean.getMsgId();
        final String alertStr = mPushMsgBean.getAlertStr();
        // A true result means the e-commerce handler took the message, so nothing below runs.
        if (ECommerce.dealPushMessage(getContext(),classId,msgId)){//处理电商消息
            getView().closePage();
            return;
        }

        // Application context starts the repair list, news and shop screens, which then live
        // outside this page.
        AppBaseApplication application = AppApplication.getContext();
        switch (classId) {
            // Returns right after showing the dialog, so the page stays up until the dialog's
            // callbacks close it.
            case MESSAGE_PUSH:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog can outlive the view, e.g. after onDestroy detaches
                                // it, so callbacks stop if nothing is attached.
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (isClosePage) {
                                    getView().closePage();
                                }
                            }
                        })
                        .setMessage(alertStr)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().closePage();
                            }
                        });

                showDialog(builder);
                return;
            case WEBURL_PUSH:
            case 10001:
                // Dialog only if the id contains "showLocalDialog" and there is alert text; the
                // page's start(context, msgId) sets empty text, so that path always opens the
                // page.
                if ((msgId.contains("showLocalDialog")) && (!TextUtils.isEmpty(alertStr))) {
                    builder = new AlertDialog.Builder(getContext())
                            .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    if (isClosePage) {
                                        getView().closePage();
                                    }
                                }
                            })
                            .setMessage(alertStr)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    getView().closePage();
                                }
                            });

                    showDialog(builder);
                    return;
                }else {
                    // Marks the message read, class id passed as a string, before opening the page
                    // named by the message id.
                    mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),mPushMsgBean.getMsgId(),mPushMsgBean.getAlertStr());
                    mAppPageStarterPresenter.startAppPage(msgId);
                    if (isClosePage) {
                        getView().closePage();
                    }
                    return;
                }

            case 10002: {
                // Inbox path: no question, open the page right away as for 10001.
                if (!isCanCheck){
                    mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),mPushMsgBean.getMsgId(),mPushMsgBean.getAlertStr());
                    mAppPageStarterPresenter.startAppPage(msgId);
                    if (isClosePage) {
                        getView().closePage();
                    }
                    return;
                }
                    // Push path: cancel only dismisses, while the check button marks the message
                    // read and opens its page.
                    builder = new AlertDialog.Builder(getContext())
                            .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    if (isClosePage) {
                                        getView().closePage();
                                    }
                                }
                            })
                        .setPositiveButton(R.string.push_btn_check, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),mPushMsgBean.getMsgId(),mPushMsgBean.getAlertStr());
                                mAppPageStarterPresenter.startAppPage(msgId);
                                if (isClosePage) {
                                    getView().closePage();
                                }
                            }
                        })
                        .setMessage(alertStr)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().closePage();
                            }
                        });

                showDialog(builder);
                return;
            }
            case 1://故障维修
            case 2:

                // Class 2 shows repair detail for this message id through the view; class 1 opens
                // the clerk malfunction list.
                if (classId!=1){
                    getView().showRepairDetailUi(msgId);
                }else {
                    MalfunctionModule.getInstance().startClerkMalfunctionListPage(application);
                }
                break;
            // Classes 3, 5 and 6 all open the news screen; 4 opens the shop list.
            case 3://新闻
                CbNewsActivity.start(application) ;
                break;
            case 4:
                ShopClassListActivity.start(application);
                break;
            case 5:
                CbNewsActivity.start(application) ;
                break;
            case 6:
                CbNewsActivity.start(application) ;
                break;
            // Unknown class ids launch nothing and just close the page.
            default:
                break;
        }
        // Reached only by the cases that break; these close the page whatever isClosePage says.
        getView().closePage();
    }

}
