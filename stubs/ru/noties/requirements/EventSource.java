// Stand-in for noties Requirements' EventSource (not served by any registry): the activity passes
// its onActivityResult and onRequestPermissionsResult here; the case being resolved gets them
// first, and true means it took the event.
package ru.noties.requirements;

import android.content.Intent;

public final class EventSource {

    private RequirementCase current;

    private EventSource() {
    }

    public static EventSource create() {
        return new EventSource();
    }

    void setCurrent(RequirementCase requirementCase) {
        current = requirementCase;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        RequirementCase target = current;
        return target != null && target.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequirementCase target = current;
        return target != null && target.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
