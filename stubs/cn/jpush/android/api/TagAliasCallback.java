// Stand-in for the JPush Android SDK's TagAliasCallback (push service, not served by any
// registry): told the outcome of setAliasAndTags, 0 meaning success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
