/*
 * Untyped request parameter map holding both string values and files.
 */
package com.prisalia.sicpaysdk.data;

import java.util.HashMap;

public class SDKDataCommParams extends HashMap<String, Object> {
}
