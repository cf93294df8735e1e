// Stand-in for the Nordic Android-BLE-Library 2.0/2.1 API (generic BleManager<E>; the served 2.2+
// line drops it): a characteristic value with little-endian number readers.
package no.nordicsemi.android.ble.data;

public class Data {

    public static final int FORMAT_UINT8 = 0x11;
    public static final int FORMAT_UINT16 = 0x12;
    public static final int FORMAT_UINT24 = 0x13;
    public static final int FORMAT_UINT32 = 0x14;
    public static final int FORMAT_SINT8 = 0x21;
    public static final int FORMAT_SINT16 = 0x22;
    public static final int FORMAT_SINT24 = 0x23;
    public static final int FORMAT_SINT32 = 0x24;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final byte[] mValue;

    public Data() {
        mValue = null;
    }

    public Data(final byte[] value) {
        mValue = value;
    }

    public byte[] getValue() {
        return mValue;
    }

    public int size() {
        return mValue == null ? 0 : mValue.length;
    }

    /** The byte at the offset, or null past the end. */
    public Byte getByte(final int offset) {
        if (offset < 0 || offset + 1 > size()) {
            return null;
        }
        return mValue[offset];
    }

    /** The number of the given format at the offset, or null when the value is too short. */
    public Integer getIntValue(final int formatType, final int offset) {
        int length = formatType & 0xF;
        if (offset < 0 || offset + length > size()) {
            return null;
        }
        int unsigned = 0;
        for (int i = 0; i < length; i++) {
            unsigned |= (mValue[offset + i] & 0xFF) << (8 * i);
        }
        if ((formatType & 0xF0) == 0x20 && length < 4) {
            int bits = length * 8;
            if ((unsigned & (1 << (bits - 1))) != 0) {
                unsigned -= 1 << bits;
            }
        }
        return unsigned;
    }

    public String getStringValue(final int offset) {
        if (mValue == null || offset > mValue.length) {
            return null;
        }
        return new String(mValue, offset, mValue.length - offset);
    }

    @Override
    public String toString() {
        if (size() == 0) {
            return "";
        }
        char[] out = new char[mValue.length * 3 - 1];
        for (int i = 0; i < mValue.length; i++) {
            int v = mValue[i] & 0xFF;
            out[i * 3] = HEX[v >>> 4];
            out[i * 3 + 1] = HEX[v & 0x0F];
            if (i != mValue.length - 1) {
                out[i * 3 + 2] = '-';
            }
        }
        return "(0x) " + new String(out);
    }
}
