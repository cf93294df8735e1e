/*
 * Contract for one gateway interface: its name, its form parameters as ContentValues, upload files
 * keyed by name, and a callback that gets the JSON of a successful answer.
 */
package com.prisalia.http.Interface;

import android.content.ContentValues;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * What one gateway interface supplies: its name, its parameters and files, and what to do with a
 * successful answer.
 */
public interface InterfaceHandler {

    String InterfaceName();

    ContentValues BuildParams();

    Map<String, File> BuildFiles();

    void SuccCallBack(JSONObject responseData);
}
