package com.prisalia.lib.data.front;

import java.util.HashMap;

/**
 * 实际的请求报文是个object，属性为不定，只需要做键值对转换
 */
public class DataCommBody extends HashMap <String, String> {
}
