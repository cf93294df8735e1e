/*
 * Declares JNI entry points whose bodies are in native code; each returns a byte array.
 * BleSdkManager calls only decode, once for each notification payload.
 */
package com.belsarix.library;

public class BleSend {

	native public byte[] auth();

	native public byte[] decode(byte[] buf);

	native public byte[] openLock(byte[] deviceNo, byte type, byte[] params);

	native public byte[] soundConfig(byte[] bytes, byte soundType);

	native public byte[] syncTime(byte[] bytes);

	native public byte[] deviceInit(byte[] bytes);

	native public byte[] queryDeviceTimeInfo(byte[] bytes);

	native public byte[] queryRecord(byte[] bytes);

	native public byte[] queryLockInfo();

	native public byte[] deviceStatus(byte[] bytes);

	native public byte[] restart(byte[] bytes);
}
