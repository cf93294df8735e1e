// Stand-in for the intelligoo door SDK's LibInterface (a vendor jar, not served by any registry):
// the callback that gets the result of a door command.
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {

    public interface ManagerCallback {

        /** result 0 means the door opened; any other value is a failure code. */
        void setResult(int result, Bundle bundle);
    }
}
