/*
 * Screen states for loading an About Us detail, with one callback for each state.
 */
package torsavia.project.cic_cr.fun.about_us.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface AboutUsView extends BaseView {
    //展示正在加载中状态
    void showLoadingSampleDetailUi();

    //展示示例详情
    void showSampleDetailUi();

    //展示示例详情为空
    void showEmptySampleDetailUi();

    //展示示例详情失败
    void showFailSampleDetailUi();

}
