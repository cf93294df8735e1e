/*
 * Marker view type for floor operations; declares nothing beyond BaseView.
 */
package com.welbelia.basic.fun.locationSelection.floor.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface FloorOperationsView extends BaseView{
}
