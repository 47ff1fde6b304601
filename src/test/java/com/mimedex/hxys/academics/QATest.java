/*
 * Tests the question-and-answer thread screen on seeded threads. It covers a reader paying to
 * study a thread and voting, a thread opened offline, the addressed doctor answering or refusing,
 * a free follow-up and its answer, and an empty free contribution. Balances are read per user
 * through love(id) and stored entries through server.state. attachTwoOfThreePhotos reuses
 * PublishTest's pick, image and deleteInPreview to fill the photo grids of the ask and answer
 * screens.
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.AnswerActivity;
import com.mimedex.hxys.academics.activity.AskActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.util.DialogUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class QATest extends AcademicsBase {

    /** A third doctor sees only the question until he pays one love value to study the thread. */
    @Test
    public void aReaderStudiesAThreadAndVotes() {
        // The reader's love is set to 3, so the price of 1 leaves 2.
        server.state.user(10003).restLove = 3;
        login(NEW);
        QAActivity a = open(QAActivity.class, 5);
        View answer = waitRows(a, "QAHolder", 2).get(1);
        // Before studying, the answer row's text is empty and no row offers a follow-up or answer
        // button.
        assertEquals("", text(answer, R.id.text_content));
        for (View row : rows(a, "QAHolder"))
            assertFalse(row.findViewById(R.id.button_after).isShown() || row.findViewById(R.id.btn_answer).isShown());
        View footer = rows(a, "FooterHolder").get(0);
        assertEquals("贡献1爱心值学习", text(footer, R.id.btn_footer));
        footer.findViewById(R.id.btn_footer).performClick();
        clickInDialog(R.id.positiveButton);
        waitFor("the answer", () -> text(rows(a, "QAHolder").get(1), R.id.text_content).startsWith("血糖控制达标者"));
        for (View row : rows(a, "QAHolder")) assertTrue(row.findViewById(R.id.text_content).isShown());
        assertEquals("1学习", text(a, R.id.study));
        // One love value leaves reader 10003 (3 to 2), and 10002 is then expected at 6.
        assertEquals(2, love(10003));
        assertEquals(6, love(10002));
        a.findViewById(R.id.support).performClick();
        // The vote is checked on the server, keyed by the reader's id.
        waitFor("the vote", () -> server.state.acad.get(5L).votes.get(10003L) != null);
    }

    /** A thread that could not be loaded (no network) ignores taps on its bar. */
    @Test
    public void theBarOfAThreadNotLoadedIgnoresTaps() {
        login(NEW);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is off before the screen opens, so the thread never loads and a tap on the
        // bar must not change the count.
        shadowOf(net).setActiveNetworkInfo(null);
        QAActivity a = open(QAActivity.class, 5);
        a.findViewById(R.id.support).performClick();
        assertEquals("0赞", text(a, R.id.support));
    }

    /** The addressed doctor answers; an answer under 10 characters is refused on the screen. */
    @Test
    public void theAddressedDoctorAnswers() {
        login(ZHANG);
        QAActivity a = open(QAActivity.class, 4);
        assertTrue(waitRows(a, "QAHolder", 1).get(0).findViewById(R.id.text_content).isShown());
        // The answer panel is the second child of the bottom bar's parent; its child 1 is the
        // answer button, and child 0 is used as the refuse button in the next test.
        View panel = ((ViewGroup) a.findViewById(R.id.bottom).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((ViewGroup) panel).getChildAt(1).performClick();
        Intent intent = nextStarted(a);
        AnswerActivity answer = follow(intent);
        // A six-character answer is refused on the screen with a toast; the longer one goes
        // through.
        submit(answer, "早上服药即可");
        assertEquals("回答内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        submit(answer, "可改为睡前服用长效降压药，并监测清晨血压的变化。");
        // The answer screen's result goes back to the thread screen, which then shows two rows and
        // hides the panel; the answerer is expected at 102.
        result(a, intent, answer);
        waitRows(a, "QAHolder", 2);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(102, love(10001));
    }

    /** Refusing with a remark shows it to the asker's thread, hides the bar and refunds the asker. */
    @Test
    public void theAddressedDoctorRefuses() {
        login(ZHANG);
        QAActivity a = open(QAActivity.class, 7);
        waitRows(a, "QAHolder", 1);
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.bottom).getParent()).getChildAt(1)).getChildAt(0).performClick();
        // The remark is typed into the last child of the refusal dialog's layout.
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText("不属于本专业");
        clickInDialog(R.id.positiveButton);
        View refusal = waitRows(a, "QAHolder", 2).get(1);
        // The refusal appears as a second row holding the remark, and the whole bottom bar is
        // hidden.
        assertEquals("张明婉拒了您的提问，原因：不属于本专业", text(refusal, R.id.text_content));
        assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
        assertEquals(2, love(10003));
    }

    /** The asker's free follow-up (no love value spent), and the addressed doctor answering one. */
    @Test
    public void aFollowUpAndItsAnswer() throws Exception {
        login(ZHANG);
        QAActivity a = open(QAActivity.class, 5);
        waitRows(a, "QAHolder", 2).get(1).findViewById(R.id.button_after).performClick();
        Intent intent = nextStarted(a);
        // The follow-up is asked from row 1, and the ask screen receives 2 in data_int.
        assertEquals(2, intent.getIntExtra("data_int", -1));
        AskActivity ask = follow(intent);
        attachTwoOfThreePhotos(ask, R.id.gvTeamDesc);
        submit(ask, "一年一次的全面检查包括哪些项目？");
        result(a, intent, ask);
        View followUp = waitRows(a, "QAHolder", 3).get(2);
        // The follow-up row is marked as free, and the asker 10001 is still at 100.
        assertEquals("免爱心追问", text(followUp, R.id.text_value));
        assertTrue(followUp.findViewById(R.id.text_content).isShown());
        assertEquals(100, love(10001));
        // Three photos picked and one deleted, so the stored follow-up entry at index 2 has 2
        // images.
        assertEquals(2, server.state.acad.get(5L).entries.get(2).images.size());

        QAActivity b = open(QAActivity.class, 6);
        // On thread 6 the third row offers btn_answer; the answer becomes entry 3 with its 2
        // photos.
        waitRows(b, "QAHolder", 3).get(2).findViewById(R.id.btn_answer).performClick();
        intent = nextStarted(b);
        AnswerActivity answer = follow(intent);
        attachTwoOfThreePhotos(answer, R.id.gridView);
        submit(answer, "无出血时可减量一次并在三天后复查INR。");
        result(b, intent, answer);
        waitRows(b, "QAHolder", 4);
        assertEquals(2, server.state.acad.get(6L).entries.get(3).images.size());
    }

    /** On a free thread, confirming the contribution dialog with nothing typed keeps the dialog open instead of crashing. */
    @Test
    public void anEmptyFreeContributionKeepsTheDialog() {
        // loveValue 0 makes thread 5 free, so the footer button leads to the dialog that asks for
        // an amount.
        server.state.acad.get(5L).loveValue = 0;
        login(NEW);
        QAActivity a = open(QAActivity.class, 5);
        waitRows(a, "FooterHolder", 1).get(0).findViewById(R.id.btn_footer).performClick();
        clickInDialog(R.id.positiveButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks two photos, then a third in a second pick (which keeps the first two), and deletes one in the preview. */
    static void attachTwoOfThreePhotos(Activity screen, int grid) throws Exception {
        AdapterView<?> photos = screen.findViewById(grid);
        // QATest has no @Before, so the reset happens here, ahead of the first tap of a pick.
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastClickTime", 0L);   // the clock restarts in each test
        PublishTest.pick(screen, photos, PublishTest.image("a"), PublishTest.image("b"));
        PublishTest.pick(screen, photos);
        PublishTest.deleteInPreview(screen, photos, 0);
        // Two gallery photos plus one camera photo, minus the one deleted, leave 2.
        assertEquals(2, ((GridViewCaseAdapter) photos.getAdapter()).getList().size());
    }
}
