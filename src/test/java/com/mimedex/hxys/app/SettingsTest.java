/*
 * Uses an activity opened by UpdateTest.settings, which logs in first. One test switches the
 * Robolectric fingerprint state from no hardware, to hardware without fingers, to enrolled
 * fingers, and checks the checkbox, the toast and PrefsHelper at each step. The other test opens
 * each About item and compares the page title and WebView HTML with the fake server's about
 * entries.
 */
package com.mimedex.hxys.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.AboutActivity;
import com.mimedex.hxys.activity.AboutItemActivity;
import com.mimedex.hxys.activity.SettingActivity;
import com.mimedex.hxys.util.PrefsHelper;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** The fingerprint switch and the About pages, both reached from the settings screen. */
public class SettingsTest extends AppTest {

    @Test
    public void theFingerprintSwitchTurnsOnOnlyWithEnrolledFingers() {
        SettingActivity settings = UpdateTest.settings();
        CheckBox toggle = (CheckBox) settings.findViewById(R.id.toggleButton);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        // Without the fingerprint feature, the switch stays off and the app shows the unsupported
        // toast.
        assertEquals(settings.getString(R.string.no_support_finger), ShadowToast.getTextOfLatestToast());

        shadowOf(settings.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager device = Shadow.extract(settings.getSystemService(FingerprintManager.class));
        // With hardware but no enrolled fingers, the switch stays off, security settings open, and
        // nothing is saved.
        device.setIsHardwareDetected(true);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(settings.getString(R.string.fingerprint_recognition_not_enrolled), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertFalse(PrefsHelper.init(settings).isUseFinger());

        // Once a finger is enrolled the switch turns on and is saved. A new settings screen shows
        // it checked, and a second click turns it off.
        device.setDefaultFingerprints(1);
        toggle.performClick();
        assertTrue(PrefsHelper.init(settings).isUseFinger());
        assertTrue(((CheckBox) start(SettingActivity.class).findViewById(R.id.toggleButton)).isChecked());
        toggle.performClick();
        assertFalse(PrefsHelper.init(settings).isUseFinger());
    }

    @Test
    public void eachAboutItemShowsTheTitleAndContentOfItsSubject() {
        SettingActivity settings = UpdateTest.settings();
        settings.findViewById(R.id.person_about).performClick();
        AboutActivity about = follow(nextStarted(settings));
        // The header text includes the version name, expected here as 2.1.4.
        assertEquals("医生端V2.1.4版", ((TextView) about.findViewById(R.id.tv)).getText().toString());

        int[] items = {R.id.itemFunction, R.id.itemProtocol, R.id.itemSecret, R.id.itemVersion, R.id.itemSupport, R.id.itemUs};
        // Runs parallel to items, so items[i] opens subjects[i]. For example, the protocol item
        // shows subject "1".
        String[] subjects = {"4", "1", "2", "3", "6", "5"};
        for (int i = 0; i < items.length; i++) {
            String subject = subjects[i];
            // Giving each subject a unique title before its click shows that the page loaded that
            // subject's entry, not stale data.
            server.state.about.get(subject).title = "第" + subject + "页";
            about.findViewById(items[i]).performClick();
            AboutItemActivity page = follow(nextStarted(about));
            TextView title = (TextView) page.findViewById(R.id.text_title);
            waitFor("the title of subject " + subject, () -> title.getText().toString().equals("第" + subject + "页"));
            // The content is handed to the WebView as data, not as a URL, so the last loaded data
            // must equal the server's content exactly.
            String html = shadowOf((WebView) page.findViewById(R.id.wv_about)).getLastLoadData().data;
            assertEquals(server.state.about.get(subject).content, html);
        }
    }
}
