/*
 * Robolectric tests of the balance lock, fingerprint unlock, the balance and withdrawal screens,
 * the three bill tabs and the love-value screen, run against the in-process server and its state.
 * The helpers click or type and then idle the main looper, so that listeners and posted work have
 * run before the next assertion. Clicks on dialogs always go to the latest dialog that was shown.
 * Lock settings are read back through PrefsHelper on the application, and started screens are read
 * from shadow intents. DeviceKeyStore is registered as a security provider only in the fingerprint
 * test. It gives the app's fingerprint code a key store named "AndroidKeyStore" and an AES key
 * generator.
 */
package com.mimedex.hxys.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.AboutItemActivity;
import com.mimedex.hxys.activity.ApplyCashActivity;
import com.mimedex.hxys.activity.BillActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.activity.ForgetLockPwdActivity;
import com.mimedex.hxys.activity.HeartActivity;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.MyBalanceActivity;
import com.mimedex.hxys.activity.SetLockActivity;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.adapter.HomeAdapter;
import com.mimedex.hxys.bean.response.Res162002;
import com.mimedex.hxys.fragment.Bill2CashFragment;
import com.mimedex.hxys.fragment.BillCollectedFragment;
import com.mimedex.hxys.fragment.BillUnCollectedFragment;
import com.mimedex.hxys.util.PrefsHelper;
import com.tormevo.xrecyclerview.XRecyclerView;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import standin.State;

/** Balance lock, balance, withdrawal, bills, love value (seed users 13800000001 holds 1280.50, 13800000002 860.00). */
public class MoneyTest extends AppTest {
    /**
     * The seed user whose balance is 1,280.50. balance() and the SMS checks depend on it.
     */
    private static final String PHONE = "13800000001";

    private static void login() {
        // Checks that the login started MainActivity, without opening it.
        assertEquals(MainActivity.class.getName(), login(PHONE, "123456").getComponent().getClassName());
    }

    /**
     * Returns the started intent rather than an activity, so a caller may follow it or only
     * inspect it.
     */
    private static Intent login(String phone, String password) {
        LoginActivity a = start(LoginActivity.class);
        ((TextView) a.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.login_pwd)).setText(password);
        tap(a, R.id.login);
        return nextStarted(a);
    }

    private static PrefsHelper prefs() {
        return PrefsHelper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The idle after setText lets any work the edit triggers, including posted work, finish before
     * the caller checks results.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int id) {
        // Requires the latest dialog to be showing; otherwise the assertion fails before any
        // click.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click; the idle lets ButterKnife's debounce take the next click. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call sees the intent after
     * it. Returns null when nothing was started.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        // Walks depth-first in child order and, unlike a visibility-aware search, also collects
        // hidden views.
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    private static MyBalanceActivity balance() {
        MyBalanceActivity a = start(MyBalanceActivity.class);
        // The expected text is the seed user's balance with digit grouping, so this only works
        // when logged in as PHONE.
        waitFor("the balance", () -> "1,280.50".equals(text(a, R.id.tvAllCash)));
        return a;
    }

    /** A first lock: tip, code, "use this code", the same code again. */
    private static SetLockActivity setLock(String first, String second) {
        return setLock(start(SetLockActivity.class), first, second);
    }

    /**
     * Takes an existing activity, so that a lock screen started by the app can be set up the same
     * way. Each typed code is checked as soon as it is typed; no submit button is clicked.
     */
    private static SetLockActivity setLock(SetLockActivity a, String first, String second) {
        click(R.id.positiveButton);
        type(a, R.id.edit_psw, first);
        click(R.id.positiveButton);
        type(a, R.id.edit_psw, second);
        return a;
    }

    @Test
    public void lockIsSetThenEnteredAndOpensTheBalance() {
        SetLockActivity a = setLock("2580", "2580");
        // Two matching codes open the balance at once, and the lock and its code are stored.
        assertEquals(MyBalanceActivity.class.getName(), started(a));
        assertTrue(prefs().isLock());
        assertEquals("2580", prefs().getLockNum());

        // With a lock already stored, the screen opens in entry mode.
        SetLockActivity again = start(SetLockActivity.class);
        assertEquals("请再次输入锁屏密码", ((TextView) again.findViewById(R.id.text)).getText().toString());
        // A wrong code toasts, clears the field and starts nothing.
        type(again, R.id.edit_psw, "1111");
        assertEquals("密码错误，请重新输入", toast());
        assertEquals("", ((TextView) again.findViewById(R.id.edit_psw)).getText().toString());
        assertNull(started(again));
        type(again, R.id.edit_psw, "2580");
        assertEquals(MyBalanceActivity.class.getName(), started(again));
    }

    @Test
    public void twoLockEntriesThatDifferSetNoLock() {
        // Different codes store no lock, show the error toast and start nothing.
        SetLockActivity a = setLock("2580", "2581");
        assertEquals("密码错误，请重新输入", toast());
        assertNull(started(a));
        assertFalse(prefs().isLock());
    }

    @Test
    public void fingerprintIsOfferedAfterTheLockAndThenOpensTheBalance() {
        // The shadow reports fingerprint hardware with one enrolled print, and the package manager
        // reports the feature, so the app offers fingerprint unlock.
        ShadowFingerprintManager fm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        SetLockActivity a = setLock("2580", "2580");
        assertEquals("是否开启指纹解锁？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        click(R.id.positiveButton);
        // After the fingerprint prompt is accepted, the code is typed once more before the balance
        // opens.
        type(a, R.id.edit_psw, "2580");
        assertTrue(prefs().isFinger() && prefs().isUseFinger());
        assertEquals(MyBalanceActivity.class.getName(), started(a));

        // The provider is added before the second lock screen starts, so that its fingerprint
        // cipher setup can find "AndroidKeyStore".
        Security.addProvider(new DeviceKeyStore());
        SetLockActivity again = start(SetLockActivity.class);
        // A successful fingerprint opens the balance without any code; the idle delivers the
        // callback.
        fm.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyBalanceActivity.class.getName(), started(again));
    }

    @Test
    public void forgottenLockIsResetWithTheSmsCode() {
        login();
        // The lock is set while logged in, so the reset screen can show the user's phone.
        assertEquals(MyBalanceActivity.class.getName(), started(setLock("2580", "2580")));
        SetLockActivity lock = start(SetLockActivity.class);
        tap(lock, R.id.text_forget);
        ForgetLockPwdActivity a = follow(nextStarted(lock));
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.text_phone)).getText().toString());
        tap(a, R.id.regist_counter);
        // The code exists only after the server has recorded it for this phone.
        waitFor("the SMS code", () -> server.smsCode(PHONE, 4) != null);

        // Types a code that surely differs from the real one: 111111 if the real code is 000000,
        // and 000000 otherwise.
        type(a, R.id.login_code, "000000".equals(server.smsCode(PHONE, 4)) ? "111111" : "000000");
        tap(a, R.id.ok);
        waitFor("the wrong-code toast", () -> "验证码错误".equals(toast()));
        // A wrong code leaves the lock as it was.
        assertTrue(prefs().isLock());

        type(a, R.id.login_code, server.smsCode(PHONE, 4));
        tap(a, R.id.ok);
        // The right code clears both the lock flag and the stored code, then starts
        // SetLockActivity again so a new lock can be set.
        assertEquals(SetLockActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertFalse(prefs().isLock());
        assertEquals("", prefs().getLockNum());
    }

    @Test
    public void balanceShowsTheAccountAndItsHelpPage() {
        login();
        MyBalanceActivity a = balance();
        tap(a, R.id.bar_right_text);
        AboutItemActivity help = follow(nextStarted(a));
        // The help page loads its title asynchronously, hence the wait.
        waitFor("the balance help", () -> "余额说明".equals(text(help, R.id.text_title)));
    }

    /** The charity doctor (a charge standard, a bound card) withdraws from the My tab through the lock. */
    @Test
    public void withdrawalLowersTheBalanceAndIsListedAsInProcess() {
        MainActivity main = follow(login("13800000002", "654321"));
        tap(main, R.id.tab_my);
        // The My tab shows the second seed user's balance, 860.00.
        waitFor("the profile", () -> "860.00".equals(text(main, R.id.tv_my_balance_num)));
        tap(main, R.id.rl_my_balance);
        // Opening the balance from the My tab starts the lock screen first, which is set up here
        // with 2580.
        SetLockActivity lock = setLock(follow(nextStarted(main)), "2580", "2580");
        MyBalanceActivity a = follow(nextStarted(lock));
        waitFor("the balance", () -> "860.00".equals(text(a, R.id.tvAllCash)));
        tap(a, R.id.itemApplyCash);
        Intent toCash = nextStarted(a);
        ApplyCashActivity cash = follow(toCash);
        assertEquals("可提现金额860.00元", text(cash, R.id.text_money));
        // Shows the tail of the bound card number.
        assertEquals("尾号0018", text(cash, R.id.text_bank_num));
        type(cash, R.id.etApplyCash, "200.5");
        tap(cash, R.id.tvConfirm);
        // Confirms the withdrawal dialog; the screen then finishes with RESULT_OK.
        click(R.id.positiveButton);
        waitFor("the screen to close", cash::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());

        // On this result the balance screen reloads: 860.00 - 200.50 = 659.50.
        shadowOf(a).receiveResult(toCash, Activity.RESULT_OK, null);
        waitFor("the lower balance", () -> "659.50".equals(text(a, R.id.tvAllCash)));
        tap(a, R.id.itemMyBill);
        BillActivity bills = follow(nextStarted(a));
        View tab = bills.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Bill2CashFragment).findFirst().get().getView();
        // The withdrawal tab lists only the new withdrawal, with the sign and two decimals added.
        waitFor("the withdrawal", () -> texts(tab, R.id.text_status).size() == 1);
        assertEquals(Arrays.asList("-200.50"), texts(tab, R.id.text_money));
        assertEquals(Arrays.asList("处理中"), texts(tab, R.id.text_status));
    }

    @Test
    public void withdrawalAmountRules() {
        login();
        MyBalanceActivity a = balance();
        tap(a, R.id.itemApplyCash);
        ApplyCashActivity cash = follow(nextStarted(a));
        // An empty amount is refused before any request.
        tap(cash, R.id.tvConfirm);
        assertEquals("请输入取现金额", toast());
        // The input keeps at most two decimals: 12.345 becomes 12.34.
        type(cash, R.id.etApplyCash, "12.345");
        assertEquals("12.34", text(cash, R.id.etApplyCash));
        // A leading zero cannot be followed by a digit: "05" is cut to "0".
        type(cash, R.id.etApplyCash, "05");
        assertEquals("0", text(cash, R.id.etApplyCash));
        // A bare point gets a leading zero: "." becomes "0.".
        type(cash, R.id.etApplyCash, ".");
        assertEquals("0.", text(cash, R.id.etApplyCash));
        // "0." parses to zero and is refused locally.
        tap(cash, R.id.tvConfirm);
        assertEquals("取现金额不能小于零", toast());

        tap(cash, R.id.tvApplyAll);
        // Withdraw all fills in the balance without digit grouping.
        assertEquals("1280.50", text(cash, R.id.etApplyCash));
        // One cent over the balance passes the local checks and is refused by the server after the
        // confirm dialog.
        type(cash, R.id.etApplyCash, "1280.51");
        tap(cash, R.id.tvConfirm);
        click(R.id.positiveButton);
        waitFor("the refusal", () -> "提现金额不能大于账户余额".equals(toast()));
        // Idles three seconds of main-looper time, so any delayed close or dialog would already
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(cash.isFinishing());
        assertTrue("no dialog says the request was submitted", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The server balance is unchanged after the refusal.
        assertEquals("1280.50", server.state.user(10001).money);
    }

    @Test
    public void eachBillTabShowsOnlyItsStateAndPagesByTime() {
        // Adds 25 collected bills (state 1) with ids 110 to 134 for the first user. Each is dated
        // day i/2 at minute i, for example day 05 at minute 10 for i = 10, so all of them sort
        // after the seeded bills.
        synchronized (server.state) {
            for (int i = 10; i < 35; i++) {
                State.Bill b = new State.Bill();
                b.id = 100 + i;
                b.userId = 10001;
                b.state = 1;
                b.projectName = "随访" + i;
                b.time = String.format("2024-06-%02d 08:%02d:00", i / 2, i);
                b.money = "10.00";
                server.state.bills.add(b);
            }
        }
        login();
        BillActivity a = start(BillActivity.class);
        List<View> tabs = new ArrayList<>();
        for (Class<?> c : new Class<?>[] {BillUnCollectedFragment.class, BillCollectedFragment.class, Bill2CashFragment.class})
            tabs.add(a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get().getView());
        // Waits until the uncollected and withdrawal tabs each show their two seeded rows.
        waitFor("the bills", () -> texts(tabs.get(0), R.id.text_date).size() == 2 && texts(tabs.get(2), R.id.text_date).size() == 2);
        assertEquals(Arrays.asList("2025-03-18 10:00:00", "2025-03-02 15:30:00"), texts(tabs.get(0), R.id.text_date));
        assertEquals(Arrays.asList("+300.00", "－－"), texts(tabs.get(0), R.id.text_money));
        assertEquals(Arrays.asList("2025-03-10 11:20:00", "2025-01-15 16:45:00"), texts(tabs.get(2), R.id.text_date));

        XRecyclerView collected = tabs.get(1).findViewById(R.id.xRecyclerView);
        // The first page of the collected tab is 20 bills, plus the two rows the adapter adds (22
        // in all).
        waitFor("the first page", () -> collected.getAdapter().getItemCount() == 22);
        // scrollToPosition does not report a scroll state, so the idle state is reported by hand
        // to trigger loading more.
        collected.scrollToPosition(21);
        waitFor("the last row shown", () -> ((LinearLayoutManager) collected.getLayoutManager()).findLastVisibleItemPosition() >= 20);
        collected.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page brings the total to 27 collected bills (the 25 added plus 2 seeded), 29
        // rows with the two extra ones.
        waitFor("the second page", () -> collected.getAdapter().getItemCount() == 29);
        collected.scrollToPosition(0);
        // Back at the top, the newest seeded bill comes first and the added bills come after it.
        waitFor("the top rows", () -> texts(tabs.get(1), R.id.text_date).get(0).equals("2025-02-20 09:00:00"));
        assertEquals("2月个税差额", texts(tabs.get(1), R.id.text_project_name).get(1));
    }

    @Test
    public void billMessageOpensTheWithdrawalTabWithTheBillMarked() {
        login();
        // A stored lock makes the card open the lock entry screen directly.
        prefs().setLockNum("2580");
        prefs().setLock(true);
        // A plain activity hosts the adapter, so the card's click starts its screen from there.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAdapter cards = new HomeAdapter(home);
        // One bill message card, typeId 2 with requestId 5, bound through the adapter exactly as
        // the home list would bind it.
        cards.setItems(new Gson().fromJson("{data:[{typeId:2,categoryId:8,requestId:5,msgTitle:'提现'}]}", Res162002.class).data);
        BaseViewHolder card = cards.onCreateViewHolder(new FrameLayout(home), 2);
        cards.onBindViewHolder(card, 0);
        card.itemView.performClick();
        SetLockActivity lock = follow(nextStarted(home));
        type(lock, R.id.edit_psw, "2580");
        BillActivity bills = follow(nextStarted(lock));
        // The bill screen opens on page index 2, the withdrawal tab.
        assertEquals(2, ((ViewPager) bills.findViewById(R.id.viewPager)).getCurrentItem());
        View tab = bills.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Bill2CashFragment).findFirst().get().getView();
        waitFor("the withdrawals", () -> texts(tab, R.id.text_date).size() == 2);
        RecyclerView list = tab.findViewById(R.id.xRecyclerView);
        int marked = ContextCompat.getColor(bills, R.color.color_f0f8fd);
        // The row at child 1 has the marked background, and the row after it has none.
        assertEquals(marked, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertFalse(list.getChildAt(2).getBackground() instanceof ColorDrawable);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void loveValueShowsBalanceAndHistoryRulesAndRecharge() {
        login();
        HeartActivity a = start(HeartActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Waits until all four love-value entries are shown.
        waitFor("the love log", () -> texts(list, R.id.tvTaskName).size() == 4);
        assertEquals(Arrays.asList("100"), texts(list, R.id.tvCumulationLove));
        assertEquals(Arrays.asList("提问", "学习病例", "文章被学习", "注册奖励"), texts(list, R.id.tvTaskName));
        // The entries are listed in the same order as the task names above, each with its sign.
        assertEquals(Arrays.asList("-60", "-100", "+60", "+200"), texts(list, R.id.text_num));
        List<String> years = new ArrayList<>(); // a year heading over the first entry of each year
        // Starts at child 1, because child 0 holds no log entry.
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView year = list.getChildAt(i).findViewById(R.id.tvYear);
            years.add(year.getVisibility() == View.VISIBLE ? year.getText().toString() : "");
        }
        // The year heading shows only on the first entry of each year.
        assertEquals(Arrays.asList("2025", "", "2024", ""), years);

        tap(a, R.id.bar_right_text);
        AboutItemActivity rules = follow(nextStarted(a));
        waitFor("the love-value rules", () -> "爱心值规则".equals(text(rules, R.id.text_title)));
        // The recharge button opens the recharge screen.
        tap(a, R.id.btn_heart_save);
        BuyHeartActivity buy = follow(nextStarted(a));
        assertEquals("爱心值充值", text(buy, R.id.text_title));
    }

    /** The device's "AndroidKeyStore" (the JVM has none) for the fingerprint cipher: AES keys kept in memory. */
    static final class DeviceKeyStore extends Provider {
        /**
         * One map shared by every Gen and Store and kept for the life of the JVM. The provider
         * also stays registered after the test, so keys made in one test are still visible to
         * later ones.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        DeviceKeyStore() {
            super("AndroidKeyStore", 1.0, "in-memory AndroidKeyStore");
            // Both services override newInstance, so the empty class name is never loaded by
            // reflection.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", "", null, null) {
                @Override public Object newInstance(Object p) { return new Store(); }
            });
            putService(new Service(this, "KeyGenerator", "AES", "", null, null) {
                @Override public Object newInstance(Object p) { return new Gen(); }
            });
        }

        static final class Gen extends KeyGeneratorSpi {
            private String alias;
            @Override protected void engineInit(SecureRandom r) { }
            /**
             * Takes the key alias from the KeyGenParameterSpec; a spec of any other type throws
             * ClassCastException. Inits without a spec leave the alias unchanged.
             */
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            @Override protected void engineInit(int size, SecureRandom r) { }
            /**
             * Each generated key is stored under the last alias given, so a later engineGetKey
             * with that alias returns it.
             */
            @Override protected SecretKey engineGenerateKey() {
                SecretKey k = new SecretKeySpec(new byte[16], "AES");
                KEYS.put(alias, k);
                return k;
            }
        }

        /**
         * Key entries are read from and written to KEYS. Certificate calls return null, do nothing
         * or report false, and load and store ignore their streams, so KeyStore.load(null)
         * succeeds.
         */
        static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
            @Override public Certificate[] engineGetCertificateChain(String a) { return null; }
            @Override public Certificate engineGetCertificate(String a) { return null; }
            @Override public Date engineGetCreationDate(String a) { return null; }
            @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { KEYS.put(a, k); }
            @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
            @Override public void engineSetCertificateEntry(String a, Certificate c) { }
            @Override public void engineDeleteEntry(String a) { KEYS.remove(a); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
            @Override public boolean engineIsCertificateEntry(String a) { return false; }
            @Override public String engineGetCertificateAlias(Certificate c) { return null; }
            @Override public void engineStore(OutputStream o, char[] p) { }
            @Override public void engineLoad(InputStream i, char[] p) { }
        }
    }
}
