/*
 * Checks the case detail screen against the server. One test covers what a doctor who has studied
 * case 3 sees: its diagnosis row, footer, vote label and image viewer. The other covers how a free
 * case treats a contribution confirmed with nothing typed.
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CaseTest extends AcademicsBase {

    /** A doctor who studied the case sees its sections and images; a thumbnail opens the viewer. */
    @Test
    public void aStudiedCaseShowsItsImagesFullScreen() {
        login(LI);
        CaseActivity a = open(CaseActivity.class, 3);
        View row = waitRows(a, "CaseHolder", 1).get(0);
        assertEquals("急性下壁ST段抬高型心肌梗死。", text(row, R.id.text_diagnosis));
        // The footer row is a separate FooterHolder row in the same list, and its text_value shows
        // the case's love value.
        assertEquals("学习需贡献2爱心值", text(rows(a, "FooterHolder").get(0), R.id.text_value));
        // The opp label changes as soon as it is tapped. The vote reaches the server later and is
        // checked at the end.
        a.findViewById(R.id.opp).performClick();
        assertEquals("1踩", text(a, R.id.opp));

        ((ViewGroup) row.findViewById(R.id.photo_dis)).getChildAt(0).performClick();
        Intent viewer = nextStarted(a);
        assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets absolute URLs built by the server state, so the first path must match
        // the server's full address for that file.
        assertEquals(server.state.url("/files/acad-s4.png"), viewer.getStringArrayListExtra("image_path").get(0));
        follow(viewer);
        // Waits until the server records a vote of 0 from user 10002 on case 3, which is what the
        // opp tap sends.
        waitFor("the vote", () -> Integer.valueOf(0).equals(server.state.acad.get(3L).votes.get(10002L)));
    }

    /** On a free case, confirming the contribution dialog with nothing typed asks for a value instead of crashing. */
    @Test
    public void anEmptyFreeContributionAsksForAValue() {
        // A loveValue of 0 makes case 3 free before the screen loads it from the server.
        server.state.acad.get(3L).loveValue = 0;
        login(LI);
        CaseActivity a = open(CaseActivity.class, 3);
        waitRows(a, "FooterHolder", 1).get(0).findViewById(R.id.btn_footer).performClick();
        clickInDialog(R.id.positiveButton);
        assertEquals("请输入正确的爱心值", ShadowToast.getTextOfLatestToast());
    }
}
