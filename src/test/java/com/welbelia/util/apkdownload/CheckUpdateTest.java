/*
 * Runs the app-update check and the APK download under Robolectric. HomeScreen is the view that
 * CheckUpdatePresenter drives: its version source queries a fake back-end through a server option,
 * and it records any info message. The check helper queues a version reply, starts a manual check
 * and polls the main looper until either a dialog exists or an info message arrives, and the
 * callers then assert on whichever appeared. The last test serves a file that is not an APK from a
 * local HTTP server. It expects the download dialog to close with a failure toast, the file kept
 * in the cache directory and nothing written to external storage.
 */
package com.welbelia.util.apkdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.welbelia.util.apkdownload.model.DefaultVersionObservable;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.presenter.CheckUpdatePresenter;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.util.apkdownload.view.sample.DefaultNewVersionDialog;
import com.welbelia.utils.serverrequest.ServerOption;

import com.sun.net.httpserver.HttpServer;
import com.welbelia.util.apkdownload.model.ApkDownloadDataManager;
import com.welbelia.util.apkdownload.model.bean.MainLandVersionBean;
import com.welbelia.util.apkdownload.view.sample.DefaultApkDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import rx.Observable;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * The update check as the home screen runs it: the presenter asks the back-end for the app's
 * version and shows the new-version dialog when the server's version is newer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckUpdateTest {

    /** The home screen's side of the check: the version source and the dialogs. */
    private static class HomeScreen implements CheckUpdateView {
        /**
         * The activity backs the context, the strings and the new-version dialog.
         */
        final Activity activity;
        final ServerOption option;
        /**
         * Set by showInfo; the check loop also stops waiting as soon as it is non-null.
         */
        String info;

        HomeScreen(Activity activity, ServerOption option) {
            this.activity = activity;
            this.option = option;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public String getString(int resId) {
            return activity.getString(resId);
        }

        @Override
        public Observable<? extends ApkUpdateInfo> getUpdateInfoObservable() {
            // APP-1 is the merchant id the forced-update test expects to find in the version
            // request body.
            return DefaultVersionObservable.getUpdateInfoObservable4MainLandGoShopBg(activity, option, "APP-1", Locale.ENGLISH);
        }

        @Override
        public void showInfo(String info) {
            this.info = info;
        }

        @Override
        public ApkDownloadView getApkDowloadView() {
            // Returns null, so this screen offers no download view.
            return null;
        }

        @Override
        public NewVersionView getNewVersionView() {
            // Returns a new dialog on every call, bound to the activity.
            return new DefaultNewVersionDialog(activity);
        }
    }

    /**
     * Each call builds a new activity and presenter, so only the queued reply and the back-end are
     * shared with the caller.
     */
    private static HomeScreen check(FakeBackend backend, String versionJson) throws InterruptedException {
        // Wraps the given JSON as ResultData inside the state-list envelope that the back-end's
        // replies use.
        backend.reply("GetAppVersionInfo", "{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"OK\"}],\"ResultData\":" + versionJson + "}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScreen home = new HomeScreen(activity,
                new ServerOption(System.getProperty("cic.backend.url") + "/AppService.svc", "IAppService", "secret"));
        CheckUpdatePresenter presenter = new CheckUpdatePresenter();
        presenter.attachView(home);
        // A manual check is used, which is what lets the up-to-date case report an info message.
        presenter.manualCheckUpdate(Locale.ENGLISH);
        // Stops when a dialog exists, when an info message has arrived, or after 1500 rounds of 20
        // ms (about 30 s); timing out is not itself a failure, so a timeout surfaces in the
        // callers' assertions.
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == null && home.info == null; i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        return home;
    }

    @Test
    public void aNewerForcedVersionShowsTheUpdateDialogThatCannotBeDismissed() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            // A newer version with UpdateLevel 3; the assertions below expect a dialog without a
            // working dismiss button.
            check(backend, "{\"VersionName\":\"9.0.0\",\"VersionCode\":\"900\",\"TextContext\":\"Fixes\",\"UpdateLevel\":3}");

            DefaultNewVersionDialog dialog = (DefaultNewVersionDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView title = dialog.findViewById(com.welbelia.util.apkdownload.R.id.update_title_Tv_apk_download_dialog_new_version);
            // The title is built from the localized prefix, a V and the server's VersionName, so
            // 9.0.0 gives "New Version Available V9.0.0".
            assertEquals("New Version Available V9.0.0", title.getText().toString());
            TextView description = dialog.findViewById(com.welbelia.util.apkdownload.R.id.update_info_Tv_apk_download_dialog_new_version);
            assertEquals("Fixes", description.getText().toString());
            // INVISIBLE rather than GONE: the dismiss button keeps its space in the layout but
            // cannot be seen or tapped.
            assertEquals(View.INVISIBLE, dialog.findViewById(
                    com.welbelia.util.apkdownload.R.id.dimissBtn_apk_download_dialog_new_version).getVisibility());
            // (?s) lets .* span line breaks in the request body; [^>]* allows attributes on the
            // AppMerchantId element before its APP-1 content.
            assertTrue(backend.requests("GetAppVersionInfo").get(0).matches("(?s).*AppMerchantId[^>]*>APP-1<.*"));
        }
    }

    @Test
    public void aNewerVersionWithoutUpdateLevelOnlyTellsAManualCheckThatNothingIsOffered() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            // The version code is newer but UpdateLevel is 0; the test expects no dialog, only the
            // up-to-date message.
            HomeScreen home = check(backend, "{\"VersionName\":\"9.0.0\",\"VersionCode\":\"900\",\"TextContext\":\"\",\"UpdateLevel\":0}");

            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("You are using the latest version", home.info);
            // Proves the request was made, so the message did not come from skipping the back-end.
            assertFalse(backend.requests("GetAppVersionInfo").isEmpty());
        }
    }

    @Test
    public void aDownloadedFileNotSignedLikeTheAppIsNotInstalled() throws Exception {
        // These 17 bytes are what the downloaded file's length is compared against.
        final byte[] notAnApk = "not an apk at all".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free loopback port, and a backlog of 0 uses the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Declares the exact length, so the body is sent as a fixed-length response rather
            // than chunked.
            exchange.sendResponseHeaders(200, notAnApk.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(notAnApk);
            }
        });
        server.start();
        try {
            MainLandVersionBean info = new MainLandVersionBean();
            // The URL uses the port the server actually bound.
            info.setVersionFilePath("http://localhost:" + server.getAddress().getPort() + "/app.apk");
            info.setUpdateLevel(1);
            // Stored in the shared download cache before the dialog is built; the dialog is
            // expected to take the file URL from there.
            ApkDownloadDataManager.getCache().setUpdataInfo(info);
            // External storage is reported as mounted, so a write there would be possible; the
            // final assertion shows the file was still not placed there.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            DefaultApkDownloadDialog dialog = new DefaultApkDownloadDialog(activity);
            dialog.show();
            // Idles the main looper until the dialog closes itself, for at most 1500 rounds of 20
            // ms.
            for (int i = 0; i < 1500 && dialog.isShowing(); i++) {
                ShadowLooper.shadowMainLooper().idle();
                Thread.sleep(20);
            }

            assertFalse(dialog.isShowing());
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            // All 17 bytes sit in the cache directory as updata.apk, so the download completed and
            // it was the file itself that was then rejected.
            File downloaded = new File(activity.getCacheDir(), "updata.apk");
            assertEquals(notAnApk.length, downloaded.length());
            assertFalse(new File(Environment.getExternalStorageDirectory(), "updata.apk").exists());
        } finally {
            // Stops with no delay in finally, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
