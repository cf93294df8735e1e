// Stand-in for androidx.work's Constraints as of WorkManager 1.0 alpha (no served version has this
// API): what must hold before a request runs.
package androidx.work;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Constraints {

    final NetworkType requiredNetworkType;

    private Constraints(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }

    boolean areMet(Context context) {
        // Only CONNECTED is checked here, and a builder left unset gives a null type rather than
        // the library's NOT_REQUIRED; both count as met, as do all other types, which WorkManager
        // would enforce.
        if (requiredNetworkType != NetworkType.CONNECTED) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final class Builder {
        private NetworkType requiredNetworkType;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            requiredNetworkType = networkType;
            return this;
        }

        public Constraints build() {
            return new Constraints(requiredNetworkType);
        }
    }
}
