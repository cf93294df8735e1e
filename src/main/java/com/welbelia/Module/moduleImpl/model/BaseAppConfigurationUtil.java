/*
 * Private helpers that read the logged-in user's name, nickname or address in the stored language
 * mode. Each returns null when no user is logged in by swallowing UserNotLoginException.
 * BaseAppConfiguration.getInstance still throws IllegalStateException before configuration setup.
 */
package com.welbelia.Module.moduleImpl.model;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;

public class BaseAppConfigurationUtil {
    private static String getUserName() {
        String userName = null;
        try {
            BaseAppConfiguration appConfiguration = BaseAppConfiguration.getInstance();
            // getLanguageMode logs on each read, so every call here also writes a log line.
            userName = appConfiguration.getUserLoginBean().getUserName8LanguageMode(appConfiguration.getLanguageMode());
        } catch (UserNotLoginException e) {
        }
        return userName;
    }

    private static String getNickName() {
        String nickname = null;
        try {
            BaseAppConfiguration appConfiguration = BaseAppConfiguration.getInstance();
            nickname = appConfiguration.getUserLoginBean().getNickName8LanguageMode(appConfiguration.getLanguageMode());
        } catch (UserNotLoginException e) {
        }
        return nickname;
    }

    private static String getUserAddress() {
        String address = null;
        try {
            BaseAppConfiguration appConfiguration = BaseAppConfiguration.getInstance();
            address = appConfiguration.getUserLoginBean().getAddress8LanguageMode(appConfiguration.getLanguageMode());
        } catch (UserNotLoginException e) {
        }
        return address;
    }
}
