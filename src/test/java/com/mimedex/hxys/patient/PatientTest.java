/*
 * Drives MainActivity's patient tab and PatientDetailActivity against the test server, logging in
 * by posting the login request through RequestHelper instead of using a login screen. patientTab
 * logs in, opens the tab and its pending or all sub-list, and returns that nested fragment. It
 * also stores the screen in main, which child and the nextStarted calls then use. List contents
 * are read from each fragment's adapter by reflection, and rows are found by adapter position,
 * offset past the list's header.
 */
package com.mimedex.hxys.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.PatientDetailActivity;
import com.mimedex.hxys.activity.ProjectIntroduceActivity;
import com.mimedex.hxys.adapter.PatientAdapter;
import com.mimedex.hxys.bean.request.Req160002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res163001;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The patient tab's lists of service applications, an application's detail, passing and refusing. */
public class PatientTest extends AppTest {
    /**
     * The MainActivity under test; patientTab and the pass test replace it, and child reads
     * whichever one is current.
     */
    private MainActivity main;

    @Test
    public void thePendingTabListsOnlyTheDoctorsPendingApplications() {
        Fragment pending = patientTab("13800000002", "654321", R.id.fragment_deal_with);
        List<Res163001.Result> items = items(pending, 6);
        for (Res163001.Result r : items) {
            // Pending means status 1 or 4; any other status on this list fails the test.
            assertTrue(r.status == 1 || r.status == 4);
        }
        assertEquals(View.VISIBLE, row(pending, 0).findViewById(R.id.text_deal).getVisibility());
        assertEquals("待处理", text(row(pending, 0), R.id.text_deal));
    }

    @Test
    public void passingAnApplicationTakesItOffThePendingListThroughCallbackHub() {
        // a main screen that the user left before opening the app again
        login("13800000002", "654321");
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        main = left.get();
        main.findViewById(R.id.tab_patient).performClick();
        main.findViewById(R.id.text_deal_with).performClick();
        // closed keeps the old screen's pending fragment, which is read again only after that
        // screen is destroyed.
        Fragment closed = child(R.id.fragment_deal_with);
        items(closed, 6);
        // The old screen is torn down only once its My tab has filled in as well.
        waitFor("the My tab's details", () -> text(main, R.id.tv_my_doc_level).length() > 0);
        left.pause().stop().destroy();
        // A fresh main screen now owns the pending list under test, and main points at it.
        Fragment pending = patientTab("13800000002", "654321", R.id.fragment_deal_with);
        long id = items(pending, 6).get(0).id;
        row(pending, 0).performClick();
        Intent intent = nextStarted(main);
        // A pending row opens the detail with from_pass_patient 1, the mode that offers pass and
        // refuse.
        assertEquals(1, intent.getIntExtra("from_pass_patient", 0));
        PatientDetailActivity detail = follow(intent);
        waitFor("the detail", () -> text(detail, R.id.text_name).length() > 0);
        detail.findViewById(R.id.text_pass).performClick();
        waitFor("the detail to close", detail::isFinishing);
        // After a pass, the reloaded pending list must be one shorter, going from 6 to 5, and must
        // no longer contain the passed id.
        waitFor("the pending list to reload", () -> items(pending).size() == 5);
        for (Res163001.Result r : items(pending)) {
            assertTrue(r.id != id);
        }
        // The all list must show the passed application first, now with status 2.
        Res163001.Result passed = items(child(R.id.fragment_all_patient)).get(0);
        assertEquals(id, passed.id);
        assertEquals(2, passed.status);
        // the closed screen's list no longer listens, so it keeps its rows
        long settled = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > settled);
        assertEquals(6, items(closed).size());
    }

    @Test
    public void refusingKeepsTheRemark() {
        login("13800000002", "654321");
        // Status 1 opens the detail in dealing mode, with the pass and refuse controls visible.
        PatientDetailActivity detail = detail(1, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_deal).getVisibility());
        ((EditText) detail.findViewById(R.id.edit_remark)).setText("病历资料不全，请补充");
        detail.findViewById(R.id.text_refuse).performClick();
        waitFor("the detail to close", detail::isFinishing);

        // Opened again with status 0, the detail must show the stored remark and hide the dealing
        // controls.
        PatientDetailActivity again = detail(1, 0);
        assertEquals("病历资料不全，请补充", text(again, R.id.text_remark));
        assertEquals(View.GONE, again.findViewById(R.id.layout_deal).getVisibility());
    }

    @Test
    public void theProjectNameOpensTheProjectIntroduction() {
        login("13800000002", "654321");
        PatientDetailActivity detail = detail(5, 2);
        assertEquals("儿童白血病救助项目", text(detail, R.id.text_name));
        detail.findViewById(R.id.text_name).performClick();
        Intent intent = nextStarted(detail);
        // The project name opens its introduction with project_id 2 as a long extra, and the
        // introduction loads three page fragments.
        assertEquals(2L, intent.getLongExtra("project_id", -1));
        ProjectIntroduceActivity intro = follow(intent);
        waitFor("the project's pages", () -> intro.getSupportFragmentManager().getFragments().size() == 3);
        assertTrue(server.log().contains("GET /app-hospital/serve/getCharityProjectDetail -> 0"));
    }

    @Test
    public void tappingTheEmptyViewReloadsTheList() {
        // The third account has no applications, so the all list shows the tap-to-refresh empty
        // view.
        Fragment all = patientTab("13800000003", "abc123", R.id.fragment_all_patient);
        View empty = all.getView().findViewById(R.id.recycler_empty);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("数据为空，点击刷新", text(all.getView(), R.id.tv_msg));
        // The test logs in as the second account without leaving the screen, so only the tap on
        // the empty view can fetch its 20 rows, and that must hide the empty view.
        login("13800000002", "654321");
        empty.performClick();
        items(all, 20);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageFromTheLastUpdateTime() {
        Fragment all = patientTab("13800000002", "654321", R.id.fragment_all_patient);
        List<Res163001.Result> first = items(all, 20);
        String last = first.get(19).updateTime;
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.xRecyclerView);
        // Scrolling to the last adapter position, which includes the header, triggers loading the
        // next page, so 20 rows grow to 22.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        List<Res163001.Result> both = items(all, 22);
        Set<Long> ids = new HashSet<>();
        for (Res163001.Result r : both) {
            ids.add(r.id);
        }
        // All 22 ids must be distinct. The 21st row must also be older than the 20th, compared as
        // strings, which holds only if update times are written in a fixed, most-significant-first
        // format.
        assertEquals(22, ids.size());
        assertTrue(both.get(20).updateTime.compareTo(last) < 0);
    }

    private Fragment patientTab(String phone, String password, int list) {
        login(phone, password);
        main = start(MainActivity.class);
        main.findViewById(R.id.tab_patient).performClick();
        // The sub-list is shown by tapping its header text: text_all for the all list, and
        // text_deal_with for any other id.
        main.findViewById(list == R.id.fragment_all_patient ? R.id.text_all : R.id.text_deal_with).performClick();
        return child(list);
    }

    private Fragment child(int id) {
        // The lists are child fragments of the patient fragment, so they are found through its
        // child fragment manager rather than the activity's.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_patient).getChildFragmentManager().findFragmentById(id);
    }

    private PatientDetailActivity detail(long id, int status) {
        Intent intent = new Intent().putExtra("id", id).putExtra("from_pass_patient", status);
        PatientDetailActivity detail = start(PatientDetailActivity.class, intent);
        waitFor("the detail", () -> text(detail, R.id.text_name).length() > 0);
        return detail;
    }

    private static List<Res163001.Result> items(Fragment list, int count) {
        waitFor(count + " rows", () -> items(list).size() == count);
        return items(list);
    }

    private static List<Res163001.Result> items(Fragment list) {
        try {
            // mAdapter is declared on the list fragment's superclass, and getDeclaredField sees
            // only fields of the exact class it is called on, hence getSuperclass. Reflection
            // failures become assertion errors.
            java.lang.reflect.Field f = list.getClass().getSuperclass().getDeclaredField("mAdapter");
            f.setAccessible(true);
            return ((PatientAdapter) f.get(list)).getItems();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the item at position (after the refresh header). */
    private static View row(Fragment list, int position) {
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.xRecyclerView);
        // Adapter position 0 is the header, so row(list, 0) waits for holder 1; a holder exists
        // only once its row is laid out.
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position + 1) != null);
        return rv.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Unlike MyListsTest.text, this version requires the view to be a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Logs in through the app's RequestHelper, as LoginActivity posts it; the cookie jar keeps the session. */
    private static void login(String phone, String password) {
        Req160002 req = new Req160002();
        req.username = phone;
        req.password = password;
        req.via = 1;
        boolean[] done = new boolean[1];
        RequestHelper.getInstance(RuntimeEnvironment.getApplication()).post(ApiUrls.LOGIN_URL, req, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        fail("login: " + error);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        fail("login: " + response.message);
                    }
                });
        // Only onSuccess sets done; the other callbacks fail the test with the error or the
        // server's message.
        waitFor("login", () -> done[0]);
    }
}
