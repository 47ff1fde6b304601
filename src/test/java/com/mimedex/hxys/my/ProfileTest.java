/*
 * Checks the My tab as MyTabTest's myTab opens it for a given account. A certified doctor sees
 * name, role, hospital, department, title, counters and balance. An ordinary user sees the plain
 * role and no edit control, and gets a certification prompt on tapping the certificate item.
 */
package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.MainActivity;
import org.junit.Test;

public class ProfileTest extends MyTabTest {

    @Test
    public void theMyTabShowsTheProfileAndRole() {
        MainActivity main = myTab(DOCTOR);
        assertEquals("张明", text(main, R.id.myName));
        assertEquals("认证医生", text(main, R.id.tv_my_doc_level));
        assertEquals("北京协和医院", text(main, R.id.tv_my_hospital));
        assertEquals("心血管内科", text(main, R.id.tv_my_dept));
        assertEquals("主任医师", text(main, R.id.tv_my_dept_position));
        assertEquals("100", text(main, R.id.tv_my_heart));
        assertEquals("1", text(main, R.id.tv_my_follow));
        assertEquals("2", text(main, R.id.tv_my_followed));
        assertEquals("1280.50", text(main, R.id.tv_my_balance_num));
    }

    @Test
    public void aNormalUserIsSentToCertificationInsteadOfTheCertificate() {
        MainActivity main = myTab(NEW_USER);
        assertEquals("普通用户", text(main, R.id.tv_my_doc_level));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_my_edit).getVisibility());
        // For an uncertified user this tap must raise a dialog instead of opening the certificate.
        // The dialog's 去认证 button then has to start IdentDocActivity, as read from the next
        // started intent.
        click(main, R.id.itemMyCertificate);
        dialogView(latestDialog(), "该功能仅对认证医生开放，请先完成医生认证");
        dialogView(latestDialog(), "去认证").performClick();
        assertEquals(IdentDocActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
