/*
 * Runnable that carries a type parameter M but declares no methods of its own.
 */
package com.prisalia.lib.api;

public interface ApiTask<M> extends Runnable {

}
