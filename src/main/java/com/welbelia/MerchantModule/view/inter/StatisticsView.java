/*
 * Marker interface with no members that views implement to take part in statistics.
 */
package com.welbelia.MerchantModule.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface StatisticsView extends BaseView{
}
