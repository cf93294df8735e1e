/*
 * Callback contract for the GetCicCoinDisclaimerInfo request: the implementing view receives
 * exactly one of two callbacks, success or failure, each carrying the request argument so it can
 * tell which call answered.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.view.inter;

import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.OtherServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetCicCoinDisclaimerInfoView extends BaseView {
    /**
     * 獲取GetCicCoinDisclaimerInfo成功的接口
     *
     * @param arg       Server interface
     * @param resultBean GetCicCoinDisclaimerInfo result bean
     */
    public void showGetCicCoinDisclaimerInfoSuccUi(OtherServerInterface.GetCicCoinDisclaimerInfoArg arg, ResultBean resultBean);

    /**
     * 獲取GetCicCoinDisclaimerInfo失敗的接口
     *
     * @param arg Server interface
     */
    public void showGetCicCoinDisclaimerInfoFailUi(OtherServerInterface.GetCicCoinDisclaimerInfoArg arg);

}
