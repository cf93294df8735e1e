/*
 * Callbacks for the three outcomes of loading the About Us home list: data, empty result or
 * failure.
 */
package torsavia.project.cic_cr.fun.about_us.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.about_us.model.bean.AboutUsHomeBean;

import java.util.ArrayList;

public interface AboutUsHomeView extends BaseView {

    void showHomeListSucc(ArrayList<AboutUsHomeBean> listsDatas);

    void showHomeListEmpty();

    void showHomeListFail();
}
