/*
 * Drives the My screen's list activities under Robolectric with a tall screen qualifier: each test
 * logs in through LoginActivity, waits for rows to load, then checks what they show and which
 * activity a tap starts. The helpers share one row rule: rows() counts only the RecyclerView's
 * data rows. waitRows and the filter helper choose build on it, while assertStarted checks the
 * next started intent's class and long id extra. Tests that change server state, such as
 * collecting, unfollowing and sending feedback, read the outcome from the UI or from the server's
 * request log.
 */
package com.mimedex.hxys.mylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.MyQuestionActivity;
import com.mimedex.hxys.academics.activity.MyShareActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.academics.fragment.DetailedInquiryFragment;
import com.mimedex.hxys.academics.fragment.QuestionFragment;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MyAttentionActivity;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.activity.SuggestFeedBackActivity;
import com.mimedex.hxys.bean.request.Req167005;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.Constants;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My questions and answers, my shares, reads and collections, follows and fans, feedback. */
@Config(qualifiers = "w400dp-h2400dp")
public class MyListsTest extends AppTest {
    /**
     * Test accounts as phone:password strings, which login splits at the colon; the tests below
     * rely on the second account following the first and asking it questions.
     */
    static final String ZHANG = "13800000001:123456", LI = "13800000002:654321", NEW = "13800000003:abc123";

    @Test
    public void myQuestionsListTheThreadsIAskedAndTheirFollowUpsAndOpenTheThread() {
        login(LI);
        // data_int picks the list: 0 here opens the questions this account asked, while the next
        // test's 1 opens those it is asked to answer.
        MyQuestionActivity a = start(MyQuestionActivity.class, new Intent().putExtra("data_int", 0));
        // Both pages are fragments of the same activity, looked up by class. Each holds its own
        // xRecyclerView, so rows() on a page reads only that page's list.
        View questions = page(a, QuestionFragment.class), followUps = page(a, DetailedInquiryFragment.class);
        List<View> rows = waitRows(questions, 2);
        assertEquals("已回答", text(rows.get(0), R.id.text_status));
        assertEquals("待回答", text(rows.get(1), R.id.text_status));
        assertTrue(rows.get(1).findViewById(R.id.text_content).isShown());
        assertTrue(text(rows.get(1), R.id.text_name).startsWith("张明_"));
        assertEquals("待回答", text(waitRows(followUps, 1).get(0), R.id.text_status));
        // The tap goes to the row's layout child rather than the row itself. The started
        // QAActivity must carry the thread's id 4 as a long extra.
        rows.get(1).findViewById(R.id.layout).performClick();
        assertStarted(a, QAActivity.class, "id", 4);
    }

    @Test
    public void theStatusFilterReloadsTheAnswerListWithThatStatus() {
        login(ZHANG);
        MyQuestionActivity a = start(MyQuestionActivity.class, new Intent().putExtra("data_int", 1));
        View questions = page(a, QuestionFragment.class);
        assertTrue(text(waitRows(questions, 3).get(1), R.id.text_name).startsWith("问题来自 : 李华"));
        TextView all = (TextView) a.findViewById(R.id.text_all);
        // Menu position 1 is the pending filter: the label on text_all switches to it, and the
        // list must reload with only the two pending questions.
        choose(all, 1);
        assertEquals("待回答", all.getText().toString());
        waitFor("the pending questions alone", () -> rows(questions).size() == 2
                && "待回答".equals(text(rows(questions).get(0), R.id.text_status))
                && "待回答".equals(text(rows(questions).get(1), R.id.text_status)));
        // Position 4 filters on expired questions, of which there are none, so the list must
        // empty; the server log must then show that the ask-question endpoint was requested.
        choose(all, 4);
        waitFor("no expired question", () -> rows(questions).isEmpty());
        assertTrue(server.log().contains("GET /app-hospital/doctorQuestion/getMyAskQuestion -> 0"));
    }

    @Test
    public void mySharesReadsAndCollectionsOpenTheirDetails() {
        login(ZHANG);
        MyShareActivity shares = start(MyShareActivity.class, new Intent().putExtra("data_int", MyShareActivity.MY_SHARE));
        // MY_SHARE lists three rows: a Q&A, a case without an image, and an article that is opened
        // below.
        List<View> rows = waitRows(shares.findViewById(R.id.xRecyclerView), 3);
        assertEquals("问答", text(rows.get(0), R.id.text_type));
        assertEquals("病例", text(rows.get(1), R.id.text_type));
        assertFalse(rows.get(1).findViewById(R.id.image_show).isShown());
        rows.get(1).performClick();
        assertStarted(shares, CaseActivity.class, "id", 3);
        rows.get(2).performClick();
        // Instead of checking an id, the test follows the started intent into the running
        // KnowledgeActivity so it can collect the article there.
        KnowledgeActivity article = follow(nextStarted(shares));
        View collect = article.findViewById(R.id.collect);
        // The layout already reads 0收藏, so the article's rows tell that its detail has loaded.
        waitFor("the article", () -> !rows(article.getWindow().getDecorView()).isEmpty());
        // Id 0 makes text read the collect view itself, which may be a TextView or the app's
        // BottomView.
        assertEquals("0收藏", text(collect, 0));
        collect.performClick();
        // Collecting must raise the count shown in the same view from 0 to 1.
        waitFor("the collection", () -> text(collect, 0).equals("1收藏"));

        // The history and collection lists each show one article row, and tapping it opens
        // KnowledgeActivity for article 1.
        for (int list : new int[]{MyShareActivity.MY_HISTORY, MyShareActivity.MY_COLLECTION}) {
            MyShareActivity a = start(MyShareActivity.class, new Intent().putExtra("data_int", list));
            View row = waitRows(a.findViewById(R.id.xRecyclerView), 1).get(0);
            assertEquals("文章", text(row, R.id.text_type));
            row.performClick();
            assertStarted(a, KnowledgeActivity.class, "id", 1);
        }
    }

    @Test
    public void myFollowsAndFansOpenTheDoctorsPages() {
        login(LI);
        // pageType 2 is the list of doctors this account follows, and attention sets the matching
        // title.
        MyAttentionActivity follows = start(MyAttentionActivity.class, attention(2));
        assertEquals("我关注的人", text(follows.findViewById(R.id.id_tool_bar), R.id.text_title));
        View zhang = waitRows(follows.findViewById(R.id.xRecyclerView), 1).get(0);
        assertEquals("张明", text(zhang, R.id.tv_doc_dept));
        zhang.performClick();
        // The row opens the followed doctor's home page with the doctor's id 10001 as a long
        // extra.
        assertStarted(follows, OtherHomePageActivity.class, "id", 10001);

        login(ZHANG);
        // After logging in as the followed account, pageType 1 lists its fans; the second fan row
        // joins name and department with an underscore.
        MyAttentionActivity fans = start(MyAttentionActivity.class, attention(1));
        assertEquals("李华_全科", text(waitRows(fans.findViewById(R.id.xRecyclerView), 2).get(1), R.id.tv_doc_dept));
    }

    @Test
    public void unfollowingTheLastDoctorElsewhereEmptiesMyFollowListOnReturn() {
        login(LI);
        // The activity is built by hand so the test can stop it, change data behind it and bring
        // it back through its own lifecycle.
        ActivityController<MyAttentionActivity> c = Robolectric.buildActivity(MyAttentionActivity.class, attention(2)).setup();
        MyAttentionActivity a = c.get();
        waitRows(a.findViewById(R.id.xRecyclerView), 1);
        // While paused and stopped, the list stays in the background as the unfollow is posted, as
        // if the user had gone to another screen.
        c.pause().stop();
        // What OtherHomePageActivity does on a successful unfollow.
        Req167005 unfollow = new Req167005();
        unfollow.updateDoctorId = 10001;
        unfollow.type = 1;
        // Only onSuccess sets the flag, so a failed unfollow shows up as the wait below not being
        // met.
        boolean[] done = new boolean[1];
        RequestHelper.getInstance().post(ApiUrls.UPDATE_ACAD_ATTENTION_URL, unfollow, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse r) {
                Constants.debugMode = !Constants.debugMode;
                done[0] = true;
            }

            @Override
            public void onError(com.android.volley.VolleyError e) {
            }

            @Override
            public void onBusinessError(BaseResponse r) {
            }
        });
        waitFor("the unfollow", () -> done[0]);
        // Coming back to the foreground must reload the list. With its only followed doctor gone,
        // the list shows the empty view and hides itself.
        c.restart().start().resume();
        View empty = a.findViewById(R.id.recycler_empty);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无信息", text(empty, R.id.tv_msg));
        assertEquals(View.GONE, a.findViewById(R.id.xRecyclerView).getVisibility());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        login(NEW);
        SuggestFeedBackActivity a = start(SuggestFeedBackActivity.class);
        ((EditText) a.findViewById(R.id.feed_text)).setText("  列表加载有点慢  ");
        // The counter counts the raw text: two spaces, seven characters and two spaces give 11,
        // out of at most 1000.
        assertEquals("11/1000", text(a.getWindow().getDecorView(), R.id.tv_text_num));
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000000");
        // The toolbar's right text submits. On success the screen finishes and shows a toast, and
        // the log records the feedback POST.
        a.findViewById(R.id.bar_right_text).performClick();
        waitFor("the screen to close", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().contains("POST /app-hospital/home/feedback -> 0"));
    }

    @Test
    public void emptyFeedbackIsRefusedWithoutARequest() {
        login(NEW);
        SuggestFeedBackActivity a = start(SuggestFeedBackActivity.class);
        ((EditText) a.findViewById(R.id.feed_text)).setText("   ");
        // Whitespace alone counts as empty, so submitting must show a prompt toast, keep the
        // screen open and send nothing.
        a.findViewById(R.id.bar_right_text).performClick();
        // Idling the main looper runs any posted work, so the toast and any request would already
        // have been issued before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(server.log().toString().contains("/home/feedback"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as "phone:password" through LoginActivity. */
    static void login(String user) {
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.login_phone)).setText(user.split(":")[0]);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(user.split(":")[1]);
        a.findViewById(R.id.login).performClick();
        // The login is treated as done once the login screen has started its next activity.
        nextStarted(a);
    }

    static Intent attention(int pageType) {
        // pageType 2 pairs with the title for people this account follows; any other value gets
        // the title for its fans.
        return new Intent().putExtra("pageTitle", pageType == 2 ? "我关注的人" : "关注我的人").putExtra("pageType", pageType);
    }

    /** The view of MyQuestionActivity's page of that fragment class. */
    static View page(FragmentActivity a, Class<?> cls) {
        // The first fragment of that class is returned; if there is none, the test fails with an
        // AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Opens the filter menu and taps its entry at position. */
    static void choose(TextView all, int position) {
        all.performClick();
        // The filter menu is the content of the most recent popup window. The item click passes
        // the position as both position and id, and idling lets the reload run.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<View> rows(View root) {
        // View.findViewById also matches the view itself, so root can be a page, a decor view or
        // the RecyclerView itself.
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.xRecyclerView);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Holders whose class comes from the list library's own package are skipped, so only
            // the app's item rows are counted.
            if (!rv.getChildViewHolder(v).getClass().getName().startsWith("com.tormevo")) out.add(v);
        }
        return out;
    }

    static List<View> waitRows(View root, int n) {
        // Waits for exactly n rows, so a list that grows past n fails the wait just as one still
        // loading does.
        waitFor(n + " rows", () -> rows(root).size() == n);
        return rows(root);
    }

    /** The text of the view with that id under root (0: root itself). */
    static String text(View root, int id) {
        View v = id == 0 ? root : root.findViewById(id);
        // Any view that is not a TextView is taken to be the app's BottomView; a view of another
        // type would throw ClassCastException.
        return v instanceof TextView ? ((TextView) v).getText().toString() : ((com.mimedex.hxys.widget.BottomView) v).getText();
    }

    static void assertStarted(Activity from, Class<?> cls, String key, long id) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // getLongExtra gives -1 when the key is missing or not stored as a long, so an int extra
        // fails this check too.
        assertEquals(id, next.getLongExtra(key, -1));
    }
}
