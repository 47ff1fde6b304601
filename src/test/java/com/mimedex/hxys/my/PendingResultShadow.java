package com.mimedex.hxys.my;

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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Activity.createPendingResult, which Robolectric leaves out: sending the PendingIntent delivers its code and
 * fill-in Intent to the activity's onActivityResult, as the system does.
 */
@Implements(Activity.class)
public class PendingResultShadow extends ShadowActivity {
    @RealObject private Activity activity;

    @Implementation
    protected PendingIntent createPendingResult(final int requestCode, Intent data, int flags) {
        String action = "pending-result:" + System.identityHashCode(activity) + ":" + requestCode;
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                context.unregisterReceiver(this);
                ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult",
                        ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, getResultCode()),
                        ClassParameter.from(Intent.class, result));
            }
        }, new IntentFilter(action));
        return PendingIntent.getBroadcast(activity, requestCode, new Intent(data).setAction(action), flags);
    }
}
