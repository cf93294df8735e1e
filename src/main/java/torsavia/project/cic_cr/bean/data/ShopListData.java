/*
 * Holds one shop of a class list: its int id, three names, icon path and IsOnlineCall flag, with
 * no accessors.
 */
package torsavia.project.cic_cr.bean.data;

import java.io.Serializable;

/**
 * A shop of a shop class list, as the server sends it.
 */
public class ShopListData implements Serializable {
    private int ShopId;
    private String ChiName;
    private String SimChiName;
    private String EngName;
    private String ShopIconPath;
    private boolean IsOnlineCall;
}
