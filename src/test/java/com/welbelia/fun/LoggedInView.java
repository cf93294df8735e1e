/*
 * A UserBadAuthorityView for presenter tests that always answers with the same user U1 and records
 * shown message texts in infos, in the order they were shown. Texts shown as info, warning or
 * error are recorded, and dialog texts too. Builder dialogs, the loading dialog and the authority
 * outcomes (no user, kicked out, rejected, invalidated) do nothing. logInToTheApp stores the same
 * id and token as the app's saved login, so app pages and the presenter see one user.
 */
package com.welbelia.fun;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

/**
 * A page with a logged-in user, for the presenters the app's pages host: it hands over the user
 * and keeps the messages shown.
 */
public class LoggedInView implements UserBadAuthorityView<UserInterface> {
    /**
     * One instance for the view's lifetime; getUser_2 and showUserLoginUiAction both hand out this
     * same object.
     */
    public final UserHK user = new UserHK();
    /**
     * Holds only message texts: for showDialog with a title the title is dropped, so assertions
     * compare against the message alone.
     */
    public final List<String> infos = new ArrayList<>();

    public LoggedInView() {
        user.setUserId("U1");
        user.setUserToken("TOKEN-U1");
    }

    /**
     * The same user logged in to the app, as its login page stores it, for the app's own pages.
     */
    public static void logInToTheApp() {
        // Only id and token are set; commitSave stores this bean as the app's login, matching the
        // view's user so both report TOKEN-U1.
        UserLoginBean user = new UserLoginBean();
        user.setUserId("U1");
        user.setUserToken("TOKEN-U1");
        user.commitSave();
    }

    @Override public UserInterface getUser_2() { return user; }
    /**
     * Emits the same user at once, so a presenter waiting for a re-login goes on without any login
     * page.
     */
    @Override public Observable<UserInterface> showUserLoginUiAction() { return Observable.<UserInterface>just(user); }
    @Override public void showUserNoExistUiAction() { }
    @Override public void showKickOutUiAction(String stateMsg) { }
    @Override public void showPermissionRejectUiAction(String stateMsg) { }
    @Override public void showIdentityInvalidationUiAction(String stateMsg) { }
    /**
     * Resources come from the Robolectric application, so getResourceString works without an
     * activity.
     */
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    /**
     * Both showDialog text overloads add their message to infos, like showInfo, showWarning and
     * showError.
     */
    @Override public void showDialog(String message) { infos.add(message); }
    @Override public void showDialog(String title, String message) { infos.add(message); }
    @Override public void showDialog(AlertDialog.Builder builder) { }
    @Override public void dismissLoadingDialog() { }
    @Override public void showLoadingDialog(boolean isCancelable) { }
    @Override public void hideDialog() { }
    @Override public void showInfo(String info) { infos.add(info); }
    @Override public void showWarning(String warning) { infos.add(warning); }
    @Override public void showError(String error) { infos.add(error); }
    @Override public String getResourceString(int resId) { return getContext().getString(resId); }
    @Override public String getResourceString(int resId, Object... args) { return getContext().getString(resId, args); }
}
