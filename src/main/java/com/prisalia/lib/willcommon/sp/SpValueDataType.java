/*
 * Names the value kinds SharedPrefsStore can save; sureDataType tests Boolean, Integer, String,
 * Long, then Float, and falls back to dataString for anything else, including null.
 */
package com.prisalia.lib.willcommon.sp;

public enum SpValueDataType {
    dataInt,
    dataBoolean,
    dataString,
    dataLong,
    dataFloat;

    public static SpValueDataType sureDataType(Object value){
        if( value instanceof Boolean){
            return dataBoolean;
        }
        else if( value instanceof Integer){
            return dataInt;
        }
        else if( value instanceof String){
            return dataString;
        }
        else if( value instanceof Long){
            return dataLong;
        }
        else if( value instanceof Float){
            return dataFloat;
        }
        return dataString;
    }
}
