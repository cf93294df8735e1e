// Stand-in for noties Requirements' Requirement (not served by any registry): checks its cases in
// order, lets each unmet one resolve itself, and tells the listener whether all were met.
package ru.noties.requirements;

import java.util.List;

/**
 * Skips met cases in order; the first unmet one becomes current and starts, and its callback
 * resumes at the next case or reports failure; no unmet case means success.
 */
public final class Requirement {

    public interface Listener {
        void onRequirementSuccess();

        void onRequirementFailure(Payload payload);
    }

    private final EventDispatcher dispatcher;
    private final EventSource eventSource;
    private final List<RequirementCase> cases;

    Requirement(EventDispatcher dispatcher, EventSource eventSource, List<RequirementCase> cases) {
        this.dispatcher = dispatcher;
        this.eventSource = eventSource;
        this.cases = cases;
    }

    public void validate(Listener listener) {
        check(0, listener);
    }

    private void check(int index, final Listener listener) {
        for (int i = index; i < cases.size(); i++) {
            RequirementCase requirementCase = cases.get(i);
            if (requirementCase.meetsRequirement()) {
                continue;
            }
            final int next = i + 1;
            requirementCase.attach(dispatcher, new RequirementCase.Callback() {
                @Override
                public void onResult(RequirementCase resolved, boolean success, Payload payload) {
                    eventSource.setCurrent(null);
                    if (success) {
                        check(next, listener);
                    } else {
                        listener.onRequirementFailure(payload);
                    }
                }
            });
            eventSource.setCurrent(requirementCase);
            requirementCase.startResolution();
            return;
        }
        listener.onRequirementSuccess();
    }
}
