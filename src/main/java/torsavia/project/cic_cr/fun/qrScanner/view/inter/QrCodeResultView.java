/*
 * View contract for the QR result page, combining the base view with page-starting callbacks.
 */
package torsavia.project.cic_cr.fun.qrScanner.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BaseView;

public interface QrCodeResultView
        extends BaseView
        , AppPageStarterView {
}
