package com.prisalia.base.adpter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row types of the SDK lists: content rows and the separator, title and space rows put between
 * them. A row is a JSONObject; the non-content ones carry their type under TYPE_KEY.
 */
public class ListItemType {

    public static final String TYPE_KEY = "PRISALIA_LIST_ITEM_TYPE";
    public static final String TITLE_KEY = "PRISALIA_LIST_ITEM_TITLE";

    public static final int TYPE_CONT = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_LINE_LEFT = 3;
    public static final int TYPE_LINE_RIGHT = 4;
    public static final int TYPE_SPACE = 5;

    public static int getItemViewTypeCount() {
        return 6;
    }

    public static JSONObject createItem(int type) {
        JSONObject item = new JSONObject();
        try {
            item.put(TYPE_KEY, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * The row's type; rows without one are content.
     */
    public static int getItemType(JSONObject item) {
        return item == null ? TYPE_CONT : item.optInt(TYPE_KEY, TYPE_CONT);
    }

    public static String getTitle(JSONObject item) {
        return item.optString(TITLE_KEY);
    }
}
