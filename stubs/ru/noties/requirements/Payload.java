// Stand-in for noties Requirements' Payload (not served by any registry): what a failed
// RequirementCase hands to Requirement.Listener.onRequirementFailure; a case may subclass it to
// carry details.
package ru.noties.requirements;

public class Payload {
}
