// Stand-in for noties Requirements' RequirementBuilder (not served by any registry): collects the
// cases of a Requirement in order.
package ru.noties.requirements;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps cases in call order, addIf skipping false conditions; build copies the list, so later adds
 * don't change it.
 */
public final class RequirementBuilder {

    private final EventDispatcher dispatcher;
    private final EventSource eventSource;
    private final List<RequirementCase> cases = new ArrayList<>();

    private RequirementBuilder(EventDispatcher dispatcher, EventSource eventSource) {
        this.dispatcher = dispatcher;
        this.eventSource = eventSource;
    }

    public static RequirementBuilder create(EventDispatcher dispatcher, EventSource eventSource) {
        return new RequirementBuilder(dispatcher, eventSource);
    }

    public RequirementBuilder add(RequirementCase requirementCase) {
        cases.add(requirementCase);
        return this;
    }

    public RequirementBuilder addIf(boolean condition, RequirementCase requirementCase) {
        if (condition) {
            cases.add(requirementCase);
        }
        return this;
    }

    public Requirement build() {
        return new Requirement(dispatcher, eventSource, new ArrayList<>(cases));
    }
}
