/*
 * Presenter for the QR result page that owns an AppPageStarterPresenter and keeps it attached to
 * the same view. attachView and detachView forward to both presenters, so the page can start app
 * pages through getAppPageStarterPresenter while attached.
 */
package torsavia.project.cic_cr.fun.qrScanner.presenter;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.mvp.BasePresenter;

import torsavia.project.cic_cr.fun.qrScanner.view.inter.QrCodeResultView;

public class QrCodeResultPresenter extends BasePresenter<QrCodeResultView> {
    private AppPageStarterPresenter mAppPageStarterPresenter;

    public QrCodeResultPresenter() {
        mAppPageStarterPresenter = new AppPageStarterPresenter();
    }

    @Override
    public void attachView(QrCodeResultView view) {
        super.attachView(view);
        // The view also implements AppPageStarterView, which lets one activity serve as the view
        // for both presenters.
        mAppPageStarterPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Detached with the same flag as the parent so both presenters end their view link
        // together.
        mAppPageStarterPresenter.detachView(retainInstance);
    }

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }
}
