package com.mimedex.hxys.activity;

import android.app.Activity;

/**
 * 患者详情. Placeholder so that the patient tab's fragments compile and MainActivity can start;
 * the screen itself (extras "id", "from_pass_patient", "from_success_serve") is the patient tab's.
 */
public class PatientDetailActivity extends Activity {
}
