// Stand-in for the unserved JPush library: only the members this app calls, written from its callers.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to {@link JPushInterface#setAliasAndTags}; code 0 means success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
