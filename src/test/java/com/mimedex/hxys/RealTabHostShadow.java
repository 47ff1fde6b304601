package com.mimedex.hxys;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows in place of Robolectric's ShadowTabHost and ShadowTabSpec, which keep the tabs in the
 * shadow and never add the indicators to the TabWidget: the real TabHost code runs (robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
