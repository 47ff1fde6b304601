package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import java.util.List;
import org.junit.Test;

public class FeedTest extends AcademicsBase {

    @Test
    public void feedSearchesAndOpensItemsByType() {
        MainActivity main = follow(login(ZHANG));
        main.findViewById(R.id.tab_academics).performClick();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_academics).getView();
        waitFor("the academics tab shown", tab::isShown);
        List<View> articles = waitRows(tab, "ArticleHolder", 5);
        List<View> qa = rows(tab, "QAHolder");
        assertEquals(2, qa.size());
        assertEquals("基层慢病随访的几点体会", text(articles.get(1), R.id.text_large_bold));

        qa.get(0).performClick();
        assertStarted(main, QAActivity.class, "id", 6);
        articles.get(1).findViewById(R.id.layout_header).performClick();
        assertStarted(main, OtherHomePageActivity.class, "id", 10002);

        EditText search = (EditText) tab.findViewById(R.id.edit_search);
        search.setText("家庭血压");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search result", () -> rows(tab, "ArticleHolder").size() == 1 && rows(tab, "QAHolder").isEmpty());
        View article = rows(tab, "ArticleHolder").get(0);
        assertEquals("高血压患者的家庭血压监测", text(article, R.id.text_large_bold));
        article.performClick();
        assertStarted(main, KnowledgeActivity.class, "id", 1);
    }

    static void assertStarted(android.app.Activity from, Class<?> cls, String key, long id) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra(key, -1));
    }
}
