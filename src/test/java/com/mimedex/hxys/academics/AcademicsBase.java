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

    /** MainActivity's third tab, AcademicsFragment, in a plain host (the other tabs are not this area's). */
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
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.xRecyclerView);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (rv.getChildViewHolder(v).getClass().getSimpleName().equals(holder)) out.add(v);
        }
        return out;
    }

    static List<View> waitRows(Activity a, String holder, int n) {
        waitFor(n + " " + holder + " rows", () -> rows(a, holder).size() == n);
        return rows(a, holder);
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : ((com.mimedex.hxys.widget.BottomView) v).getText();
    }
}
