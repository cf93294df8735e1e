/*
 * View contract that declares nothing beyond what BaseView provides.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface SampleOperationsView extends BaseView {


}
