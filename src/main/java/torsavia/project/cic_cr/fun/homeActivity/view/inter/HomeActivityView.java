/*
 * Lets the home page's presenter show or hide the event entrance and open the event page by URL,
 * on top of the base view and the bad-authority user callbacks.
 */
package torsavia.project.cic_cr.fun.homeActivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The home page's event entrance: whether it shows, and opening the event page.
 */
public interface HomeActivityView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showActivityEntranceOrNot(boolean show);

    void go2CarnivalActivity(String url);
}
