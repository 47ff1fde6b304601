/*
 * Tests the ordinary doctor certification form as the NEW_USER account. fill sets every field
 * except departments and certificates through the app's own dialogs and picker screens.
 * addCertificate adds a picture through the grid's last cell, and deleteCertificate removes one in
 * ImageDetailsActivity and passes its result back. Refusals are proven by comparing the server log
 * before and after the commit: it must contain no audittDoctor request. What was stored is checked
 * by starting a fresh IdentDocNormalActivity and waiting for it to fill back in.
 */
package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.NumberPicker;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.IdentDocBlankActivity;
import com.mimedex.hxys.activity.IdentDocNormalActivity;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.util.DialogUtils;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class IdentDocTest extends MyTabTest {

    @Test
    public void aNewUserAppliesForDoctorCertificationAndTheFormComesBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loadReferenceData();
        MainActivity main = myTab(NEW_USER);
        // Before certification the level text of this account reads as an ordinary user.
        assertEquals("普通用户", text(main, R.id.tv_my_doc_level));
        IdentDocActivity status = open(main, R.id.rl_my_doc);
        // Waiting for the button label shows the status request has answered, so the button's
        // target is decided before it is clicked.
        waitFor("the status", () -> "去认证".equals(text(status, R.id.btn_ident_doc_go)));
        IdentDocNormalActivity form = open(status, R.id.btn_ident_doc_go);
        fill(form);
        pick(form, R.id.rl_ident_first_dept, "内科");
        pick(form, R.id.rl_ident_second_dept, "心血管内科");

        addCertificate(form, "a.jpg");
        // Adding one certificate and deleting it leaves zero, so the commit below must be refused
        // on the certificate check after all other fields pass.
        deleteCertificate(form, 0);
        int requests = server.log().size();
        // Each poll clicks commit again until the certificate refusal is the latest toast, since
        // earlier clicks can meet the form while the ID photo is still being handled.
        waitFor("the refusal", () -> { click(form, R.id.btn_ident_commit); return "职业资格证书不能为空".equals(toast()); });
        // Only log entries after the count taken above are searched, so earlier requests cannot
        // satisfy or break the check.
        assertTrue(server.log().subList(requests, server.log().size()).stream().noneMatch(l -> l.contains("audittDoctor")));
        addCertificate(form, "c.jpg");
        addCertificate(form, "d.jpg");
        click(form, R.id.btn_ident_commit);
        IdentDocBlankActivity blank = follow(nextStarted(form));
        assertEquals("您已经提交申请，请耐心等待...", text(blank, R.id.tv_ident_msg1));

        IdentDocActivity pending = start(IdentDocActivity.class);
        waitFor("the pending audit", () -> "您已经提交申请，请耐心等待...".equals(text(pending, R.id.tv_ident_msg1)));
        // A pending audit hides the button, so no second application can be started from the
        // status screen.
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.btn_ident_doc_go).getVisibility());

        IdentDocNormalActivity again = start(IdentDocNormalActivity.class);
        waitFor("the form filled back in", () -> "王医生".equals(text(again, R.id.et_ident_name)));
        assertEquals("男", text(again, R.id.tv_ident_sex));
        // Only the year is fixed: fill sets the first wheel to 80, giving 1980, and leaves the
        // other wheels at their initial values.
        assertTrue(text(again, R.id.tv_ident_bir).startsWith("1980-"));
        // The region was confirmed without turning any wheel, so this is the dialog's initial
        // selection.
        assertEquals("北京市-北京市-东城区", text(again, R.id.tv_ident_nati));
        assertEquals("北京协和医院", text(again, R.id.tv_ident_hosp));
        assertEquals("心血管内科", text(again, R.id.tv_ident_second_dept));
        assertEquals("主任医师", text(again, R.id.tv_ident_title));
        assertEquals("北京大学医学部", text(again, R.id.et_ident_gra));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_afternoon3)).isChecked());
        // Two certificates remain: c.jpg and d.jpg, since a.jpg was deleted before the refused
        // commit.
        assertEquals(2, certificates(again).size());
        waitFor("the resubmission sent", () -> {     // once the photos loaded from the server are in
            // The toast is cleared before each click, so toast() != null waits for this click's
            // answer, not an earlier one.
            ShadowToast.reset();
            click(again, R.id.btn_ident_commit);
            waitFor("its answer", () -> toast() != null);
            return "您的认证资料正在审核中，请耐心等待".equals(toast());
        });
    }

    /** A certificate deleted in the preview, and a second department chosen under another first one, are not sent. */
    @Test
    public void aDeletedCertificateAndAnEarlierSecondDepartmentAreNotSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loadReferenceData();
        IdentDocNormalActivity form = open(open(myTab(NEW_USER), R.id.rl_my_doc), R.id.btn_ident_doc_go);
        fill(form);
        addCertificate(form, "a.jpg");
        addCertificate(form, "b.jpg");
        pick(form, R.id.rl_ident_first_dept, "内科");
        pick(form, R.id.rl_ident_second_dept, "心血管内科");
        // Changing the first department resets the second to its placeholder, which the next line
        // checks before the orthopaedic row is picked.
        pick(form, R.id.rl_ident_first_dept, "外科");
        assertEquals("二级科室", text(form, R.id.tv_ident_second_dept));
        pick(form, R.id.rl_ident_second_dept, "骨科");
        type(form, R.id.et_ident_skill, "");
        click(form, R.id.btn_ident_commit);
        // The empty skill is refused locally; the form stays open with both certificates and the
        // surgery departments.
        assertEquals("专业擅长不能为空", toast());
        // Position 1 is b.jpg, the second added, so a.jpg alone should be stored.
        deleteCertificate(form, 1);
        type(form, R.id.et_ident_skill, "高血压");
        click(form, R.id.btn_ident_commit);
        follow(nextStarted(form));

        IdentDocNormalActivity again = start(IdentDocNormalActivity.class);
        waitFor("the form filled back in", () -> "骨科".equals(text(again, R.id.tv_ident_second_dept)));
        assertEquals("外科", text(again, R.id.tv_ident_first_dept));
        // One certificate comes back, so the deletion in the preview reached what was sent.
        assertEquals(1, certificates(again).size());
    }

    /** Fills the form but for the departments and the certificates. */
    private static void fill(IdentDocNormalActivity form) throws Exception {
        // The photo cell opens the picture dialog, whose album choice pickFromAlbum takes and
        // answers with a generated JPEG.
        click(form, R.id.iv_upload_photo);
        pickFromAlbum(form, "id.jpg");
        type(form, R.id.et_ident_name, "王医生");
        choose(form, R.id.tv_ident_sex, 0);
        // The first wheel's value is an offset from 1900: 1980 - 1900 = 80, which the first test
        // reads back as a date starting "1980-".
        choose(form, R.id.tv_ident_bir, 1980 - 1900);
        click(form, R.id.rl_ident_nati);
        // Confirming at once keeps the region dialog's initial selection.
        confirm(latestDialog());
        pick(form, R.id.rl_ident_hosp, "北京协和医院");
        pick(form, R.id.rl_ident_title, "主任医师");
        type(form, R.id.et_ident_gra, "北京大学医学部");
        type(form, R.id.et_ident_skill, "高血压");
        type(form, R.id.et_ident_profiles, "心内科医生");
        ((CheckBox) form.findViewById(R.id.cb_afternoon3)).setChecked(true);
    }

    private static List<String> certificates(IdentDocNormalActivity form) {
        // The grid adapter's list backs the certificate cells; its size is what the tests count
        // and wait on.
        return ((GridViewCaseAdapter) ((GridView) form.findViewById(R.id.iv_ident_NVQ)).getAdapter()).getList();
    }

    /** Taps the certificates' add cell and picks a picture from the album. */
    private static void addCertificate(IdentDocNormalActivity form, String name) throws Exception {
        GridView grid = form.findViewById(R.id.iv_ident_NVQ);
        int before = certificates(form).size();
        // Idling the main looper lets the grid lay out its children before the last one is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The last child is the add cell, so the click opens the picture dialog whatever the
        // count.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pickFromAlbum(form, name);
        // The add is asynchronous; e.g. with one certificate already, the wait ends when the list
        // reaches two.
        waitFor("the certificate", () -> certificates(form).size() == before + 1);
    }

    /** Opens the certificate in the preview, deletes it there and goes back. */
    private static void deleteCertificate(IdentDocNormalActivity form, int position) {
        // lastClickTime is zeroed before the grid click, so a time left from an earlier click in
        // the same test does not carry over.
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastClickTime", 0L);
        GridView grid = form.findViewById(R.id.iv_ident_NVQ);
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is started for a result, so startedForResult below finds it.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        IntentForResult started = startedForResult(form);
        ImageDetailsActivity preview = follow(started.intent);
        preview.findViewById(R.id.ivDelete).performClick();
        // If deleting did not already finish the preview, a back press does, so returnResult's
        // wait for isFinishing can end.
        if (!preview.isFinishing()) preview.onBackPressed();
        returnResult(preview, form, started.intent);
    }

    @Test
    public void aFormWithoutSexIsNotSent() throws Exception {
        MainActivity main = myTab(NEW_USER);
        IdentDocActivity status = open(main, R.id.rl_my_doc);
        waitFor("the status", () -> "去认证".equals(text(status, R.id.btn_ident_doc_go)));
        IdentDocNormalActivity form = open(status, R.id.btn_ident_doc_go);
        // Counting from here covers the photo upload and every commit click below.
        int requests = server.log().size();
        click(form, R.id.iv_upload_photo);
        pickFromAlbum(form, "id.jpg");
        type(form, R.id.et_ident_name, "王医生");
        // Commit is clicked on each poll until the missing-sex refusal shows, since the photo from
        // the album is handled asynchronously.
        waitFor("the photo", () -> { click(form, R.id.btn_ident_commit); return "性别不能为空".equals(toast()); });
        assertTrue(server.log().subList(requests, server.log().size()).stream().noneMatch(l -> l.contains("audittDoctor")));
    }

    /** Clicks the row of the text view and confirms its picker with the first wheel at the value. */
    private static void choose(IdentDocNormalActivity form, int id, int first) {
        ((View) form.findViewById(id).getParent()).performClick();
        // The row click opens the picker as the latest dialog.
        Dialog picker = latestDialog();
        // Only the first NumberPicker found is set; any other wheels keep their initial values.
        firstWheel(picker.getWindow().getDecorView()).setValue(first);
        confirm(picker);
    }

    /**
     * Searches depth-first in child order and returns the first NumberPicker, or null when the
     * tree has none.
     */
    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static void confirm(Dialog picker) {
        // dialogView asserts exactly one view in the dialog shows the confirm text before it is
        // clicked.
        dialogView(picker, "确定").performClick();
    }
}
