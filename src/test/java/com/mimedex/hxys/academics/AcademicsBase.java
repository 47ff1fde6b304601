package com.mimedex.hxys.academics;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.fragment.AcademicsFragment;
import com.mimedex.hxys.activity.LoginActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

/** Academics tests: a session through LoginActivity, and the rows a list shows (on a tall screen). */
@Config(qualifiers = "w400dp-h2400dp")
abstract class AcademicsBase extends AppTest {
    static final String ZHANG = "13800000001:123456", LI = "13800000002:654321", NEW = "13800000003:abc123";

    /** Logs in as "phone:password" through LoginActivity; returns the MainActivity intent it starts. */
    static Intent login(String user) {
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.login_phone)).setText(user.split(":")[0]);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(user.split(":")[1]);
        a.findViewById(R.id.login).performClick();
        return nextStarted(a);
    }

    /** AcademicsFragment alone in a plain host (FeedTest reaches it through MainActivity's third tab). */
    static FragmentActivity academicsTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AcademicsFragment()).commitNow();
        return host;
    }

    static <T extends Activity> T open(Class<T> cls, long id) {
        return start(cls, new Intent().putExtra("id", id));
    }

    /** The item views of the list's rows whose holder is of the named class (simple name). */
    static List<View> rows(Activity a, String holder) {
        return rows(a.getWindow().getDecorView(), holder);
    }

    /** The same within root (a tab's own view: MainActivity holds more than one xRecyclerView). */
    static List<View> rows(View root, String holder) {
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.xRecyclerView);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (rv.getChildViewHolder(v).getClass().getSimpleName().equals(holder)) out.add(v);
        }
        return out;
    }

    static List<View> waitRows(Activity a, String holder, int n) {
        return waitRows(a.getWindow().getDecorView(), holder, n);
    }

    static List<View> waitRows(View root, String holder, int n) {
        waitFor(n + " " + holder + " rows", () -> rows(root, holder).size() == n);
        return rows(root, holder);
    }

    /** Clicks the view of the latest shown dialog (a CustomDialog's positiveButton, say). */
    static void clickInDialog(int id) {
        waitFor("a dialog with that button", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Types into the screen's edit_content and taps the toolbar's submit. */
    static void submit(Activity a, String content) {
        ((EditText) a.findViewById(R.id.edit_content)).setText(content);
        a.findViewById(R.id.bar_right_text).performClick();
    }

    /** Waits until child finishes and hands its result to parent, which started it with intent. */
    static void result(Activity parent, Intent intent, Activity child) {
        waitFor("the screen to finish", child::isFinishing);
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static int love(long userId) {
        return server.state.user(userId).restLove;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : ((com.mimedex.hxys.widget.BottomView) v).getText();
    }
}
