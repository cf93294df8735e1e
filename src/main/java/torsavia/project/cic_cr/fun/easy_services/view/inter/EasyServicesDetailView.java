/*
 * Declares the four screen states the detail presenter drives: loading, content for a URL type,
 * empty data and failure.
 */
package torsavia.project.cic_cr.fun.easy_services.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EasyServicesDetailView extends BaseView {

    /** 展示加载数据过程的ui **/
    void showLoadingEasyServicesDetailUi();

    /** 展示最终数据的ui **/
    void showEasyServicesDetailUi(int urlType);

    /** 展示空数据的ui **/
    void showEmptyEasyServicesDetailUi();

    /** 展示获取数据失败的ui **/
    void showFailEasyServicesDetailUi();
}
