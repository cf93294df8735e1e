/*
 * An empty Throwable that signals a server result the parser judged invalid.
 */
package com.welbelia.utils.mvp.model.exception;

public class ServerResultFormatException extends Throwable {
}
