/*
 * Starts the app in Robolectric the way a launcher tap does, and prints the visible view tree and
 * a PNG screenshot path for each screen reached. Class setup starts BackendStandIn and, unless a
 * gateway URL property is set, the gateway object, before any app code runs. Before each test the
 * gateway's keys go to the application Robolectric created. start then resolves the manifest's
 * launcher and shows each page it starts, or builds each activity named in the start property.
 * show sets an activity up; print idles the main looper so background replies land before
 * printTree and screenshot read the screen.
 */
package torsavia.project.cic_cr.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import com.prisalia.sicpaysdk.PrisaliaSDKInternal;
import com.prisalia.sicpaysdk.httpinterface.account.PrisaliaGatewayStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: Robolectric builds the Application named in the manifest and
 * launches the launcher activity (MainActivity, after the guide pages when the app shows them),
 * as a user's tap on the icon does, and prints what each screen shows: its visible texts and
 * view ids, with a PNG screenshot in target/start/.
 *
 * <pre>
 * mvn -q test -Dtest=AppStart                       # the launcher activity
 * mvn -q test -Dtest=AppStart -Dstart=com.seldalin.calendarview.MainActivity,...
 * </pre>
 * -Dstart names other activities of the manifest (the demo screens) to start the same way. The
 * app runs against the back-end stand-in (stubs/backend).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * All output goes through the System.out captured when the class loads.
     */
    private static final PrintStream OUT = System.out;
    /**
     * Relative to the working directory; created when the first screenshot is written.
     */
    private static final File SHOT_DIR = new File("target/start");

    private static BackendStandIn sBackend;

    /**
     * The back-end servers' stand-in (stubs/backend), started before the app reads the back-end
     * setting, unless the setting names another host or something answers there already.
     */
    @BeforeClass
    public static void startBackend() {
        // Kept statically so stopBackend can stop it after all tests; stopBackend skips a null
        // reference.
        sBackend = BackendStandIn.startForApp();
    }

    @AfterClass
    public static void stopBackend() {
        if (sBackend != null) {
            sBackend.stop();
        }
    }

    private static PrisaliaGatewayStandIn sGateway;

    /**
     * The payment gateway's stand-in (stubs/), started before the app registers the gateway
     * setting, unless the setting names another gateway.
     */
    @BeforeClass
    public static void startGateway() throws Exception {
        // Only when no gateway URL is set as a system property; otherwise sGateway stays null and
        // handGatewayKeys does nothing.
        if (System.getProperty(PrisaliaSDKInternal.GATEWAY_URL_PROPERTY) == null) {
            sGateway = new PrisaliaGatewayStandIn();
            sGateway.point();
        }
    }

    /**
     * The stand-in's keys go to the payment SDK once the app has registered its environment.
     */
    @Before
    public void handGatewayKeys() {
        if (sGateway != null) {
            // Runs before every test because Robolectric gives each test its own application
            // object.
            sGateway.handKeysTo(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void start() throws Exception {
        // An empty property means the launcher path. Otherwise each comma-separated name is
        // trimmed; an unknown class throws ClassNotFoundException and a non-Activity class throws
        // ClassCastException.
        String names = System.getProperty("start", "");
        if (names.trim().isEmpty()) {
            startLauncher();
        } else {
            for (String name : names.split(",")) {
                show(Class.forName(name.trim()).asSubclass(Activity.class), null);
            }
        }
    }

    /**
     * The launcher activity of the manifest; the activities it starts at once (the guide pages)
     * come first, then the launcher activity itself.
     */
    private void startLauncher() throws Exception {
        // Restricting the query to the app's package leaves out other launchers; the first match
        // is used, and an empty result makes get(0) throw.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> launchers = pm.queryIntentActivities(launch, 0);
        String launcherName = launchers.get(0).activityInfo.name;
        Class<? extends Activity> launcher = Class.forName(launcherName).asSubclass(Activity.class);
        Intent intent = new Intent(launch).setClassName(RuntimeEnvironment.getApplication(), launcherName);
        // setup runs create, start and resume, during which the launcher may start other
        // activities.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Intent next;
        // Each call removes the intent it returns, so the loop ends once the queue is empty.
        while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            // The app's own pages only; the system's (the permission dialog) are not the app's.
            if (next.getComponent() != null && launcherName.startsWith(next.getComponent().getPackageName())) {
                show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
        }
        // The launcher itself is printed last, after the pages it started.
        print(controller.get());
    }

    private void show(Class<? extends Activity> activityClass, Intent intent) throws Exception {
        // With a null intent, Robolectric builds the activity with its own default intent for the
        // class.
        ActivityController<? extends Activity> controller = intent == null
                ? Robolectric.buildActivity(activityClass) : Robolectric.buildActivity(activityClass, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        print(controller.get());
    }

    private void print(Activity activity) throws Exception {
        // the back-end's answers come on background threads: the main looper runs for two seconds
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        OUT.println("== " + activity.getClass().getName() + "  title: " + activity.getTitle());
        printTree(root, "");
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            OUT.println("-- dialog");
            printTree(dialog.getWindow().getDecorView(), "");
        }
        OUT.println("   screenshot: " + screenshot(activity.getClass().getSimpleName(), root));
    }

    /**
     * The views on the screen only (shown and not scrolled away), one a line: class, id name and
     * text.
     */
    private void printTree(View view, String indent) {
        // Hidden views and views with no rectangle on screen are skipped together with their whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that are not resource entries; the raw number is
            // printed instead.
            try {
                line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
            CharSequence hint = ((TextView) view).getHint();
            // The hint is printed only when the text is empty, as the screen would show it.
            if ((text == null || text.length() == 0) && hint != null && hint.length() > 0) {
                line.append(" hint \"").append(hint).append('"');
            }
        }
        OUT.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The PNG of the screen, or why there is none.
     */
    private String screenshot(String name, View root) {
        try {
            // A root that was never laid out has zero size; 320 by 470 is used then, so
            // createBitmap gets positive dimensions.
            int width = root.getWidth() > 0 ? root.getWidth() : 320;
            int height = root.getHeight() > 0 ? root.getHeight() : 470;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The drawn pixels come from the NATIVE graphics mode set on the class.
            root.draw(new Canvas(bitmap));
            SHOT_DIR.mkdirs();
            File file = new File(SHOT_DIR, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (Throwable e) {
            return "none (" + e + ")";
        }
    }
}
