package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.AcademicsCommentActivity;
import com.mimedex.hxys.academics.activity.AcademicsCommentListActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends AcademicsBase {

    /** J26: the author reads the comments and writes one with a picture; the article counts it. */
    @Test
    public void theAuthorCommentsWithAPicture() throws Exception {
        login(ZHANG);
        KnowledgeActivity article = open(KnowledgeActivity.class, 1);
        waitRows(article, "KnowledgeHolder", 3);
        article.findViewById(R.id.comment).performClick();
        Intent toList = nextStarted(article);
        assertTrue(toList.getBooleanExtra("boolean", false));
        AcademicsCommentListActivity list = follow(toList);
        waitRows(list, "CommentHolder", 1);
        list.onBottomClick(null);
        Intent toEditor = nextStarted(list);
        AcademicsCommentActivity editor = follow(toEditor);

        QATest.attachTwoOfThreePhotos(editor, R.id.gridView);
        submit(editor, "补充一点：电子血压计需要定期校准。");
        result(list, toEditor, editor);
        waitFor("the new comment first", () -> rows(list, "CommentHolder").size() == 2
                && text(rows(list, "CommentHolder").get(0), R.id.text_content).startsWith("补充一点"));
        assertEquals(2, server.state.acad.get(1L).comments.get(1).images.size());
        list.finish();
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
}
