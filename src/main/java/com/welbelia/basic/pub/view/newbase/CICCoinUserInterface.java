/*
 * Exposes a user's name and display names in several language variants.
 */
package com.welbelia.basic.pub.view.newbase;

public interface CICCoinUserInterface {
    String getUserDisplayName();
    String getUserEngDisplayName();
    String getUserChiDisplayName();
    String getUserSimChiDisplayName();
    String getUserName();
}
