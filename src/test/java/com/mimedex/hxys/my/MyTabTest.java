package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.region.RegionsResult;
import com.mimedex.hxys.guide.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the My-tab tests: the app's own login, its My tab, and the views they read. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MyTabTest extends AppTest {
    protected static final String DOCTOR = "13800000001", CHARITY = "13800000002", NEW_USER = "13800000003";

    /** The app's first start: SplashActivity downloads regions and dictionaries into its database, then goes on. */
    protected static void loadReferenceData() {
        nextStarted(start(SplashActivity.class));
        waitFor("regions and dictionaries", () -> !DictDatasModel.getAllByType(4).isEmpty()
                && RegionsResult.getAllProvince() != null && RegionsResult.getAllProvince().size() == 3);
    }

    /** Logs in through LoginActivity and opens the My tab once its profile has arrived. */
    protected static MainActivity myTab(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(phone.equals(DOCTOR) ? "123456" : phone.equals(CHARITY) ? "654321" : "abc123");
        login.findViewById(R.id.login).performClick();
        MainActivity main = follow(nextStarted(login));
        main.findViewById(R.id.tab_my).performClick();
        waitFor("the profile", () -> !text(main, R.id.tv_my_doc_level).isEmpty());
        return main;
    }

    /** Clicks the view and returns the activity it starts. */
    protected static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return follow(nextStarted(from));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Back at the activity after the one on top finished: it pauses and resumes, as Android does. */
    protected static void backTo(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the activity's result back to the one that started it for a result, as Android does. */
    protected static void returnResult(Activity from, Activity to, Intent startedFor) {
        waitFor(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        shadowOf(to).receiveResult(startedFor, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next activity started for a result (plain starts recorded on the way are skipped). */
    protected static IntentForResult startedForResult(Activity from) {
        IntentForResult[] next = new IntentForResult[1];
        waitFor("an activity started for a result", () -> {
            next[0] = shadowOf(from).getNextStartedActivityForResult();
            return next[0] != null && next[0].requestCode != -1;
        });
        Intent plain;   // the same start, also recorded as a plain one
        do plain = shadowOf(from).getNextStartedActivity(); while (plain != null && !plain.filterEquals(next[0].intent));
        return next[0];
    }

    /** A JPEG the test made, standing for what a camera or an album hands back. */
    protected static File picture(Context context, String name) throws IOException {
        Bitmap picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.BLUE);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the picker screen by clicking the view, taps the row with the text and hands the choice back. */
    protected static void pick(Activity from, int id, String row) {
        click(from, id);
        IntentForResult started = startedForResult(from);
        Activity picker = follow(started.intent);
        View[] item = new View[1];
        waitFor(row, () -> (item[0] = withText(picker.getWindow().getDecorView(), row)) != null);
        while (!item[0].hasOnClickListeners()) item[0] = (View) item[0].getParent();
        item[0].performClick();
        returnResult(picker, from, started.intent);
    }

    /** Takes "从相册选择" in the picture dialog just opened and hands the album's result back with a picture the test made. */
    protected static void pickFromAlbum(Activity from, String name) throws IOException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialogView(latestDialog(), "从相册选择").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        IntentForResult album = startedForResult(from);
        shadowOf(from).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(from, name))));
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view of the dialog that shows the text. */
    protected static View dialogView(Dialog d, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
