package torsavia.project.cic_cr.fun.ECard.Merchant.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 标题栏
 */

public interface MerchantTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
//    activity必须有且只有一个标题栏

    /**
     * 设置搜索按钮的响应
     */
    public T clickSearch(View.OnClickListener listener);

    /**
     * 显示搜索按钮
     */
    public T showSearch(boolean show);

    /**
     * 设置保存按钮的响应
     */
    @Override
    public T clickSave(View.OnClickListener listener);

    /**
     * 显示保存按钮
     */
    @Override
    public T showSave(boolean show);
}
