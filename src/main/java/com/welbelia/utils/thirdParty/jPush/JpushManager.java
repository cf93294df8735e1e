/*
 * One shared instance holds the on/off flag, the stored alias and tags, and two listener lists.
 * The lists are changed and copied only under the instance's lock, and dispatch runs over a copy
 * outside it. A listener may therefore add or clear listeners without disturbing the delivery in
 * progress. The flag and the alias holder are volatile, so reads on the push SDK's thread see the
 * latest write.
 */
package com.welbelia.utils.thirdParty.jPush;

import com.welbelia.basic.AppBaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's side of the push service: whether push is on, the alias and tags this user receives
 * under, and the listeners that the pushed messages are handed to. The push SDK hands each message
 * in through {@link #onReceiveJpushMessage}: a tapped notification
 * ({@link #ACTION_NOTIFICATION_OPENED}) goes to the receive listeners, every other action (custom
 * messages, shown notifications) to the other-action listeners. While push is off nothing is
 * handed on.
 */
public class JpushManager {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public interface JpushMessageReceiveListener {
        void OnReceiveJpushMessage(String action, int pos, String message, String extralJson);
    }

    /** The alias and tags a user receives pushes under. */
    public static class TagAlia {
        private final String mAlias;
        private final String[] mTags;

        public TagAlia(String alias, String[] tags) {
            mAlias = alias;
            // Tags are copied on the way in and on the way out, so no caller can change the stored
            // array; null tags become an empty array.
            mTags = tags == null ? new String[0] : tags.clone();
        }

        public String getAlias() {
            return mAlias;
        }

        public String[] getTags() {
            return mTags.clone();
        }

        @Override
        public String toString() {
            // Alias "u1" with tags a and b gives "u1[a, b]".
            return mAlias + Arrays.toString(mTags);
        }
    }

    private static final JpushManager sInstance = new JpushManager();

    private final List<JpushMessageReceiveListener> mReceiveListeners = new ArrayList<>();
    private final List<JpushMessageReceiveListener> mOtherActionListeners = new ArrayList<>();
    private volatile boolean mPushEnabled = true;
    private volatile TagAlia mTagAlia;

    public static JpushManager getInstance() {
        return sInstance;
    }

    /**
     * Turns push on or off: the push service stops or resumes, and while off nothing is handed on.
     */
    public void stopOrResumeJpush(boolean enable) {
        // The flag is set before the SDK call, so messages that arrive while the service is
        // stopping are already dropped.
        mPushEnabled = enable;
        if (enable) {
            JPushInterface.resumePush(AppBaseApplication.getContext());
        } else {
            JPushInterface.stopPush(AppBaseApplication.getContext());
        }
    }

    public boolean isPushEnabled() {
        return mPushEnabled;
    }

    public void setTagsAndAlias(TagAlia tagAlia) {
        // Only stores the value; nothing here passes it to the push SDK.
        mTagAlia = tagAlia;
    }

    public TagAlia getTagsAndAlias() {
        return mTagAlia;
    }

    public synchronized void addReceiveListener(JpushMessageReceiveListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        mReceiveListeners.add(listener);
    }

    public synchronized void clearReceiveListener() {
        mReceiveListeners.clear();
    }

    public synchronized void addOtherActionListener(JpushMessageReceiveListener listener) {
        mOtherActionListeners.add(listener);
    }

    public synchronized void clearOtherActionListener() {
        mOtherActionListeners.clear();
    }

    /**
     * Hands a pushed message to the listeners of its action; {@code pos} passed on is the
     * listener's place in its list.
     */
    public void onReceiveJpushMessage(String action, String message, String extralJson) {
        if (!mPushEnabled) {
            return;
        }
        List<JpushMessageReceiveListener> listeners;
        synchronized (this) {
            // The copy is taken under the lock. Any action other than NOTIFICATION_OPENED,
            // including null, picks the other-action list.
            listeners = new ArrayList<>(ACTION_NOTIFICATION_OPENED.equals(action) ? mReceiveListeners : mOtherActionListeners);
        }
        for (int i = 0; i < listeners.size(); i++) {
            // Listeners run on the caller's thread in the order they were added, and one that
            // throws stops the rest and passes the exception to the caller. With two receive
            // listeners, they get pos 0 and 1.
            listeners.get(i).OnReceiveJpushMessage(action, i, message, extralJson);
        }
    }

}
