package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.NumberPicker;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.IdentDocBlankActivity;
import com.mimedex.hxys.activity.IdentDocNormalActivity;
import com.mimedex.hxys.activity.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class IdentDocTest extends MyTabTest {

    @Test
    public void aNewUserAppliesForDoctorCertificationAndTheFormComesBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loadReferenceData();
        MainActivity main = myTab(NEW_USER);
        assertEquals("普通用户", text(main, R.id.tv_my_doc_level));
        IdentDocActivity status = open(main, R.id.rl_my_doc);
        waitFor("the status", () -> "去认证".equals(text(status, R.id.btn_ident_doc_go)));
        IdentDocNormalActivity form = open(status, R.id.btn_ident_doc_go);

        click(form, R.id.iv_upload_photo);
        pickFromAlbum(form, "id.jpg");
        GridView certificates = form.findViewById(R.id.iv_ident_NVQ);
        certificates.getChildAt(0).performClick();
        pickFromAlbum(form, "certificate.jpg");
        waitFor("the certificate", () -> certificates.getAdapter().getCount() == 2);

        type(form, R.id.et_ident_name, "王医生");
        choose(form, R.id.tv_ident_sex, 0);
        choose(form, R.id.tv_ident_bir, 1980 - 1900);
        click(form, R.id.rl_ident_nati);
        confirm(latestDialog());
        pick(form, R.id.rl_ident_hosp, "北京协和医院");
        pick(form, R.id.rl_ident_first_dept, "内科");
        pick(form, R.id.rl_ident_second_dept, "心血管内科");
        pick(form, R.id.rl_ident_title, "主任医师");
        type(form, R.id.et_ident_gra, "北京大学医学部");
        type(form, R.id.et_ident_skill, "高血压");
        type(form, R.id.et_ident_profiles, "心内科医生");
        ((CheckBox) form.findViewById(R.id.cb_afternoon3)).setChecked(true);
        click(form, R.id.btn_ident_commit);
        IdentDocBlankActivity blank = follow(nextStarted(form));
        assertEquals("您已经提交申请，请耐心等待...", text(blank, R.id.tv_ident_msg1));

        IdentDocActivity pending = start(IdentDocActivity.class);
        waitFor("the pending audit", () -> "您已经提交申请，请耐心等待...".equals(text(pending, R.id.tv_ident_msg1)));
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.btn_ident_doc_go).getVisibility());

        IdentDocNormalActivity again = start(IdentDocNormalActivity.class);
        waitFor("the form filled back in", () -> "王医生".equals(text(again, R.id.et_ident_name)));
        assertEquals("男", text(again, R.id.tv_ident_sex));
        assertTrue(text(again, R.id.tv_ident_bir).startsWith("1980-"));
        assertEquals("北京市-北京市-东城区", text(again, R.id.tv_ident_nati));
        assertEquals("北京协和医院", text(again, R.id.tv_ident_hosp));
        assertEquals("心血管内科", text(again, R.id.tv_ident_second_dept));
        assertEquals("主任医师", text(again, R.id.tv_ident_title));
        assertEquals("北京大学医学部", text(again, R.id.et_ident_gra));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_afternoon3)).isChecked());
        assertEquals(1, ((GridView) again.findViewById(R.id.iv_ident_NVQ)).getAdapter().getCount() - 1);
    }

    @Test
    public void aFormWithoutSexIsNotSent() throws Exception {
        MainActivity main = myTab(NEW_USER);
        IdentDocActivity status = open(main, R.id.rl_my_doc);
        waitFor("the status", () -> "去认证".equals(text(status, R.id.btn_ident_doc_go)));
        IdentDocNormalActivity form = open(status, R.id.btn_ident_doc_go);
        int requests = server.log().size();
        click(form, R.id.iv_upload_photo);
        pickFromAlbum(form, "id.jpg");
        type(form, R.id.et_ident_name, "王医生");
        waitFor("the photo", () -> { click(form, R.id.btn_ident_commit); return "性别不能为空".equals(toast()); });
        assertTrue(server.log().subList(requests, server.log().size()).stream().noneMatch(l -> l.contains("audittDoctor")));
    }

    /** Clicks the row of the text view and confirms its picker with the first wheel at the value. */
    private static void choose(IdentDocNormalActivity form, int id, int first) {
        ((View) form.findViewById(id).getParent()).performClick();
        Dialog picker = latestDialog();
        firstWheel(picker.getWindow().getDecorView()).setValue(first);
        confirm(picker);
    }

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
        dialogView(picker, "确定").performClick();
    }
}
