/*
 * Marker view contract with no members beyond BaseView.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EmOperationsView  extends BaseView {
}
