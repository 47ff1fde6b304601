/*
 * Robolectric tests that drive the home tab, and the screens it opens, against the in-process
 * server that AppTest provides, logging in through the real login screen first. The helpers search
 * a window's decor view for a shown TextView with an exact text, wait for it with waitFor, and
 * click it or its nearest ancestor with a click listener. Started screens are read with
 * nextStarted and opened with follow; results are handed back by hand through back(). Several
 * tests read server.log(), whose entries look like "GET path -> code". They count only entries
 * after a recorded log size, because the log also holds the requests of earlier tests. The class
 * runs on an 8000dp-high screen; one test overrides this with 600dp, so its message list has to
 * scroll to load more pages.
 */
package com.mimedex.hxys.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.AskActivity;
import com.mimedex.hxys.academics.activity.DeptActivity;
import com.mimedex.hxys.academics.activity.DeptDoctorActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.MoreDoctorActivity;
import com.mimedex.hxys.academics.activity.MoreKnowledgeActivity;
import com.mimedex.hxys.academics.activity.MyQuestionActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.BrowserActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import com.mimedex.hxys.activity.CityListActivity;
import com.mimedex.hxys.activity.CityListDetailActivity;
import com.mimedex.hxys.activity.DocRankActivity;
import com.mimedex.hxys.activity.HeartActivity;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.MessageActivity;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.activity.SetLockActivity;
import com.mimedex.hxys.util.Constants;
import com.mimedex.hxys.util.PrefsHelper;
import com.tormevo.xrecyclerview.XRecyclerView;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home tab jobs, as user 13800000001 (张明, Beijing) unless said otherwise. */
@Config(qualifiers = "h8000dp")
public class HomeTest extends AppTest {

    /**
     * Types the phone and password into a fresh LoginActivity, clicks login and follows the next
     * intent it started. The result is treated as MainActivity, so the login must succeed and its
     * next start must be the main screen.
     */
    private static MainActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
        return follow(nextStarted(login));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text and that isShown(). A matching view that is hidden is skipped, so the search
     * carries on to later siblings. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static View root(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * Waits until a match exists and then searches again to return it, so the view returned is the
     * one present after the wait.
     */
    private static View waitText(Activity a, String text) {
        waitFor(text, () -> find(root(a), text) != null);
        return find(root(a), text);
    }

    /** Taps the text where the app listens for it: on the text or the nearest parent with a click listener. */
    private static void tap(Activity a, String text) {
        // Each parent is cast to View while climbing, so the text must sit under a view that has a
        // click listener. If the text view has one itself, it is clicked directly.
        View v = waitText(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Compares only the component class name of the next started intent; its extras are not
     * checked.
     */
    private static void assertStarts(Activity from, Class<?> cls) {
        assertEquals(cls.getName(), nextStarted(from).getComponent().getClassName());
    }

    /**
     * Each text is a sample from one home section (the two message cards, a department, a doctor,
     * a case) plus the default nationwide city label.
     */
    @Test
    public void homeShowsItsSectionsAndTheFourTabsSwitch() {
        MainActivity main = login("13800000001", "123456");
        for (String s : new String[]{"系统消息", "认证消息", "心血管内科", "陈刚", "以上腹痛为首发表现的急性下壁心肌梗死一例", "全国"}) waitText(main, s);
        int[] tabs = {R.id.tab_home, R.id.tab_patient, R.id.tab_academics, R.id.tab_my};
        int[] pages = {R.id.fragment_home, R.id.fragment_patient, R.id.fragment_academics, R.id.fragment_my};
        // Tabs are clicked from the last one down to home, so that each click moves away from the
        // page shown before it.
        for (int t = 3; t >= 0; t--) {
            main.findViewById(tabs[t]).performClick();
            waitFor("tab " + t, () -> true);
            // For tab t, only page t may be visible. For example, t = 1 expects fragment_patient
            // shown and the other three hidden.
            for (int p = 0; p < 4; p++)
                assertEquals(p == t, !main.getSupportFragmentManager().findFragmentById(pages[p]).isHidden());
            assertTrue(main.findViewById(tabs[t]).isSelected());
        }
    }

    /** Province, then city: stored and the home reloads for it; "全部" clears it again. */
    @Test
    public void choosingACityReloadsHomeAndAllClearsIt() {
        MainActivity main = login("13800000001", "123456");
        // This doctor appears in the nationwide list that is shown before any city is chosen.
        waitText(main, "王芳");
        // The text_back label shows the chosen city and opens the city list.
        main.findViewById(R.id.text_back).performClick();
        Intent toList = nextStarted(main);
        CityListActivity list = follow(toList);
        tap(list, "广东省");
        Intent toDetail = nextStarted(list);
        CityListDetailActivity detail = follow(toDetail);
        tap(detail, "广州市");
        // Results go back innermost first: from the city detail screen to the list, then from the
        // list to the main screen.
        back(detail, toDetail, list);
        back(list, toList, main);
        // Both checks are needed: a doctor of the new city must appear and a nationwide-only one
        // must be gone, so the old list cannot pass.
        waitFor("Guangzhou's doctors", () -> find(root(main), "李华") != null && find(root(main), "王芳") == null);
        assertEquals("广州市", ((TextView) main.findViewById(R.id.text_back)).getText().toString());
        // The chosen city is kept in prefs under "cityId" as its code.
        assertEquals("440100", PrefsHelper.init(main).getString("cityId"));

        main.findViewById(R.id.text_back).performClick();
        toList = nextStarted(main);
        list = follow(toList);
        // tv_city_all picks no city. The stored id becomes the empty string and the label returns
        // to the nationwide text.
        list.findViewById(R.id.tv_city_all).performClick();
        back(list, toList, main);
        waitText(main, "王芳");
        assertEquals("", PrefsHelper.init(main).getString("cityId"));
        assertEquals("全国", ((TextView) main.findViewById(R.id.text_back)).getText().toString());
    }

    /** The server dropped the session; a pull to refresh logs in silently and sends each refused request again, once. */
    @Test
    public void refreshAfterTheSessionEndedSendsEachRefusedRequestAgain() {
        MainActivity main = login("13800000001", "123456");
        waitText(main, "王芳");
        // Drops every server session, so the next requests from the app are refused.
        synchronized (server.state) { server.state.sessions.clear(); }
        // Only log entries written after this size are counted.
        int from = server.log().size();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView();
        ((XRecyclerView) home.findViewById(R.id.xRecyclerView)).setRefreshing(true);
        // The two requests that must each end with result code 0 exactly once.
        String[] answered = {"GET /app-hospital/home/getHomePageMessageInfo -> 0", "GET /app-hospital/home/getNewHomePageInfo -> 0"};
        long[] n = new long[2];
        long[] settled = {Long.MAX_VALUE}; // then half a second more for any further replay
        // n is recounted on every check. Once the two answers add up to 2, the deadline is set to
        // now plus 500 ms, and the wait only ends after that deadline. For example, if both
        // answers are seen at t and a third arrives at t + 200 ms, n becomes {2, 1} and the
        // assertions fail.
        waitFor("the refused requests answered", () -> {
            for (int i = 0; i < 2; i++) n[i] = server.log().stream().skip(from).filter(answered[i]::equals).count();
            if (n[0] + n[1] >= 2 && settled[0] == Long.MAX_VALUE) settled[0] = System.currentTimeMillis() + 500;
            return System.currentTimeMillis() > settled[0];
        });
        assertEquals(1, n[0]);
        assertEquals(1, n[1]);
    }

    /** With a city chosen, the refused home request goes again with its city once (the server refuses a repeated parameter). */
    @Test
    public void aRefusedRequestWithACityIsSentAgainWithItsCityOnce() {
        // The city is stored before login, so the first home request already carries code 440100.
        PrefsHelper.init(org.robolectric.RuntimeEnvironment.getApplication()).setString("cityId", "440100");
        MainActivity main = login("13800000001", "123456");
        waitText(main, "李华");
        server.expireSessions();
        int from = server.log().size();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView();
        ((XRecyclerView) home.findViewById(R.id.xRecyclerView)).setRefreshing(true);
        java.util.List<String> sent = new java.util.ArrayList<>();
        waitFor("the refused home request sent again", () -> {
            sent.clear();
            // Collects every home-info request since from, in log order. The first one is the
            // refused request and the second is its replay.
            server.log().stream().skip(from).filter(l -> l.startsWith("GET /app-hospital/home/getNewHomePageInfo")).forEach(sent::add);
            return sent.size() >= 2;
        });
        // Only the replay's result is checked; it must be answered with code 0.
        assertEquals("GET /app-hospital/home/getNewHomePageInfo -> 0", sent.get(1));
    }

    /** The finished activity's result goes back to the one that started it. */
    private static void back(Activity from, Intent request, Activity to) {
        // A screen that did not finish fails here, so no result is delivered from a screen that is
        // still open.
        assertTrue(from.isFinishing());
        // Hands the result code and result intent recorded on from's shadow to `to`, as the answer
        // to the original request intent.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Each tap goes to a different home card. The intents are read one by one, in the order they
     * were started.
     */
    @Test
    public void messageCardsOpenTheirScreens() {
        MainActivity main = login("13800000001", "123456");
        tap(main, "系统消息");
        Intent browser = nextStarted(main);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The system-message card opens the browser on the page of its message, whose id is 22.
        assertTrue(browser.getStringExtra("url").endsWith("/files/message-22.html"));
        tap(main, "资讯消息");
        assertStarts(main, BrowserActivity.class);
        waitText(main, "义诊活动报名开始"); // the 资讯 card's title
        tap(main, "账单消息");
        Intent lock = nextStarted(main);
        assertEquals(SetLockActivity.class.getName(), lock.getComponent().getClassName());
        // The bill card goes through the balance lock and tags the lock screen with fromto =
        // HomeAdapter.
        assertEquals("HomeAdapter", lock.getStringExtra("fromto"));
        tap(main, "您的提问已被回答");
        Intent mine = nextStarted(main);
        assertEquals(MyQuestionActivity.class.getName(), mine.getComponent().getClassName());
        // The answered-question card opens the user's questions with data_int 0.
        assertEquals(0, mine.getIntExtra("data_int", -1));
        tap(main, "爱心值消息");
        assertStarts(main, HeartActivity.class);
        tap(main, "认证消息");
        assertStarts(main, IdentDocActivity.class);
        // This card starts no screen; it switches MainActivity to the patient tab instead.
        tap(main, "待处理请求");
        waitFor("the patient tab", () -> !main.getSupportFragmentManager().findFragmentById(R.id.fragment_patient).isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).isHidden());
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void systemMessagesPageByTimeAndEndOnAShortPage() {
        MainActivity main = login("13800000001", "123456");
        // right_layout on the main screen opens the system message list.
        main.findViewById(R.id.right_layout).performClick();
        MessageActivity messages = follow(nextStarted(main));
        RecyclerView rv = messages.findViewById(R.id.xRecyclerView);
        waitText(messages, "义诊活动报名开始");
        // The first page holds 20 messages; the adapter's count includes two rows more than that.
        assertEquals(20 + 2, rv.getAdapter().getItemCount());
        rv.smoothScrollToPosition(21);
        // The second page adds 3 messages (23 + 2). Because 3 is fewer than a full page of 20,
        // this is the last page.
        waitFor("the second page", () -> rv.getAdapter().getItemCount() == 23 + 2);
        // Number of list requests made so far. Scrolling to the end after the short page must not
        // raise it.
        long asked = server.log().stream().filter(l -> l.contains("getSystemMessageList")).count();
        rv.smoothScrollToPosition(24);
        waitText(messages, "系统通知第1期");
        assertEquals(asked, server.log().stream().filter(l -> l.contains("getSystemMessageList")).count());
        tap(messages, "系统通知第1期");
        Intent browser = nextStarted(messages);
        // The oldest message opens the browser page of id 1.
        assertTrue(browser.getStringExtra("url").endsWith("/files/message-1.html"));
    }

    @Test
    public void departmentsDoctorsAndKnowledgeLeadToPagesAndItems() {
        PrefsHelper.init(org.robolectric.RuntimeEnvironment.getApplication()).setString("cityId", "110100"); // 北京 chosen
        // The moved doctor now belongs to department 101 but lives in another city, so the Beijing
        // department list must leave him out.
        server.state.user(10012).dept2Id = 101; // 陈刚 of Guangzhou joins 心血管内科
        MainActivity main = login("13800000001", "123456");
        waitText(main, "心血管内科");
        main.findViewById(R.id.dept_text_all).performClick();
        DeptActivity depts = follow(nextStarted(main));
        waitText(depts, "内科");
        tap(depts, "心血管内科");
        Intent dept = nextStarted(depts);
        // The department row passes its id (101) to the doctor list.
        assertEquals(101, dept.getLongExtra("id", 0));
        DeptDoctorActivity doctors = follow(dept);
        waitText(doctors, "孙伟_心血管内科");
        // The department list excludes both a doctor of another department and the doctor from
        // another city.
        assertTrue(find(root(doctors), "王芳_呼吸内科") == null && find(root(doctors), "陈刚_心血管内科") == null);
        tap(doctors, "孙伟_心血管内科");
        Intent other = nextStarted(doctors);
        assertEquals(OtherHomePageActivity.class.getName(), other.getComponent().getClassName());
        // Tapping a doctor row opens that doctor's page with his user id, 10015.
        assertEquals(10015, other.getLongExtra("id", 0));

        main.findViewById(R.id.doc_text_all).performClick();
        MoreDoctorActivity more = follow(nextStarted(main));
        waitText(more, "王芳_呼吸内科");
        // The full doctor list for the chosen city leaves out a doctor it must not contain.
        assertTrue(find(root(more), "赵静_妇科") == null);
        // lists with no doctor show their empty view
        waitText(start(DeptDoctorActivity.class, new Intent().putExtra("id", 401L).putExtra("cityId", "110100")), "暂无数据");
        // Both lists are started directly, with a department and a city that have no doctors, and
        // must show the empty text "暂无数据".
        waitText(start(MoreDoctorActivity.class, new Intent().putExtra("cityId", "310100")), "暂无数据");

        main.findViewById(R.id.know_text_all).performClick();
        MoreKnowledgeActivity knowledge = follow(nextStarted(main));
        tap(knowledge, "高血压患者的家庭血压监测");
        Intent item = nextStarted(knowledge);
        assertEquals(KnowledgeActivity.class.getName(), item.getComponent().getClassName());
        // The knowledge item opens KnowledgeActivity with its id, 1.
        assertEquals(1, item.getLongExtra("id", 0));
    }

    /** The ranking is the banner of acadType 4. */
    @Test
    public void rankingListsDoctorsByLoveValueAndOpensTheirPage() {
        MainActivity main = login("13800000001", "123456");
        ViewGroup slides = main.findViewById(R.id.daimajia_slider_viewpager);
        // Waits until the slider has more than two pages and its first page has a click listener,
        // so that clicks reach the banners.
        waitFor("the banners", () -> slides.getChildCount() > 2 && slides.getChildAt(0).hasOnClickListeners());
        Intent toRank = null;
        // Every slide is clicked, and all intents started so far are drained after each click.
        // Only the one for DocRankActivity is kept, so slide order does not matter.
        for (int i = 0; i < slides.getChildCount(); i++) {
            slides.getChildAt(i).performClick();
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; )
                if (next.getComponent().getClassName().equals(DocRankActivity.class.getName())) toRank = next;
        }
        DocRankActivity rank = follow(toRank);
        waitText(rank, "陈刚");
        RecyclerView rv = rank.findViewById(R.id.xRecyclerView);
        // Child 0 of the list holds no ranked doctor. Children 1 and 2 are the first two doctors,
        // in falling love value.
        assertNotNull(find(rv.getChildAt(1), "陈刚"));
        assertNotNull(find(rv.getChildAt(2), "张明"));
        tap(rank, "王芳");
        // Tapping a ranked doctor opens his page with his id, 10011.
        assertEquals(10011, nextStarted(rank).getLongExtra("id", 0));
    }

    /** 李华 follows 张明 from the seed: unfollow, then follow again; each time the page shows the server's state. */
    @Test
    public void followThenUnfollowAnotherDoctor() {
        // Logs in as the second seed user, who follows doctor 10001 in the seed.
        login("13800000002", "654321");
        Intent page = new Intent().putExtra("id", 10001L);
        OtherHomePageActivity other = start(OtherHomePageActivity.class, page);
        waitText(other, "高血压患者的家庭血压监测");
        waitText(other, "非瓣膜性房颤一般控制在2.0到3.0之间，并定期监测。"); // his answer on a Q&A card
        tap(other, "取消关注");
        waitFor("toast", () -> "取消关注完成".equals(ShadowToast.getTextOfLatestToast()));
        // A new page is started from a copy of the intent, so it reloads the follow state from the
        // server.
        other = start(OtherHomePageActivity.class, new Intent(page));
        waitText(other, "高血压患者的家庭血压监测"); // the page loaded: 关注 is also the button's text before
        tap(other, "关注");
        waitFor("toast", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Constants.debugMode);
        // A third, fresh page shows the unfollow button again, which proves the server kept the
        // follow.
        waitText(start(OtherHomePageActivity.class, new Intent(page)), "取消关注");
        // Tapping the case card on the page opens CaseActivity.
        tap(other, "以上腹痛为首发表现的急性下壁心肌梗死一例");
        assertStarts(other, com.mimedex.hxys.academics.activity.CaseActivity.class);
    }

    /** 李华 has 5 love value; asking 陈刚 costs 5: the question opens, then there is too little for another. */
    @Test
    public void askingCostsLoveValueThenOffersRecharge() {
        login("13800000002", "654321");
        OtherHomePageActivity other = start(OtherHomePageActivity.class, new Intent().putExtra("id", 10012L));
        // The button text carries the cost, 5 love value.
        tap(other, "向TA提问（5爱心值）");
        Intent askIntent = nextStarted(other);
        AskActivity ask = follow(askIntent);
        ((EditText) ask.findViewById(R.id.edit_content)).setText("膝关节术后肿胀多久能消退，需要冰敷吗？");
        ask.findViewById(R.id.bar_right_text).performClick();
        // The screen finishing is the sign that the server accepted the question.
        waitFor("the question sent", ask::isFinishing);
        // The result is delivered by hand with RESULT_OK; on that result the doctor's page opens
        // the new question.
        shadowOf(other).receiveResult(askIntent, Activity.RESULT_OK, shadowOf(ask).getResultIntent());
        Intent qa = nextStarted(other);
        assertEquals(QAActivity.class.getName(), qa.getComponent().getClassName());
        // The new question is looked up in server state by the id extra. The asker must be 10002
        // and the doctor asked must be 10012.
        standin.State.Acad asked = server.state.acad.get(qa.getLongExtra("id", 0));
        assertEquals(10002, asked.doctorId);
        assertEquals(10012, asked.toDoctorId);
        waitText(follow(qa), "膝关节术后肿胀多久能消退，需要冰敷吗？");

        // The second question finds 5 - 5 = 0 love value left, so the page shows the not-enough
        // dialog instead of starting AskActivity.
        tap(other, "向TA提问（5爱心值）");
        String tooLittle = other.getString(R.string.love_num_not_enough);
        waitFor("the recharge dialog", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tooLittle) != null);
        // The dialog's positive button leads to the recharge screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertStarts(other, BuyHeartActivity.class);
    }

    /** The new user has no love value: a short question is refused before sending, a long one by the server. */
    @Test
    public void askingNeedsTenCharactersAndEnoughLoveValue() {
        login("13800000003", "abc123");
        // Started directly with the user to ask (10001) and data_int 0.
        AskActivity ask = start(AskActivity.class, new Intent().putExtra("data_int", 0).putExtra("toDoctorId", 10001L));
        EditText content = ask.findViewById(R.id.edit_content);
        int from = server.log().size();     // the log holds the requests of earlier tests too
        // After trimming, this text has 7 characters, fewer than 10, so it is refused with a toast
        // and nothing is sent.
        content.setText("  血压高怎么办？   ");
        ask.findViewById(R.id.bar_right_text).performClick();
        assertEquals("请输入大于10字内容", ShadowToast.getTextOfLatestToast());
        // 17 characters, so it passes the length check and goes to the server.
        content.setText("老人血压忽高忽低，该如何调整用药？");
        ask.findViewById(R.id.bar_right_text).performClick();
        // The server refuses it with code HXD160018, the too-little-love-value case.
        waitFor("the refusal", () -> server.log().stream().skip(from).anyMatch("POST /app-hospital/doctorQuestion/addDoctorQuestion -> HXD160018"::equals));
        waitFor("the answer handled", () -> true);
        // After the refusal the screen stays open.
        assertFalse(ask.isFinishing());
        // Exactly one add request since from: the short text sent nothing, and the refused one was
        // not sent again.
        assertEquals(1, server.log().stream().skip(from).filter(l -> l.contains("addDoctorQuestion")).count());
    }
}
