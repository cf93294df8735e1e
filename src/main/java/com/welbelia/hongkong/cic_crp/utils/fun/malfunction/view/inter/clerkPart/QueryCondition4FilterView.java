/*
 * Filter screen contract: renders a MalfunctionListQueryCondition either in full or as its search
 * time, and inherits both date-time picker contracts.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart;

import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.utils.mvp.BaseView;

//故障-筛选的查询条件
public interface QueryCondition4FilterView
        extends BaseView,
        DateTimePickerView,
        DateTimePickerView1 {

    void showQueryConditionDetailUi(MalfunctionListQueryCondition queryCondition);

    void showSearchTimeUi(MalfunctionListQueryCondition queryCondition);
}
