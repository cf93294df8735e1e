/*
 * Raw-typed Merchant subclass that adds nothing, for use as a plain request packet base.
 */
package com.prisalia.lib.api.front.packet;

public class BaseFrontReqBean extends Merchant {
}
