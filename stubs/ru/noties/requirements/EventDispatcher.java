// Stand-in for noties Requirements' EventDispatcher (not served by any registry): what a
// RequirementCase uses to start an activity for a result or to ask for permissions, through the
// activity that validates the requirement.
package ru.noties.requirements;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

public final class EventDispatcher {

    private final Activity activity;

    private EventDispatcher(Activity activity) {
        this.activity = activity;
    }

    public static EventDispatcher create(Activity activity) {
        return new EventDispatcher(activity);
    }

    public Activity activity() {
        return activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
