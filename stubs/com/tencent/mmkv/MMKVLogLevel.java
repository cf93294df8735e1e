// Stand-in for MMKV's MMKVLogLevel (MMKV's native library does not load on the JVM).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    /**
     * MMKV also has LevelInfo, LevelWarning and LevelError.
     */
    LevelDebug, LevelNone
}
