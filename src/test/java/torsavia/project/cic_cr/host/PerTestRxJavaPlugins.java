/*
 * Intercepts RxJavaPlugins.registerErrorHandler so that registering again in the same JVM
 * succeeds. The instance's stored handler reference is emptied, then the library's own method runs
 * and stores the new handler.
 */
package torsavia.project.cic_cr.host;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Host stand-in for the one-per-process registration of RxJava's error handler: on a device the
 * Application registers it once per process, while the host starts an Application for every test
 * in one process (where an earlier test's Rx error may also have fixed the default handler). Each
 * registration here replaces the handler before it, then registers as RxJava does.
 */
@Implements(value = RxJavaPlugins.class, isInAndroidSdk = false)
public class PerTestRxJavaPlugins {

    /**
     * The RxJavaPlugins instance this shadow stands behind, injected by Robolectric.
     */
    @RealObject
    private RxJavaPlugins realPlugins;

    @Implementation
    protected void registerErrorHandler(RxJavaErrorHandler impl) {
        // errorHandler is the private AtomicReference the real method fills. RxJava refuses to
        // register over a handler already there, so it is emptied first.
        AtomicReference<RxJavaErrorHandler> errorHandler = ReflectionHelpers.getField(realPlugins, "errorHandler");
        errorHandler.set(null);
        // directlyOn calls the real method on the real object rather than this shadow again.
        Shadow.directlyOn(realPlugins, RxJavaPlugins.class, "registerErrorHandler",
                ClassParameter.from(RxJavaErrorHandler.class, impl));
    }
}
