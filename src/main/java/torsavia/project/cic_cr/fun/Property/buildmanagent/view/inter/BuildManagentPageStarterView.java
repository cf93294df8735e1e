package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 *
 * 定义本模块页面跳转所需的接口
 */
public interface BuildManagentPageStarterView extends AppPageStarterView {
    /** 退出或关闭模块
     */
    void exitBuildManagentModule();

    /**
     * Goes back one page.
     */
    void pageBack();

    /**回退指定页数的页面
     *
     * @param pageNum   指定退出页面的数量
     */
    void goBackPage(int pageNum);

    /** 开启任务工单列表界面
     * @param <T>
     * @param from  拉起源上下文
     * @param target  拉起目标
     * @return  打开结果
     */
    <T extends Fragment> Observable<Result<T>> showBuildManagentListPage(Context from, T target);

    /** 开启任务工单详情界面
     * @param <T>
     * @param from  拉起源上下文
     * @param target  拉起目标
     * @return  打开结果
     */
    <T extends Fragment> Observable<Result<T>> showBuildManagentDetailPage(Context from, T target, String BuildManagentId);

}
