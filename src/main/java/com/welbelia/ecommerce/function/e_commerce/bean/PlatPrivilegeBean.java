/*
 * Serializable product entry that implements ECProductListItem. It carries product and class ids,
 * name, discount, current and original price, large and small logo, a point value, sales and
 * feedback counts, specification, shelf life, a date string, shop details and banner images. Two
 * static nested classes hold the shop details and each banner's id and image URL. Setters store
 * values as given with no checks. The shop name exists both at top level and inside ShopInfo, and
 * nothing here keeps the two in step.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.List;

public class PlatPrivilegeBean implements Serializable,ECProductListItem {

    private long ProductId;
    private long ProductClassId;
    private String ProductName;
    /**
     * Discount is an int while Price and OriginalPrice are doubles. Nothing here computes one of
     * them from the others.
     */
    private int Discount;
    private double Price;
    private double OriginalPrice;
    private String LogoImage;
    private String LogoImageSmall;
    private double ProdcutPoint;
    private long SellNum;
    private long FeedbackNum;
    private String Specification;
    private String ShelfLife;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String CurrentDate;
    private ShopInfoEntity ShopInfo;
    private List<ProductBannerEntity> ProductBanner;
    /**
     * Stored apart from ShopInfo's ShopName; setShopName changes only this field.
     */
    private String ShopName;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    /**
     * Takes an int although ProductId is long, so ids above Integer.MAX_VALUE (2147483647) cannot
     * be set through this method. setProductClassId, setSellNum and setFeedbackNum widen an int
     * into a long in the same way.
     */
    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public void setProductClassId(int ProductClassId) {
        this.ProductClassId = ProductClassId;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }



    public void setLogoImage(String LogoImage) {
        this.LogoImage = LogoImage;
    }

    public void setProdcutPoint(double ProdcutPoint) {
        this.ProdcutPoint = ProdcutPoint;
    }

    public void setSellNum(int SellNum) {
        this.SellNum = SellNum;
    }

    public void setFeedbackNum(int FeedbackNum) {
        this.FeedbackNum = FeedbackNum;
    }

    public void setSpecification(String Specification) {
        this.Specification = Specification;
    }

    public void setShelfLife(String ShelfLife) {
        this.ShelfLife = ShelfLife;
    }

    public void setCurrentDate(String CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public void setShopInfo(ShopInfoEntity ShopInfo) {
        this.ShopInfo = ShopInfo;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getProductBanner.
     */
    public void setProductBanner(List<ProductBannerEntity> ProductBanner) {
        this.ProductBanner = ProductBanner;
    }


    /**
     * Shop details attached to the product: id, name, distance, a score and several boolean flags,
     * with plain setters and getters. setShopId widens an int into the long id, so ids above
     * 2147483647 cannot be set through it.
     */
    public static class ShopInfoEntity {

        private long ShopId;
        private String ShopName;
        private boolean IsSelfShop;
        private double Distance;
        private boolean CanCOD;
        private boolean CanSelf;
        private boolean IsShopSend;
        private double ShopPoint;

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public void setIsSelfShop(boolean IsSelfShop) {
            this.IsSelfShop = IsSelfShop;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }

        public void setCanCOD(boolean CanCOD) {
            this.CanCOD = CanCOD;
        }

        public void setCanSelf(boolean CanSelf) {
            this.CanSelf = CanSelf;
        }

        public void setIsShopSend(boolean IsShopSend) {
            this.IsShopSend = IsShopSend;
        }

        public void setShopPoint(double shopPoint) {
            ShopPoint = shopPoint;
        }

        public long getShopId() {
            return ShopId;
        }

        public String getShopName() {
            return ShopName;
        }

        public boolean isIsSelfShop() {
            return IsSelfShop;
        }

        public double getDistance() {
            return Distance;
        }

        public boolean isCanCOD() {
            return CanCOD;
        }

        public boolean isCanSelf() {
            return CanSelf;
        }

        public boolean isIsShopSend() {
            return IsShopSend;
        }

        public double getShopPoint() {
            return ShopPoint;
        }
    }

    /**
     * One banner entry holding a numeric id and an image URL string. setPointId widens an int into
     * the long field.
     */
    public static class ProductBannerEntity {

        private long PointId;
        private String ImageUrl;

        public void setPointId(int PointId) {
            this.PointId = PointId;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public long getPointId() {
            return PointId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }

    public long getProductId() {
        return ProductId;
    }

    public long getProductClassId() {
        return ProductClassId;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getDiscount() {
        return Discount;
    }

    public double getPrice() {
        return Price;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getLogoImageSmall() {
        return LogoImageSmall;
    }
    public void setLogoImageSmall(String logoImageSmall) {
         LogoImageSmall = logoImageSmall;
    }

    public double getProdcutPoint() {
        return ProdcutPoint;
    }

    public long getSellNum() {
        return SellNum;
    }

    public long getFeedbackNum() {
        return FeedbackNum;
    }

    public String getSpecification() {
        return Specification;
    }

    public String getShelfLife() {
        return ShelfLife;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    /**
     * Returns null until setShopInfo is called.
     */
    public ShopInfoEntity getShopInfo() {
        return ShopInfo;
    }

    /**
     * Returns null until setProductBanner is called.
     */
    public List<ProductBannerEntity> getProductBanner() {
        return ProductBanner;
    }


}
