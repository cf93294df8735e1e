// Stand-in for the JPush Android SDK's JPushLocalNotification (push service, not served by any
// registry): a notification the app schedules on the device itself.
package cn.jpush.android.data;

public class JPushLocalNotification {

    long builderId;
    String content;
    String title;
    long notificationId;
    long broadcastTime;
    String extras;

    /**
     * The builder id is stored but never read, so the notification style it picks in the real SDK
     * has no effect here.
     */
    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    /** When to show it, in epoch milliseconds; a time already past shows it at once. */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }
}
