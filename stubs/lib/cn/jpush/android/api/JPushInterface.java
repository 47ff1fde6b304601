// Stand-in for the unserved JPush library: only the members this app calls, written from its callers.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Local stand-in for the push service: no network, no native code. It remembers the debug flag,
 * whether {@link #init(Context)} ran, and the last alias and tags set, and answers every
 * alias/tag request with code 0 on the main thread.
 */
public final class JPushInterface {

    private static volatile boolean sDebugMode;
    private static volatile boolean sInitialized;
    private static volatile String sAlias;
    private static volatile Set<String> sTags;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    /**
     * Keeps the alias and tags (a null argument leaves that value unchanged) and posts
     * {@code callback.gotResult(0, alias, tags)} with the arguments as given.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias;
        }
        if (tags != null) {
            sTags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
