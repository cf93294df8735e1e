/*
 * Holds a product with its id and a double price; getName returns one of the three stored names by
 * the context's language mode. Being Serializable, it can be passed between pages with a cart.
 */
package torsavia.project.cic_cr.bean.data;

import android.content.Context;

import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.Serializable;

/**
 * A product of an easy service's shopping cart, as the server sends it: id, price and name in
 * the three languages.
 */
public class ProductData implements Serializable {
    private long ProductId;
    private double Price;
    private String ChiName;
    private String SimChiName;
    private String EngName;

    public long getProductId() {
        return ProductId;
    }

    public double getPrice() {
        return Price;
    }

    public String getName(Context context) {
        return CommonUtilsClass.chooseObjectByLanguageMode(context, ChiName, SimChiName, EngName);
    }
}
