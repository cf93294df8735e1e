/*
 * Presenter for the disclaimer flow. It asks its view to show the disclaimer with a listener, then
 * maps confirm to showing the coin UI and close to closing it. More-details fetches the full text
 * through a nested GetCicCoinDisclaimerInfoPresenter, for which this class serves as the view. The
 * nested presenter is created in attachView and detached in detachView, so entering the flow and
 * its callbacks rely on being attached.
 */
package com.welbelia.fun.ciccoin.view.base.page;

import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.presenter.GetCicCoinDisclaimerInfoPresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter.GetCicCoinDisclaimerInfoView;
import com.welbelia.utils.mvp.BasePresenter;

public class CICCoinDisclaimerPresenter extends BasePresenter<CICCoinDisclaimerView> implements GetCicCoinDisclaimerInfoView {
    /**
     * A new instance is created on every attachView, replacing any earlier one.
     */
    private GetCicCoinDisclaimerInfoPresenter mGetCicCoinDisclaimerInfoPresenter;

    @Override
    public void attachView(CICCoinDisclaimerView view) {
        super.attachView(view);
        initGetCicCoinDisclaimerInfoPresenter();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        detachGetCicCoinDisclaimerInfoPresenter();
    }

    /**
     * 进入点数功能
     */
    public void enterCICCoinWithDisclaimer() {
        CICCoinDisclaimerView.ViewLister viewLister = new CICCoinDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean remindNextTime) {
                // Confirm shows the coin UI whatever value remindNextTime holds.
                getView().showCICCoinUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                // The reply arrives through the two showGetCicCoinDisclaimerInfo callbacks below,
                // because this presenter is the nested presenter's view.
                mGetCicCoinDisclaimerInfoPresenter.GetCicCoinDisclaimerInfo();
            }

            @Override
            public void onCloseBtnClick() {
                getView().closeCICCoinUiAction();
            }
        };
        // The listener calls getView() when each button fires, so events reach whichever view is
        // attached at that time.
        getView().showDisclaimerUi(viewLister, 4);
    }

    private void initGetCicCoinDisclaimerInfoPresenter() {
        mGetCicCoinDisclaimerInfoPresenter = new GetCicCoinDisclaimerInfoPresenter();
        mGetCicCoinDisclaimerInfoPresenter.attachView(this);
    }

    private void detachGetCicCoinDisclaimerInfoPresenter() {
        mGetCicCoinDisclaimerInfoPresenter.detachView(false);
    }

    @Override
    public void showGetCicCoinDisclaimerInfoSuccUi(OtherServerInterface.GetCicCoinDisclaimerInfoArg arg, ResultBean respObj) {
        // The result message holds the disclaimer as HTML, which is opened under the localized
        // disclaimer title.
        String htmlContent = respObj.getResultMessage();
        getView().openHtmlContent(htmlContent, getResourceString(R.string.ciccoin_disclaimer_title));
    }

    @Override
    public void showGetCicCoinDisclaimerInfoFailUi(OtherServerInterface.GetCicCoinDisclaimerInfoArg arg) {

    }
}
