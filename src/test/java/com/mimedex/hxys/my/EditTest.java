/*
 * Covers the introduction and ask-price editor opened from the DOCTOR's My tab. One test saves a
 * new introduction and a price of 3, waits for the editor to finish with the success toast, then
 * checks that the My tab shows the new text after backTo pauses and resumes it. The other test
 * triggers the two local refusals and checks, through the server log, that neither sends an
 * updateSetDoctorInfo request.
 */
package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.EditActivity;
import com.mimedex.hxys.activity.MainActivity;
import org.junit.Test;

public class EditTest extends MyTabTest {

    @Test
    public void theIntroductionAndAskPriceAreSavedAndShown() {
        MainActivity main = myTab(DOCTOR);
        EditActivity edit = open(main, R.id.tv_my_edit);
        assertEquals("从事心血管内科临床工作二十年，擅长高血压、冠心病的诊治。", text(edit, R.id.et_edit));
        type(edit, R.id.et_edit, "擅长高血压的诊治。");
        type(edit, R.id.et_edit_heart_num, "3");
        click(edit, R.id.bar_right_text);
        // Saving is asynchronous; the editor finishing marks the server's answer, after which the
        // toast is read.
        waitFor("the save", edit::isFinishing);
        assertEquals("保存成功", toast());
        // The My tab shows the new text only after this pause and resume, which the following wait
        // observes.
        backTo(main);
        waitFor("the new introduction", () -> "擅长高血压的诊治。".equals(text(main, R.id.tv_my_introduce)));
    }

    @Test
    public void aPriceOutsideOneToFiveOrNoIntroductionIsNotSent() {
        MainActivity main = myTab(DOCTOR);
        EditActivity edit = open(main, R.id.tv_my_edit);
        // The request count is taken after the editor opened, so only requests caused by the two
        // clicks below are examined.
        int requests = server.log().size();
        type(edit, R.id.et_edit_heart_num, "6");
        click(edit, R.id.bar_right_text);
        assertEquals("请您设置1-5之间的爱心值", toast());
        // Price 6 with an intact introduction was refused on price; 5 is accepted, so with the
        // emptied introduction the second refusal must come from the introduction check.
        type(edit, R.id.et_edit_heart_num, "5");
        type(edit, R.id.et_edit, "");
        click(edit, R.id.bar_right_text);
        assertEquals("您的简介不能为空", toast());
        assertFalse(edit.isFinishing());
        assertTrue(server.log().subList(requests, server.log().size()).stream().noneMatch(l -> l.contains("updateSetDoctorInfo")));
    }
}
