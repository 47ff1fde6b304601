// Stand-in for the unserved JPush library: only the members this app calls, written from its callers.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Local stand-in for the push service: no network, no native code. It remembers the last alias set
 * and answers every alias/tag request with code 0 on the main thread.
 */
public final class JPushInterface {

    private static volatile String sAlias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * Keeps the alias (a null alias leaves it unchanged) and posts
     * {@code callback.gotResult(0, alias, tags)} with the arguments as given.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias;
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
