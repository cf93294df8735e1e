/*
 * Generic abstract base for java.util.Observer implementations; it adds no members of its own.
 */
package com.prisalia.lib.api;

import java.util.Observer;

public abstract class ApiObserver<M> implements Observer {
}
