/*
 * Success and failure callbacks for a WorkerDoArg request, plus the base-view and bad-authority
 * behaviour inherited for UserInterface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 维修工进行故障操作
 *
 */
public interface MalfunctionWorkerDoView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * Failure passes only the argument; success adds the ResultBean, so returned data arrives
     * together with the request it belongs to.
     */
    void showMalfunctionWorkerDoSuccUi(MalfunctionServerInterface.WorkerDoArg workerDoArg, ResultBean result);

    void showMalfunctionWorkerDoFailUi(MalfunctionServerInterface.WorkerDoArg workerDoArg);

}
