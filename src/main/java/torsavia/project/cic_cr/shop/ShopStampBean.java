/*
 * Immutable record of one collected stamp: shop id, date and address are fixed at construction and
 * only read back through getters.
 */
package torsavia.project.cic_cr.shop;

/**
 * One stamp collected in a shop: the shop, when ("yyyy-MM-ddTHH:mm:ss") and where.
 */
public class ShopStampBean {
    private final String shopId;
    private final String date;
    private final String address;

    public ShopStampBean(String shopId, String date, String address) {
        this.shopId = shopId;
        this.date = date;
        this.address = address;
    }

    public String getShopId() {
        return shopId;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }
}
