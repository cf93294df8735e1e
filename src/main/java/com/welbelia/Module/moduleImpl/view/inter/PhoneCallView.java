/*
 * Contract for placing a phone call from either a Uri or a phone number string.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import android.net.Uri;

public interface PhoneCallView {
    void callPhone(Uri uri);

    void callPhone(String phone);
}
