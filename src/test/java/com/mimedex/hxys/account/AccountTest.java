/*
 * Drives the login, register, forgot-password and settings screens against the fake server, then
 * asserts on three things: what lands in PrefsHelper, the server's request log and the cookie
 * store. Typing and clicking go through one helper pair that accepts either an Activity or a
 * Dialog. Clicks idle the main looper after each press. Log entries read as "METHOD path -> code",
 * and tests compare the slice after a recorded size, so earlier requests from login never disturb
 * the assertion. The 401 test depends on the stored password, which the silent re-login sends, and
 * on expireSessions on the server.
 */
package com.mimedex.hxys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.ForgetPwdActivity;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.RegisterActivity;
import com.mimedex.hxys.activity.SettingActivity;
import com.mimedex.hxys.guide.SplashActivity;
import com.mimedex.hxys.network.HttpClientManager;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import okhttp3.HttpUrl;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, stay logged in, register, reset and change the password, log out. The jobs that land on
 * MainActivity check the intent only: MainActivity cannot start while its patient tab is left out of the build.
 */
public class AccountTest extends AppTest {
    /**
     * PHONE and PASSWORD must match an account the fake server already holds, because several
     * tests log in with them. NEW_PHONE must be unregistered for registration to succeed.
     */
    private static final String PHONE = "13800000001", PASSWORD = "123456", NEW_PHONE = "13900000009";

    /** Each test is a fresh process: a new OkHttp client over the cookie store in prefs, RequestHelper on this app. */
    private static PrefsHelper prefs() {
        // Called again after a screen finishes, so each assertion reads the values that screen has
        // just written.
        return PrefsHelper.init(RuntimeEnvironment.getApplication());
    }

    private static void type(Object screen, int id, String text) {
        // Any screen other than an Activity is cast to Dialog, so passing anything else throws
        // ClassCastException.
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        ((TextView) v).setText(text);
    }

    /** Clicks and lets the main looper run (butterknife's clicks are debounced until then). */
    private static void click(Object screen, int id) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Polls until a toast with exactly this text has been shown at some point, not necessarily
        // the latest one.
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private static int logSize() {
        // Gives the index where the next request will land, for use with logSince.
        return server.log().size();
    }

    /** Requests since the log had n entries. */
    private static List<String> logSince(int n) {
        List<String> log = server.log();
        // subList is a view over the log as it was fetched. Tests call logSince again rather than
        // keep the view while polling.
        return log.subList(n, log.size());
    }

    private static Intent login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login);
        // Returns the intent the login screen started, with no check on the target. The test
        // asserts on it where that matters.
        return nextStarted(login);
    }

    private static Dialog changePassword(SettingActivity settings, String old, String fresh) {
        click(settings, R.id.person_pwd);
        // Assumes the settings click has just opened the password dialog, so the latest dialog is
        // that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.oldpwd, old);
        type(dialog, R.id.newpwd, fresh);
        click(dialog, R.id.pwdbtn);
        return dialog;
    }

    private static String sessionCookies() {
        // Renders the whole CookiePersistence map, so an empty store prints as "{}".
        return String.valueOf(RuntimeEnvironment.getApplication().getSharedPreferences("CookiePersistence", 0).getAll());
    }

    @Test
    public void typedLoginReachesMainWithThePrefsSet() {
        Intent next = login(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PrefsHelper prefs = prefs();
        assertTrue(prefs.isLogin());
        assertEquals(10001, prefs.getUserId());
        assertEquals("张明", prefs.getFullName());
        assertEquals(PASSWORD, prefs.getPassWord());
        assertTrue(prefs.isIdenType());
        // The push alias is set asynchronously after login, so the test polls for the flag instead
        // of asserting at once.
        waitFor("the push alias", () -> prefs.getBoolean("jpush_set_tag_success"));
        assertTrue(prefs.getHeadImage().endsWith("/files/avatar-10001.png"));
    }

    @Test
    public void autoLoginAtStartAndItsFailureOpensLogin() {
        PrefsHelper prefs = prefs();
        // Marks the guide as seen and stores the installed version code, so the splash screen goes
        // straight to auto-login instead of showing the guide.
        prefs.setFirstIn(false);
        prefs.setVersionCode(DialogUtils.getAppVersionCode(RuntimeEnvironment.getApplication()));
        prefs.setUserName("13800000002");
        prefs.setPassWord("654321");
        int n = logSize();
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Shows that the splash screen itself posted the login. A result of 0 means it succeeded,
        // and the prefs then hold user 10002.
        assertTrue(logSince(n).contains("POST /app-hospital/login -> 0"));
        assertEquals(10002, prefs.getUserId());
        assertTrue(prefs.isCharType());

        // With a bad stored password, the same splash path falls back to LoginActivity and also
        // clears the password and the login flag.
        prefs.setPassWord("wrong1");
        next = nextStarted(start(SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", prefs.getPassWord());
        assertFalse(prefs.isLogin());
    }

    @Test
    public void registerWithTheCodeTheServerMade() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.layout_bottom)).getChildAt(0).performClick();
        RegisterActivity register = follow(nextStarted(login));
        type(register, R.id.register_phone, NEW_PHONE);
        TextView counter = register.findViewById(R.id.register_counter);
        counter.performClick();
        // The counter label leaves its get-code text once the code request is under way, so the
        // fake server has made the code by then.
        waitFor("the countdown", () -> !counter.getText().toString().equals(register.getString(R.string.get_code)));
        // Reads the code the server generated for this phone. The second argument is 2 for
        // registration here and 1 in the reset test.
        type(register, R.id.register_code, server.smsCode(NEW_PHONE, 2));
        type(register, R.id.register_pwd, "pass99");
        click(register, R.id.btn_register);
        Intent next = nextStarted(register);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().isLogin());
        // New accounts get ids above the fixed accounts, 10001 to 10003 in these tests, but the
        // exact value is not pinned.
        assertTrue(prefs().getUserId() > 10003);
        assertEquals(NEW_PHONE, prefs().getUserName());
        Field alias = JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        // Reads the SDK's private static sAlias by reflection and waits for it to equal the new
        // user id as a string.
        waitFor("the push alias", () -> String.valueOf(prefs().getUserId()).equals(alias.get(null)));

        click(register, R.id.tv_register_agreement);
        Activity agreement = follow(nextStarted(register));
        TextView title = agreement.findViewById(R.id.text_title);
        waitFor("the agreement's title", () -> title.getText().toString().equals("用户协议"));
    }

    @Test
    public void resetThenLogInWithTheNewPassword() {
        prefs().setUserName(PHONE);
        LoginActivity login = start(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.layout_bottom)).getChildAt(1).performClick();
        ForgetPwdActivity forget = follow(nextStarted(login));
        click(forget, R.id.forget_counter);
        // The toast confirms the code was sent before the test reads it from the server.
        waitForToast(forget.getString(R.string.verifySuccess));
        type(forget, R.id.forget_code, server.smsCode(PHONE, 1));
        type(forget, R.id.forget_pwd, "newpw1");
        click(forget, R.id.forget_login);
        waitFor("the reset screen to close", forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves that the server stored it.
        assertEquals(MainActivity.class.getName(), login("13800000001", "newpw1").getComponent().getClassName());
    }

    @Test
    public void changePasswordInSettings() {
        login(PHONE, PASSWORD);
        SettingActivity settings = start(SettingActivity.class);
        Dialog dialog = changePassword(settings, PASSWORD, "fresh7");
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals("fresh7", prefs().getPassWord());
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.person_pwd_tip_success)));

        // A wrong old password is rejected. The dialog stays open so the user can retry, and the
        // stored password keeps its earlier value.
        Dialog again = changePassword(settings, "wrong0", "other8");
        waitForToast("原密码错误");
        assertTrue(again.isShowing());
        assertEquals("fresh7", prefs().getPassWord());
    }

    @Test
    public void logoutThenARequestAnswers401() {
        login(PHONE, PASSWORD);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.person_logout);
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        PrefsHelper prefs = prefs();
        assertFalse(prefs.isLogin());
        assertEquals("", prefs.getPassWord());
        assertEquals(PHONE, prefs.getUserName());
        // Logout empties both the persisted cookie map and the live client's cookie jar, while the
        // phone number is kept for the next login.
        assertEquals("{}", sessionCookies());
        assertTrue(HttpClientManager.getInstance().getClient().cookieJar()
                .loadForRequest(HttpUrl.get("https://api.clinic.example/")).isEmpty());

        int n = logSize();
        changePassword(start(SettingActivity.class), PASSWORD, "fresh7");
        // The request after logout is made with no session cookie. The log shows the server
        // answered 401, with no silent re-login after it because the password was cleared.
        waitFor("the request", () -> logSince(n).contains("POST /app-hospital/changePassword -> 401"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login);
        waitForToast("密码错误，请重新输入");
        assertFalse(prefs().isLogin());
        // A failed login starts no activity and leaves the prefs logged out.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrShortFieldBlocksTheButton() {
        LoginActivity login = start(LoginActivity.class);
        int n = logSize();
        click(login, R.id.login);
        // An empty phone field yields only a toast. The log check at the end shows no request was
        // sent.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.input_phone)));
        View button = login.findViewById(R.id.login);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_pwd, "12345");
        // The login button is enabled only when the phone has 11 characters and the password at
        // least 6. A 5-character password or a 10-digit phone disables it.
        assertFalse(button.isEnabled());
        type(login, R.id.login_pwd, PASSWORD);
        assertTrue(button.isEnabled());
        type(login, R.id.login_phone, "1380000000");
        assertFalse(button.isEnabled());

        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_phone, NEW_PHONE);
        type(register, R.id.register_pwd, "pass99");
        type(register, R.id.register_code, "123");
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        type(register, R.id.register_code, "1234");
        // A 4-character code is enough to enable registration, where a 3-character one is not.
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        assertTrue(logSince(n).isEmpty());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_phone, NEW_PHONE);
        click(register, R.id.register_counter);
        waitForToast(register.getString(R.string.verifySuccess));
        String code = server.smsCode(NEW_PHONE, 2);
        // Picks a code that certainly differs from the real one. If the real code is "000000" it
        // types "111111", otherwise "000000".
        type(register, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.register_pwd, "pass99");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
    }

    @Test
    public void aPhoneIsRegisteredOnce() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_phone, PHONE);
        TextView counter = register.findViewById(R.id.register_counter);
        counter.performClick();
        waitForToast("该手机号已注册");
        // When the phone is already taken, the countdown never starts and the server records no
        // code.
        assertEquals(register.getString(R.string.get_code), counter.getText().toString());
        assertEquals(null, server.smsCode(PHONE, 2));
    }

    @Test
    public void a401LogsInSilentlyOnceAndReplaysOnceElseOpensLogin() {
        login(PHONE, PASSWORD);
        SettingActivity settings = start(SettingActivity.class);
        // After expireSessions the stored cookie no longer works, so the next call gets a 401.
        server.expireSessions();
        int n = logSize();
        Dialog dialog = changePassword(settings, PASSWORD, "fresh7");
        waitFor("the dialog to close", () -> !dialog.isShowing());
        // The 401 triggers one silent login with the stored credentials and one replay of the
        // original request. Exactly these three entries appear.
        assertEquals(Arrays.asList("POST /app-hospital/changePassword -> 401",
                "POST /app-hospital/login -> 0", "POST /app-hospital/changePassword -> 0"), logSince(n));
        assertTrue(prefs().isLogin());

        server.expireSessions();
        // A wrong stored password makes the silent login fail with a server error code. The
        // request is then not replayed, and the app opens LoginActivity from the application
        // context.
        prefs().setPassWord("wrong1");
        int m = logSize();
        changePassword(settings, "fresh7", "other8");
        waitForToast("登录超时，请重新登录");
        assertEquals(Arrays.asList("POST /app-hospital/changePassword -> 401",
                "POST /app-hospital/login -> HXD160003"), logSince(m));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        prefs().setPassWord("fresh7");
        int k = logSize();
        settings = start(SettingActivity.class);
        click(settings, R.id.person_logout);
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Logout follows the same path: the 401 logout is retried once after a silent login with
        // the restored password.
        assertEquals(Arrays.asList("GET /app-hospital/logout -> 401",
                "POST /app-hospital/login -> 0", "GET /app-hospital/logout -> 0"), logSince(k));
    }

    @Test
    public void theSessionCookieSurvivesARestart() throws Exception {
        login(PHONE, PASSWORD);
        assertTrue(sessionCookies().contains("JSESSIONID"));
        // The cookie written to prefs is reloaded by the new process's client, so changePassword
        // succeeds at once without a login in between.
        freshProcess();
        int n = logSize();
        Dialog dialog = changePassword(start(SettingActivity.class), PASSWORD, "fresh7");
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals(Arrays.asList("POST /app-hospital/changePassword -> 0"), logSince(n));
    }
}
