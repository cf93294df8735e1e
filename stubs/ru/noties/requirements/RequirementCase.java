// Stand-in for noties Requirements' RequirementCase (not served by any registry): one condition of
// a Requirement. A case says whether it already holds; if not, it asks the user to fix it
// (through the EventDispatcher helpers below) and ends with deliverSuccess() or
// deliverFailure(payload).
package ru.noties.requirements;

import android.app.Activity;
import android.content.Intent;

public abstract class RequirementCase {

    interface Callback {
        void onResult(RequirementCase requirementCase, boolean success, Payload payload);
    }

    private EventDispatcher dispatcher;
    private Callback callback;

    /** Whether the condition already holds; no resolution is started when it does. */
    public abstract boolean meetsRequirement();

    /** Asks the user to meet the condition; must end in deliverSuccess or deliverFailure. */
    public abstract void startResolution();

    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    protected boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    protected Activity activity() {
        return dispatcher.activity();
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        dispatcher.startActivityForResult(intent, requestCode);
    }

    protected void requestPermissions(String[] permissions, int requestCode) {
        dispatcher.requestPermissions(permissions, requestCode);
    }

    protected final void deliverSuccess() {
        deliver(true, null);
    }

    protected final void deliverFailure(Payload payload) {
        deliver(false, payload);
    }

    void attach(EventDispatcher dispatcher, Callback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    private void deliver(boolean success, Payload payload) {
        Callback target = callback;
        callback = null;
        if (target != null) {
            target.onResult(this, success, payload);
        }
    }
}
