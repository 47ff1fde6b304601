/*
 * Charity-doctor scenarios driven from the My tab. The DOCTOR account finds its refused
 * application and its reason, reopens the form pre-filled with the last ID number and bank, and
 * changes the bank and card number before submitting. Fresh status and form screens then show the
 * pending audit and the new bank, so the change was stored. The CHARITY account shows its level,
 * its volunteer certificate details and the image URL handed to the zoom screen, and its passed
 * audit hides the next-step button.
 */
package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.CertificateActivity;
import com.mimedex.hxys.activity.IdentCharityDocActivity;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.IdentDocBlankActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.activity.VolunteerCertificateActivity;
import org.junit.Test;

public class CharityTest extends MyTabTest {

    @Test
    public void aRefusedCharityApplicationIsSentAgainWithAnotherBank() {
        MainActivity main = myTab(DOCTOR);
        IdentDocActivity status = open(main, R.id.rl_my_doc);
        // The status text arrives after the screen opens, so it is polled rather than read once.
        waitFor("the refused audit", () -> "很抱歉，认证未通过".equals(text(status, R.id.tv_ident_msg1)));
        assertEquals("原因:银行卡号与开户人身份信息不一致", text(status, R.id.tv_ident_msg2));
        IdentCharityDocActivity form = open(status, R.id.btn_ident_doc_go);
        // The ID number appearing shows the last application has loaded; only then is the old bank
        // asserted, so it is not read from an empty form.
        waitFor("the last application", () -> "110101198001011234".equals(text(form, R.id.et_ident_charity_id)));
        assertEquals("中国工商银行北京东城支行", text(form, R.id.tv_ident_bank));
        // pick opens the bank list for a result, taps the row showing this bank and hands the
        // picker's result back to the form.
        pick(form, R.id.rl_ident_bank, "招商银行");
        type(form, R.id.et_ident_bank_num, "6225880112345678");
        click(form, R.id.bar_right_text);
        // Submitting starts the blank result screen with a plain start, not for a result, so
        // nextStarted rather than startedForResult finds it.
        IdentDocBlankActivity blank = follow(nextStarted(form));
        assertEquals("认证慈善医生", text(blank, R.id.text_title));

        // A freshly started instance has none of the form's in-memory state, so its pending
        // message must come from what was submitted.
        IdentDocActivity pending = start(IdentDocActivity.class);
        waitFor("the pending audit", () -> "您已经提交申请，请耐心等待...".equals(text(pending, R.id.tv_ident_msg1)));
        assertEquals("认证慈善医生", text(pending, R.id.text_title));
        // The same holds for the form: the bank and card number it shows after loading are the
        // ones just sent, not the refused ones.
        IdentCharityDocActivity sent = start(IdentCharityDocActivity.class);
        waitFor("the application sent", () -> "招商银行".equals(text(sent, R.id.tv_ident_bank)));
        assertEquals("6225880112345678", text(sent, R.id.et_ident_bank_num));
    }

    @Test
    public void aCharityDoctorSeesTheVolunteerCertificate() {
        // The splash screen's regions and dictionaries are stored before login, ahead of the
        // certificate screen being read.
        loadReferenceData();
        MainActivity main = myTab(CHARITY);
        assertEquals("慈善医生", text(main, R.id.tv_my_doc_level));
        VolunteerCertificateActivity certificate = open(main, R.id.itemMyCertificate);
        waitFor("the certificate", () -> "广东省广州市越秀区".equals(text(certificate, R.id.volunteer_region)));
        assertEquals("女", text(certificate, R.id.volunteer_sex));
        assertEquals("1985-06-15", text(certificate, R.id.volunteer_birth));
        assertEquals("常见病、慢性病的基层诊疗", text(certificate, R.id.text_good_at));
        CertificateActivity zoomed = open(certificate, R.id.iv_certificate);
        // Only the "url" extra of the zoom screen's intent is checked; its image is not loaded.
        assertEquals("https://api.clinic.example/files/cert-10002-v.png", zoomed.getIntent().getStringExtra("url"));
    }

    @Test
    public void aPassedCharityAuditOffersNoFurtherStep() {
        MainActivity main = myTab(CHARITY);
        IdentDocActivity status = open(main, R.id.rl_my_doc);
        waitFor("the passed audit", () -> "恭喜您，慈善医生认证已通过".equals(text(status, R.id.tv_ident_msg1)));
        // The button is INVISIBLE rather than GONE, so the exact constant is compared.
        assertEquals(View.INVISIBLE, status.findViewById(R.id.btn_ident_doc_go).getVisibility());
    }
}
