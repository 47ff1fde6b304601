/*
 * Tests the version check, which runs on the settings button and silently when MainActivity
 * starts. A higher code on the fake server brings up the update dialog, a CustomDialog. Accepting
 * it starts AppUpdateService, which the test builds and runs by hand while watching notification 0
 * for the end text. signLikeTheApp gives the installed package and the archive path the same
 * package name and signature, so the install intent opens. A forced update keeps the dialog open
 * and makes declining close the app.
 */
package com.mimedex.hxys.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.SettingActivity;
import com.mimedex.hxys.version.AppUpdateService;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update check of the settings screen and of MainActivity, the update dialog and the download. */
public class UpdateTest extends AppTest {

    /** Logs in through LoginActivity, as the app does before Main and Settings are reachable; returns its start of Main. */
    private static Intent login() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        // The click sends the login request. nextStarted then yields the intent that MainActivity
        // received.
        login.findViewById(R.id.login).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * Package-private so SettingsTest and FirstRunTest can reuse the logged-in path.
     */
    static SettingActivity settings() {
        login();
        return start(SettingActivity.class);
    }

    private static CustomDialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not a CustomDialog, or when none has been shown.
        return d instanceof CustomDialog ? (CustomDialog) d : null;
    }

    private static Dialog dialogWith(String message) {
        // Calls updateDialog again inside the lambda because a new dialog may replace the previous
        // one while polling.
        waitFor("a dialog saying " + message, () -> updateDialog() != null
                && message.equals(((TextView) updateDialog().findViewById(R.id.message)).getText().toString()));
        return updateDialog();
    }

    /** Runs the started AppUpdateService until its last notification says done. */
    private static String download(Activity from) {
        // Marks external storage as mounted before the service runs, since the archive is written
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent service = shadowOf(from).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        // The URL names version 215, the code given to setLatestVersion.
        assertTrue(service.getStringExtra("apkUrl").endsWith("/download/hxys-" + 215 + ".apk"));
        // Robolectric does not run started services on its own, so the service is created and
        // started with the captured intent.
        Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) from.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda keep the last text it read for the return.
        String[] text = new String[1];
        waitFor("the download to end", () -> {
            text[0] = String.valueOf(shadowOf(shadowOf(nm).getNotification(0)).getContentText());
            // The wait ends on the first notification text starting with "下载", which covers both
            // the done and the failed text.
            return text[0].startsWith("下载");
        });
        return text[0];
    }

    @Test
    public void settingsOffersTheUpdateOnlyForAHigherCodeAndInstallsTheDownload() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.person_update).performClick();
        waitFor("the up-to-date toast", () -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // An up-to-date check shows only a toast and no dialog.
        assertNull(updateDialog());

        // Code 215 is higher than the installed one, and false marks the update as optional.
        server.setLatestVersion(215, "2.1.5", false);
        settings.findViewById(R.id.person_update).performClick();
        Dialog dialog = dialogWith("1. 修复已知问题\n2. 优化使用体验");
        // Signs before the click, because the install check runs on the archive once the download
        // ends.
        File apk = signLikeTheApp(settings);
        dialog.findViewById(R.id.positiveButton).performClick();
        // An optional update closes its dialog when accepted.
        assertFalse(dialog.isShowing());
        assertEquals("下载完成,点击安装", download(settings));
        assertInstallerOpened(settings, apk);
    }

    /** The installed app and the downloaded archive carry the same package and signature; returns the archive's file. */
    private static File signLikeTheApp(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        Signature[] signed = {new Signature("0a1b2c3d")};
        // Sets the installed package's signatures by changing Robolectric's stored PackageInfo
        // directly.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = signed;
        // The path joins the external storage directory, the cache dir path plus "/apk", and the
        // app name with ".apk". This is the location the archive info is registered for.
        File apk = new File(new File(Environment.getExternalStorageDirectory(), activity.getCacheDir() + "/apk"),
                activity.getString(R.string.app_name) + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = signed;
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        return apk;
    }

    private static void assertInstallerOpened(Activity activity, File apk) {
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        // A non-zero length shows that the service wrote bytes to that file.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void mainsSilentCheckForcesTheUpdateInstallsTheDownloadAndDecliningClosesTheApp() {
        int asked = server.log().size();
        follow(login());
        // The check has an answer only once the version request is logged and at least 500 ms have
        // passed. Any toast or dialog would have shown by then.
        long settled = System.currentTimeMillis() + 500;
        waitFor("the answer to the silent check", () -> System.currentTimeMillis() > settled && server.log().stream()
                .skip(asked).anyMatch(l -> l.contains(" /public/pub/version ")));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());
        // true marks this update as forced. The new MainActivity's silent check then raises the
        // dialog.
        server.setLatestVersion(215, "2.1.5", true);
        MainActivity main = start(MainActivity.class);
        Dialog dialog = dialogWith("1. 修复已知问题\n2. 优化使用体验");
        dialog.onBackPressed();
        // A forced dialog ignores back and stays open, even after accept is clicked.
        assertTrue(dialog.isShowing());

        File apk = signLikeTheApp(main);
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("下载完成,点击安装", download(main));
        // The dialog's message switches to the done text, while the dialog stays open for the
        // forced update.
        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertInstallerOpened(main, apk);

        // the dialog stays; accepted again, an archive without this app's signature is refused
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk.getPath(), new PackageInfo());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("下载失败", download(main));
        // After a failed install, the message still ends in the percent sign of its progress text.
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().endsWith("%"));

        // Declining a forced update finishes the activity instead of only closing the dialog.
        dialog.findViewById(R.id.negativeButton).performClick();
        waitFor("every activity to finish", main::isFinishing); // idles, so ButterKnife's click debounce re-enables
    }
}
