/*
 * Drives the academics tab of the main screen against the test server. It covers the mixed list of
 * article and question rows, opening a row by its type, keyword search, a load with the network
 * switched off through Robolectric's ConnectivityManager shadow, and paging by load-more. Each
 * test logs in, waits for rows by their holder class name, then checks texts or the intent that a
 * tap started. When a test needs other data, it edits server.state before the screen loads.
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.tormevo.xrecyclerview.XRecyclerView;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.State;

public class FeedTest extends AcademicsBase {

    @Test
    public void feedSearchesAndOpensItemsByType() {
        MainActivity main = follow(login(ZHANG));
        main.findViewById(R.id.tab_academics).performClick();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_academics).getView();
        waitFor("the academics tab shown", tab::isShown);
        // Waits for five article rows before reading the question rows, so both kinds come from
        // the same loaded list; the second article's title pins down the order.
        List<View> articles = waitRows(tab, "ArticleHolder", 5);
        List<View> qa = rows(tab, "QAHolder");
        assertEquals(2, qa.size());
        assertEquals("基层慢病随访的几点体会", text(articles.get(1), R.id.text_large_bold));

        // The first question row opens the thread screen with that item's id (6), while the header
        // of an article row opens its author's home page instead of the article.
        qa.get(0).performClick();
        assertStarted(main, QAActivity.class, "id", 6);
        articles.get(1).findViewById(R.id.layout_header).performClick();
        assertStarted(main, OtherHomePageActivity.class, "id", 10002);

        EditText search = (EditText) tab.findViewById(R.id.edit_search);
        // The search is set off by dispatching IME_ACTION_SEARCH to the field, as the keyboard's
        // search key does.
        search.setText("家庭血压");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both counts are checked together, one article and no question rows, so a list still
        // holding the earlier rows cannot pass.
        waitFor("the search result", () -> rows(tab, "ArticleHolder").size() == 1 && rows(tab, "QAHolder").isEmpty());
        View article = rows(tab, "ArticleHolder").get(0);
        assertEquals("高血压患者的家庭血压监测", text(article, R.id.text_large_bold));
        article.performClick();
        assertStarted(main, KnowledgeActivity.class, "id", 1);
    }

    /** An item of a type the app does not know (a new kind from the server) shows as a card; the list does not crash. */
    @Test
    public void anItemOfAnUnknownTypeShowsAsACard() {
        // Only item 1's stored type is changed, and before login, so the first load already
        // carries a type the list does not know.
        server.state.acad.get(1L).type = 4;
        MainActivity main = follow(login(ZHANG));
        main.findViewById(R.id.tab_academics).performClick();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_academics).getView();
        waitFor("the unknown item", () -> rows(tab, "ArticleHolder").stream()
                .anyMatch(r -> "高血压患者的家庭血压监测".equals(text(r, R.id.text_large_bold))));
    }

    /** A first load without network shows 暂无相关数据; a later search shows its case (no image frame), one with no hits clears it. */
    @Test
    public void searchesAfterAFailedLoadAndWithNoHits() {
        // The login intent is taken while the network is up; only the main screen is started
        // offline, so the tab's first load is the one that fails.
        Intent toMain = login(LI);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        MainActivity main = follow(toMain);
        main.findViewById(R.id.tab_academics).performClick();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_academics).getView();
        waitFor("the empty view", () -> tab.findViewById(R.id.recycler_empty).isShown());
        shadowOf(net).setActiveNetworkInfo(online);
        EditText search = (EditText) tab.findViewById(R.id.edit_search);
        search.setText("心肌梗死");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = waitRows(tab, "ArticleHolder", 1).get(0);
        assertEquals("以上腹痛为首发表现的急性下壁心肌梗死一例", text(row, R.id.text_large_bold));
        // The case found has no image, so its image frame stays hidden.
        assertFalse(row.findViewById(R.id.image_show).isShown());
        search.setText("量子纠缠疗法");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("暂无相关数据", () -> tab.findViewById(R.id.recycler_empty).isShown());
        assertFalse(tab.findViewById(R.id.xRecyclerView).isShown());
        assertEquals("暂无相关数据", text(tab, R.id.tv_msg));
    }

    /** A load-more that failed (no network) is asked again by the next one, so no page is skipped. */
    @Test
    public void aFailedLoadMoreIsAskedAgain() {
        // The 16 items (i from 10 to 25) are added under the state's monitor, as the server reads
        // the same state; each takes a fresh id from nextAcadId and a distinct minute, 08:10 to
        // 08:25.
        synchronized (server.state) {
            for (int i = 10; i < 26; i++) {
                State.Acad a = new State.Acad();
                a.id = server.state.nextAcadId++;
                a.type = 1;
                a.doctorId = 10001;
                a.publishTime = a.updateTime = "2020-01-01 08:" + i + ":00";
                State.AcadEntry e = new State.AcadEntry();
                e.title = e.content = "随访记录" + i;
                a.entries.add(e);
                server.state.acad.put(a.id, a);
            }
        }
        // Only items that State.Acad.answered accepts are counted; that is the size the fully
        // loaded list must reach.
        int all = (int) server.state.acad.values().stream().filter(State.Acad::answered).count();
        login(LI);
        XRecyclerView list = academicsTab().findViewById(R.id.xRecyclerView);
        // The adapter count runs two above the data rows, so 22 means a first page of 20 items.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20 + 2);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The first load-more runs offline and fails; the second, back online, must ask for the
        // same page again, or the count stays short of all + 2.
        shadowOf(net).setActiveNetworkInfo(null);
        loadMore(list);
        shadowOf(net).setActiveNetworkInfo(online);
        loadMore(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == all + 2);
    }

    /**
     * Scrolls to the last data row (count − 2), waits until the layout reports it visible, then
     * calls the idle scroll callback directly, which is where the list decides to load more.
     */
    static void loadMore(XRecyclerView list) {
        int last = list.getAdapter().getItemCount() - 2;
        list.scrollToPosition(last);
        waitFor("the last row shown", () -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= last);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * A missing extra reads as the default -1, so it fails against any real id.
     */
    static void assertStarted(android.app.Activity from, Class<?> cls, String key, long id) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra(key, -1));
    }
}
