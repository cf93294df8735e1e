package torsavia.project.cic_cr.fun;

import android.app.Activity;
import android.content.Intent;

import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its start wires it (the Application of the manifest and its modules), pointed at the
 * tests' back-end on this machine, with nobody logged in.
 */
public class AppRule extends ExternalResource {
    public FakeBackend backend;
    public AppApplication app;

    @Override
    protected void before() throws Throwable {
        backend = new FakeBackend();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        // The start read the back-end setting before this back-end ran: the server option is
        // stored again and the modules are wired again, as the start does.
        MMKVHelper.initObjs4BgServerOption(app.getBgServerOption());
        ServerRequest.getInstance().destroy();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, MMKVHelper.getBgServerOption()));
        Method initModules = AppApplication.class.getDeclaredMethod("initModules");
        initModules.setAccessible(true);
        initModules.invoke(app);
        // The access credentials' memory cache is static and would hold an earlier test's doors.
        AccessCredentialsDataManager.destroyAllCache();
        AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null).commitSave();
    }

    @Override
    protected void after() {
        settle();
        AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null).commitSave();
        backend.close();
    }

    /**
     * Logs the user in as the login page leaves it.
     */
    public UserLoginBean logIn(String userId, String token) {
        UserLoginBean user = new UserLoginBean();
        user.setUserId(userId);
        user.setUserToken(token);
        AppConfiguration.getInstance().setUserLoginBean(user).commitSave();
        return user;
    }

    /**
     * The page the app started last, opened as the system opens it.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T openStartedPage() throws ClassNotFoundException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }


    /**
     * A refusal as the servers give it: the state code and its message, no data.
     */
    public static String refused(int stateCode, String stateMsg) {
        return "{\"StateList\":[{\"StateCode\":" + stateCode + ",\"StateMsg\":\"" + stateMsg + "\"}],\"ResultData\":null}";
    }

    /**
     * The JSON a request sent, as the back-end got it (the SOAP body escapes its quotes).
     */
    public static String sent(String request) {
        return request.replace("&quot;", "\"");
    }

    /**
     * Runs the main looper until the condition holds, for at most thirty seconds; its clock goes
     * on with the time waited, so what the app posts with a delay runs, as on a device.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Before the test ends, lets the app's requests still running (on RxJava's threads) end and
     * hands their results to the pages, for at most two seconds. A result posted later would run
     * in the next test's set-up, before that test's application exists.
     */
    public static void settle() {
        for (int i = 0; i < 100 && (rxThreadsBusy() || !ShadowLooper.shadowMainLooper().isIdle()); i++) {
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean rxThreadsBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
