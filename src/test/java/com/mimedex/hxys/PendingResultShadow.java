package com.mimedex.hxys;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Activity.createPendingResult, which Robolectric answers with null: a pending intent whose send hands
 * its code and data to the activity's onActivityResult, as Android does (DialogUtils' image picker);
 * every activity gets it (robolectric.properties).
 */
@Implements(Activity.class)
public class PendingResultShadow extends ShadowActivity {
    private static int sent;
    @RealObject Activity activity;

    @Implementation
    protected PendingIntent createPendingResult(final int requestCode, Intent data, int flags) {
        String action = "pending-result-" + sent++;
        activity.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                callOnActivityResult(requestCode, getResultCode(), intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return PendingIntent.getBroadcast(activity, requestCode, new Intent(data).setAction(action),
                flags | PendingIntent.FLAG_MUTABLE);
    }
}
