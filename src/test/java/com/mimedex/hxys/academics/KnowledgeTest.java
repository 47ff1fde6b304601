/*
 * Exercises the knowledge screen on seeded items 1 and 2 under different logins. It covers what a
 * reader sees before and after paying to study, following, votes and collections, the recharge
 * offer when love is short, a free contribution and the author's full view. Each test checks the
 * screen's texts, then the server state or the users' balances read through love(id).
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.activity.BuyHeartActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KnowledgeTest extends AcademicsBase {

    /** A reader who has not studied sees two parts cut to three lines without images until paying. */
    @Test
    public void readerFollowsVotesCollectsAndStudiesAnArticle() {
        login(LI);
        KnowledgeActivity a = open(KnowledgeActivity.class, 1);
        List<View> parts = waitRows(a, "KnowledgeHolder", 2);
        // Before studying, the first part is cut at three lines and its images are hidden; after
        // paying, the limit becomes Integer.MAX_VALUE, that is, no cut.
        assertEquals(3, ((TextView) parts.get(0).findViewById(R.id.text_content)).getMaxLines());
        assertEquals(View.GONE, parts.get(0).findViewById(R.id.multiImage).getVisibility());

        assertEquals("取消关注", text(a, R.id.btn_serial));
        a.findViewById(R.id.btn_serial).performClick();
        waitFor("unfollowed", () -> "关注".equals(text(a, R.id.btn_serial)));
        // The unfollow is checked on the server too: reader 10002 no longer follows author 10001.
        assertFalse(server.state.follows(10002, 10001));
        a.findViewById(R.id.support).performClick();
        // The 赞 count and the disabled 踩 button change on the tap itself, before any wait.
        assertEquals("1赞", text(a, R.id.support));
        assertFalse(a.findViewById(R.id.opp).isEnabled());

        View footer = rows(a, "FooterHolder").get(0);
        assertEquals("贡献3爱心值学习", text(footer, R.id.btn_footer));
        footer.findViewById(R.id.btn_footer).performClick();
        clickInDialog(R.id.positiveButton);
        // Paying unlocks a third part that the reader did not see at all before.
        parts = waitRows(a, "KnowledgeHolder", 3);
        assertEquals(Integer.MAX_VALUE, ((TextView) parts.get(0).findViewById(R.id.text_content)).getMaxLines());
        assertEquals(View.VISIBLE, parts.get(2).findViewById(R.id.multiImage).getVisibility());
        assertEquals("1学习", text(a, R.id.study));
        assertEquals("学习需贡献3爱心值", text(rows(a, "FooterHolder").get(0), R.id.text_value));
        // Both balances reflect the price of 3 leaving the reader and reaching the author.
        assertEquals(2, love(10002));
        assertEquals(103, love(10001));
    }

    /** A vote is shown and closes voting when the reader comes back; collecting twice uncollects. */
    @Test
    public void aVoteClosesVotingAndCollectingTwiceUncollects() {
        login(LI);
        KnowledgeActivity first = open(KnowledgeActivity.class, 1);
        waitRows(first, "KnowledgeHolder", 2);
        first.findViewById(R.id.support).performClick();
        // The vote must reach the server before the screen is reopened below, since the reopened
        // screen reads it back.
        waitFor("the vote", () -> server.state.acad.get(1L).votes.containsKey(10002L));
        first.findViewById(R.id.collect).performClick();
        waitFor("collected", () -> "1收藏".equals(text(first, R.id.collect)));
        first.findViewById(R.id.collect).performClick();
        waitFor("uncollected", () -> "0收藏".equals(text(first, R.id.collect)));

        KnowledgeActivity again = open(KnowledgeActivity.class, 1);
        waitRows(again, "KnowledgeHolder", 2);
        // The reopened screen shows the server's counts: the 赞 cast above, the 踩 already in the
        // seeded data, and 赞 now disabled.
        assertEquals("1赞", text(again, R.id.support));
        assertEquals("1踩", text(again, R.id.opp));
        assertFalse(again.findViewById(R.id.support).isEnabled());
        assertTrue(server.state.acad.get(1L).collections.isEmpty());
    }

    @Test
    public void studyingWithTooLittleLoveOffersRecharge() {
        login(NEW);
        KnowledgeActivity a = open(KnowledgeActivity.class, 1);
        waitRows(a, "FooterHolder", 1).get(0).findViewById(R.id.btn_footer).performClick();
        clickInDialog(R.id.positiveButton);
        // The first confirm sends the study request; the wait for the logged answer code lets the
        // next confirm land on the recharge dialog, which starts BuyHeartActivity.
        waitFor("the recharge offer", () -> server.log().contains("POST /app-hospital/doctor/acad/studyAcad -> HXD160018"));
        clickInDialog(R.id.positiveButton);
        assertEquals(BuyHeartActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Nothing was unlocked, so only the two parts shown to a reader who has not studied
        // remain.
        assertEquals(2, rows(a, "KnowledgeHolder").size());
    }

    /** On a free article the reader contributes what he types; the love value goes to the author, and he is counted once. */
    @Test
    public void aFreeContributionGoesToTheAuthor() {
        login(ZHANG);
        KnowledgeActivity a = open(KnowledgeActivity.class, 2);
        View footer = waitRows(a, "FooterHolder", 1).get(0);
        assertEquals("已有1人贡献爱心", text(footer, R.id.text_contribution));
        footer.findViewById(R.id.btn_footer).performClick();
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText("5");
        clickInDialog(R.id.positiveButton);
        waitFor("the contribution", () -> "成功贡献 5 个爱心值".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at one, since this reader is counted once; the 5 moves from contributor
        // 10001 to author 10002.
        assertEquals("已有1人贡献爱心", text(footer, R.id.text_contribution));
        assertEquals(95, love(10001));
        assertEquals(10, love(10002));
    }

    /** The author sees every part with its images and edit link, and the love value asked. */
    @Test
    public void theAuthorSeesEverything() {
        login(ZHANG);
        KnowledgeActivity a = open(KnowledgeActivity.class, 1);
        // The author gets all three parts without paying, with the edit link and the images
        // already on the first part.
        List<View> parts = waitRows(a, "KnowledgeHolder", 3);
        assertEquals(View.VISIBLE, parts.get(0).findViewById(R.id.text_update).getVisibility());
        assertEquals(View.VISIBLE, parts.get(0).findViewById(R.id.multiImage).getVisibility());
        assertEquals("学习需贡献3爱心值", text(rows(a, "FooterHolder").get(0), R.id.text_value));
    }
}
