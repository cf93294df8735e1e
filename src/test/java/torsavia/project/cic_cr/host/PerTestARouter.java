/*
 * Intercepts ARouter.init in tests so that every call starts the router afresh on the Application
 * passed in. If the library's static hasInit flag shows it already ran, the existing router is
 * destroyed first, then the library's real init runs.
 */
package torsavia.project.cic_cr.host;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host stand-in for the one-per-process start of ARouter: on a device the Application starts it
 * once per process, while the host starts an Application for every test in one process, and the
 * router would keep starting its pages from the first test's Application. Each start here ends
 * the router before with the library's own destroy (debug mode, which the app opens before the
 * start) and starts it on the Application given, as in a fresh process.
 */
@Implements(value = ARouter.class, isInAndroidSdk = false)
public class PerTestARouter {

    @Implementation
    protected static void init(Application application) {
        // The flag is private, so it is read by reflection.
        if (ReflectionHelpers.<Boolean>getStaticField(ARouter.class, "hasInit")) {
            ARouter.getInstance().destroy();
        }
        // directlyOn runs ARouter's real init instead of re-entering this shadow, which would call
        // itself without end.
        Shadow.directlyOn(ARouter.class, "init", ClassParameter.from(Application.class, application));
    }
}
