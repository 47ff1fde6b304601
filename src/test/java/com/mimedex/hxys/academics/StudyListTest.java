/*
 * Checks two entry points into the study list, both read from the first StudyHolder row once the
 * list has loaded. As ZHANG, the study button on case 3 opens the learners list, which shows a
 * name but hides the count. As LI, the contribution count in the footer of knowledge item 2 opens
 * the contributors list, which shows how much each person gave. The test depends on login
 * switching the session between the two parts.
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.StudyListActivity;
import org.junit.Test;

public class StudyListTest extends AcademicsBase {

    /** The author's learners (from the study button) and contributors (from the footer count). */
    @Test
    public void authorsSeeTheirLearnersAndContributors() {
        login(ZHANG);
        CaseActivity c = open(CaseActivity.class, 3);
        // Waits for the case header row first, so the study button is clicked only after the case
        // has loaded.
        waitRows(c, "CaseHolder", 1);
        c.findViewById(R.id.study).performClick();
        Intent learners = nextStarted(c);
        // The learners list is started with type 100. The contributors part below does not read
        // its intent's extras.
        assertEquals(100, learners.getIntExtra("type", -1));
        View row = waitRows(follow(learners), "StudyHolder", 1).get(0);
        assertEquals("李华_全科", text(row, R.id.text_name));
        // Learner rows keep the count view hidden, while contributor rows show the amount given.
        assertEquals(View.GONE, row.findViewById(R.id.text_num).getVisibility());

        login(LI);
        KnowledgeActivity k = open(KnowledgeActivity.class, 2);
        waitRows(k, "FooterHolder", 1).get(0).findViewById(R.id.text_contribution).performClick();
        StudyListActivity contributors = follow(nextStarted(k));
        row = waitRows(contributors, "StudyHolder", 1).get(0);
        // Only the first three characters are pinned, so whatever follows the underscore may
        // change without failing the test.
        assertEquals("张明_", text(row, R.id.text_name).substring(0, 3));
        assertEquals("贡献2爱心值", text(row, R.id.text_num));
        assertEquals("贡献列表", text(contributors, R.id.text_title));
    }
}
