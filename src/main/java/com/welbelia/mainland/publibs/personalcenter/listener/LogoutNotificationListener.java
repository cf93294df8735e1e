/*
 * Callback base class whose three methods do nothing, so a caller overrides only the events it
 * handles.
 */
package com.welbelia.mainland.publibs.personalcenter.listener;

import com.welbelia.mainland.publibs.personalcenter.User;

public class LogoutNotificationListener  {

    public void loginAgain(User user) {
    }

    public void Logout() {

    }


    public void LogoutCancle() {

    }
}
