/*
 * Drives the comment flow of the academics detail screens: detail screen, then comment list, then
 * editor. Each activity is built on its own, so when a screen finishes, result() hands its result
 * back to the screen that started it. The tests check what the server stored, the rows the list
 * shows, and the count label that the detail screen shows after the list returns. commentOn runs
 * that whole round trip for any detail screen.
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.AcademicsCommentActivity;
import com.mimedex.hxys.academics.activity.AcademicsCommentListActivity;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import standin.State;

public class CommentTest extends AcademicsBase {

    /** The author reads the comments and writes one with a picture; the article counts it. */
    @Test
    public void theAuthorCommentsWithAPicture() throws Exception {
        login(ZHANG);
        KnowledgeActivity article = open(KnowledgeActivity.class, 1);
        // The author gets three KnowledgeHolder rows here; the reader in the next test gets two.
        waitRows(article, "KnowledgeHolder", 3);
        article.findViewById(R.id.comment).performClick();
        Intent toList = nextStarted(article);
        // The "boolean" extra carries whether the user may comment. It is true for the author here
        // and false for the reader below.
        assertTrue(toList.getBooleanExtra("boolean", false));
        AcademicsCommentListActivity list = follow(toList);
        waitRows(list, "CommentHolder", 1);
        // onBottomClick is called directly with a null view, so the handler must not use its
        // argument.
        list.onBottomClick(null);
        Intent toEditor = nextStarted(list);
        AcademicsCommentActivity editor = follow(toEditor);

        // QATest's helper picks photos into the editor's gridView. The server must then hold two
        // images on the new comment.
        QATest.attachTwoOfThreePhotos(editor, R.id.gridView);
        submit(editor, "补充一点：电子血压计需要定期校准。");
        result(list, toEditor, editor);
        // After the editor's result, the list reloads. The new comment must be the first row, and
        // the seeded one moves to second place.
        waitFor("the new comment first", () -> rows(list, "CommentHolder").size() == 2
                && text(rows(list, "CommentHolder").get(0), R.id.text_content).startsWith("补充一点"));
        // Index 1 is the new comment: the server keeps comments in insertion order, after the one
        // seeded comment.
        assertEquals(2, server.state.acad.get(1L).comments.get(1).images.size());
        assertTrue(rows(list, "CommentHolder").get(1).findViewById(R.id.text_content).isShown());
        list.finish();
        // When the list's result reaches the article, the article refreshes its count: one seeded
        // comment plus the new one gives 2.
        result(article, toList, list);
        assertEquals("2评论", text(article, R.id.comment));
    }

    @Test
    public void aReaderWhoHasNotStudiedCannotComment() {
        login(NEW);
        KnowledgeActivity article = open(KnowledgeActivity.class, 1);
        waitRows(article, "KnowledgeHolder", 2);
        article.findViewById(R.id.comment).performClick();
        Intent toList = nextStarted(article);
        assertFalse(toList.getBooleanExtra("boolean", true));
        AcademicsCommentListActivity list = follow(toList);
        waitRows(list, "CommentHolder", 1);
        list.onBottomClick(null);
        assertEquals("您还未学习，不能评论", ShadowToast.getTextOfLatestToast());
    }

    /** On a case and on a Q&A thread with 11 comments, the 12th makes the label read 12评论. */
    @Test
    public void theCountPassesTenOnACaseAndAThread() {
        login(ZHANG);
        // Case 3 and thread 6 each get eleven comments written straight into the server state
        // before their screens open. The comment written through commentOn makes twelve, so the
        // label needs two digits.
        for (long id : new long[]{3, 6})
            for (int i = 0; i < 11; i++) {
                State.AcadComment m = new State.AcadComment();
                m.userId = 10002;
                m.content = "同意";
                m.time = "2025-05-08 10:00:00";
                server.state.acad.get(id).comments.add(m);
            }
        CaseActivity c = open(CaseActivity.class, 3);
        waitRows(c, "CaseHolder", 1);
        commentOn(c, "补充一点：心电图需动态复查。");
        assertEquals("12评论", text(c, R.id.comment));
        QAActivity q = open(QAActivity.class, 6);
        waitRows(q, "QAHolder", 3);
        commentOn(q, "补充一点：服药期间注意出血征象。");
        assertEquals("12评论", text(q, R.id.comment));
    }

    /** Writes a comment from a detail screen through its comment list and editor, and returns to it. */
    static void commentOn(Activity detail, String content) {
        // The comment button on a detail screen starts the list, and the list's bottom button
        // starts the editor. Both hops are caught with nextStarted and built with follow.
        detail.findViewById(R.id.comment).performClick();
        Intent toList = nextStarted(detail);
        AcademicsCommentListActivity list = follow(toList);
        list.onBottomClick(null);
        Intent toEditor = nextStarted(list);
        AcademicsCommentActivity editor = follow(toEditor);
        submit(editor, content);
        result(list, toEditor, editor);
        // The list is finished by hand. Its result then reaches the detail screen, which reloads
        // its comment count from the server.
        list.finish();
        result(detail, toList, list);
    }
}
