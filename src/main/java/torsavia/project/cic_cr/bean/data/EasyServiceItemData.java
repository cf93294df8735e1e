/*
 * Holds one choice of an easy service as read from the server: its id, Type and three names.
 * getName picks ChiName, SimChiName or EngName by the language mode found from the context. Being
 * Serializable, it can travel in intents and bundles.
 */
package torsavia.project.cic_cr.bean.data;

import android.content.Context;

import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;

/**
 * A choice offered inside an easy service (a gift style, a meeting set, a mail type...), as the
 * server sends it: id, the kind of choice it is and its name in the three languages.
 */
public class EasyServiceItemData implements Serializable {
    private long EasyServiceItemId;
    private long Type;
    private String ChiName;
    private String SimChiName;
    private String EngName;

    public long getEasyServiceItemId() {
        return EasyServiceItemId;
    }

    public long getType() {
        return Type;
    }

    public String getName(Context context) {
        return CommonUtilsClass.chooseObjectByLanguageMode(context, ChiName, SimChiName, EngName);
    }
}
