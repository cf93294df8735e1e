package com.prisalia.sicpaysdk.data;

import java.util.HashMap;

/**
 * 用hashMap来接收返回的body,再转成json
 */
public class SDKDataCommBody extends HashMap<String, Object> {
}
