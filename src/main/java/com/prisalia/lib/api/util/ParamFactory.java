/*
 * Turns any object into a NetPacket with ObjectParamBuilder; a null target gives an empty
 * DefaultNetParams instead.
 */
package com.prisalia.lib.api.util;

import com.prisalia.lib.willnet.DefaultNetParams;
import com.prisalia.lib.willnet.NetPacket;

public class ParamFactory
{

	public static NetPacket build(Object target) {

		if (target == null) {
			return new DefaultNetParams();
		}

		return new ObjectParamBuilder(target).buildParams();
	}

}
