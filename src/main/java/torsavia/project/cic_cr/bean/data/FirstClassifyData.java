/*
 * Holds a first-level class of an easy service. Template tells which page template shows it, and
 * getName returns ChiName, SimChiName or EngName by the app's language mode. Being Serializable,
 * it can be passed between pages in intents.
 */
package torsavia.project.cic_cr.bean.data;

import android.content.Context;

import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;

/**
 * A first-level class of an easy service, as the server sends it: its id, the page template that
 * shows it and its name in the three languages.
 */
public class FirstClassifyData implements Serializable {
    private long EasyServiceClassId;
    private int Template;
    private String ChiName;
    private String SimChiName;
    private String EngName;

    public long getEasyServiceClassId() {
        return EasyServiceClassId;
    }

    public int getTemplate() {
        return Template;
    }

    /**
     * The name in the app's language.
     */
    public String getName(Context context) {
        return CommonUtilsClass.chooseObjectByLanguageMode(context, ChiName, SimChiName, EngName);
    }
}
