/*
 * Declares a JNI bridge whose methods are implemented in a native library that is loaded when the
 * class initialises. Apart from add, each method takes an int followed by arbitrary arguments and
 * differs only in its return type.
 */
package com.security.inner.b47884e;

// Class, package and method names are bound by the native library.
public class x {
    public static native boolean add(Object... paramVarArgs);

    public static native byte b(int paramInt, Object... paramVarArgs);

    public static native char c(int paramInt, Object... paramVarArgs);

    public static native double d(int paramInt, Object... paramVarArgs);

    public static native float f(int paramInt, Object... paramVarArgs);

    public static native int i(int paramInt, Object... paramVarArgs);

    public static native long j(int paramInt, Object... paramVarArgs);

    public static native Object l(int paramInt, Object... paramVarArgs);

    public static native short s(int paramInt, Object... paramVarArgs);

    public static native void v(int paramInt, Object... paramVarArgs);

    public static native boolean z(int paramInt, Object... paramVarArgs);

    static {
        // Runs once, on class initialisation; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("DXCaptcha-1.5.6");
    }
}
