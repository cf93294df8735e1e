/*
 * Implements PrefsStore on top of one SharedPreferences instance. Every write goes through put,
 * which picks a typed setter from the value's runtime class. Each setter opens an editor, stores
 * one key and applies it, so each put is its own separate commit. Parcelables are stored as JSON
 * strings and read back by handing that string to JsonConverter.
 */
package com.prisalia.lib.willcommon.sp;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.prisalia.lib.willcommon.util.JsonConverter;

public class SharedPrefsStore implements PrefsStore{
 SharedPreferences preferences;
    /**
     * Reassigned by beginEdit at the start of each save and used only until applyEdits in the same
     * method, so no edit carries over between calls.
     */
    SharedPreferences.Editor editor;

    public SharedPrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private void beginEdit(){
        editor = preferences.edit();
    }

    private void saveFloat(String key, float value) {
        beginEdit();
        editor.putFloat(key, value);
        applyEdits();
    }
    private void saveInt(String key, int value) {
        beginEdit();
        editor.putInt(key, value);
        applyEdits();
    }
    private void applyEdits(){
        // SharedPreferences.apply updates the in-memory values at once and writes to disk in the
        // background without reporting a failure.
        editor.apply();
    }
    private void saveLong(String key, long value) {
        beginEdit();
        editor.putLong(key, value);
        applyEdits();
    }
    private void saveString(String key, String value) {
        beginEdit();
        editor.putString(key, value);
        applyEdits();
    }
    private void saveBoolean(String key, boolean value) {
        beginEdit();
        editor.putBoolean(key, value);
        applyEdits();
    }

    @Override
    public long getLong(String key,long defaultValue) {
        return preferences.getLong(key,defaultValue);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, T defaultValue, Class<T> clazz) {
        // A missing key reads as "" and is still passed to the converter; whenever the converter
        // yields null, the caller's defaultValue is returned instead.
        String json = getString(key, "");
        T result =  JsonConverter.fromJsonClass(json,clazz);
        return result==null ? defaultValue : result;
    }

    public String getString(String key,String defaultValue) {
        return preferences.getString(key,defaultValue);
    }
    @Override
    public <T extends Parcelable> void putParcelable(String key, T value){
        // The JSON text is stored through put, whose String branch ends in saveString, so
        // getParcelable can read it back with getString.
        String json= JsonConverter.toJson2(value);
        put(key,json);
    }

    @Override
    public void put(String key, Object value) {
        // For example, put("n", 5) autoboxes to Integer, maps to dataInt and calls saveInt, while
        // put("n", 5L) maps to dataLong and calls saveLong.
        SpValueDataType dataType = SpValueDataType.sureDataType(value);
        switch (dataType){
            case dataBoolean:
                saveBoolean(key,(Boolean)value);
                break;
            case dataInt:
                saveInt(key,(Integer) value);
                break;
            case dataLong:
                saveLong(key,(Long)value);
                break;
            case dataString:
                saveString(key,(String)value);
                break;
            case dataFloat:
                saveFloat(key,(Float)value);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getBoolean(String key,boolean defaultValue){
        return preferences.getBoolean(key,defaultValue);
    }
}
