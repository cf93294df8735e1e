/*
 * Common contract for parsed update replies, so download code can read the version, update level,
 * download URL and locale-specific title and description without knowing which server bean it
 * holds.
 */
package com.welbelia.util.apkdownload.model.bean;

import java.io.Serializable;
import java.util.Locale;

public interface ApkUpdateInfo extends Serializable {
     void setVersionName(String versionName);
     String getVersionName();

     void setUpdateLevel(int level);
     Integer getUpdateLevel();

     void setCurrentVersionCode(String code);
     String getCurrentVersionCode();

     void setServerVersionCode(int code);
     Integer getServerVersionCode();

     void setUrl(String url);
     String getDownloadUrl();

     void setDescription8LanguageMode(Locale locale, String content);
     String getDescription8LanguageMode(Locale locale);

     void setTitle8LanguageMode(Locale locale, String content);
     String getTitle8LanguageMode(Locale locale);
}
