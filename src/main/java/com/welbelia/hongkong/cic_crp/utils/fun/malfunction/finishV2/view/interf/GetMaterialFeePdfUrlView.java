/*
 * Presenter callbacks for a view: one shows charge-fee settings from an OtherInfoBean, the other
 * opens a PDF page for a URL.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.view.interf;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model.bean.OtherInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetMaterialFeePdfUrlView extends BaseView {
    void showChargeFeeSettingsUI(OtherInfoBean bean);

    void go2PdfPage(String imgUrl);
}
