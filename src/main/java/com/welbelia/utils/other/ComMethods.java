/*
 * Declares an empty public class with no members and no behaviour.
 */
package com.welbelia.utils.other;

public class ComMethods {
}
