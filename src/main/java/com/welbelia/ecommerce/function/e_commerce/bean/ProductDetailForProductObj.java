/*
 * Serializable product detail record holding identity, sale and feedback figures, images,
 * BigDecimal prices, flash-sale and limit fields, graphic details, text tips and a list of
 * inventory-and-price entries. Most members are getters; Advantage and Tips also have setters.
 * getPriceRangeStr and getOriginalPriceRangeStr each scan the inventory list for its lowest and
 * highest price and format both through PriceUtils. They give a single price when the two match
 * and a "min - max" string otherwise.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import com.welbelia.utils.helper.PriceUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductDetailForProductObj implements Serializable {
    public final static int NO_ATTEND = 0;
    public final static int ATTEND_BUT_NO_BEGIN = 1;
    public final static int HAD_BEGIN = 2;
    public final static int NEW_USER = 4;

    private long ProductId;
    private String  ProductName;
    private boolean IsSellProduct;
    private int ProductFeedbackNum;
    private float ProductScoreAvg;
    private int SoldNum;
    private String Specification;
    private boolean IsDurable;
    private String ProductLife;
    private String LogoImage;
    private String OneCollectively;
    private String TwoCollectively;
    private BigDecimal OriginalPrice;
    private String CurrentServerTime;
    /**
     * Stored as an int; getIsLimitBuyNum returns the number as is.
     */
    private int IsLimitBuyNum;
    private String FlashSaleTime;
    private BigDecimal Price;
    private boolean IsUseGraphicDetails;
    private String GraphicDetails;
    private int FlashSaleState;
    private int PrivilegeType;
    /**
     * These four fields are package-private, so other classes in this package can read and write
     * them directly without going through the accessors.
     */
    boolean IsWeighing;
    String MsgTip;
    String Advantage;
    String Tips;


    private ArrayList<ImageListObj> ImageList;
    /**
     * Source of both range strings below. When it is null or empty, both methods return an empty
     * string.
     */
    private ArrayList<InventoryObj> InventoryAndPrice;

    public long getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public boolean isSellProduct() {
        return IsSellProduct;
    }

    public int getProductFeedbackNum() {
        return ProductFeedbackNum;
    }

    public float getProductScoreAvg() {
        return ProductScoreAvg;
    }

    public int getSoldNum() {
        return SoldNum;
    }

    public String getSpecification() {
        return Specification;
    }

    public boolean isDurable() {
        return IsDurable;
    }

    public String getProductLife() {
        return ProductLife;
    }

    public String getLogoImage() {
        return LogoImage;
    }

    public String getOneCollectively() {
        return OneCollectively;
    }

    public String getTwoCollectively() {
        return TwoCollectively;
    }

    public BigDecimal getPrice() {
        return Price;
    }

public int getFlashSaleState() {
    return FlashSaleState;
}


    public int getPrivilegeType() {
        return PrivilegeType;
    }

    public BigDecimal getOriginalPrice() {
        return OriginalPrice;
    }

    public String getFlashSaleTime() {
        return FlashSaleTime;
    }

    public int getIsLimitBuyNum() {
        return IsLimitBuyNum;
    }

    public boolean isUseGraphicDetails() {
        return IsUseGraphicDetails;
    }

    public String getGraphicDetails() {
        return GraphicDetails;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public boolean isWeighing() {
        return IsWeighing;
    }

    public String getMsgTip() {
        return MsgTip;
    }

      public String getAdvantage() {
        return Advantage;
    }

    public void setAdvantage(String advantage) {
        Advantage = advantage;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public ArrayList<ImageListObj> getImageList() {
        return ImageList;
    }

    public ArrayList<InventoryObj> getInventoryAndPrice() {
        return InventoryAndPrice;
    }

    /**
     * Seeds min and max with the first entry and then updates them in one pass; comparing the
     * first entry with itself changes nothing. compareTo is used instead of equals, so values that
     * differ only in scale, such as 9.9 and 9.90, count as equal. Example: prices 12.50, 9.90 and
     * 12.50 give min 9.90 and max 12.50, so the result is the two formatted values joined by " -
     * ". Prices 5.0 and 5.00 give one formatted value.
     */
    public String getPriceRangeStr() {
        String result = "";
        if (InventoryAndPrice == null) return result;
        if (InventoryAndPrice.size() < 1) return result;

        BigDecimal minPriceNum = InventoryAndPrice.get(0).getPrice();
        BigDecimal maxPriceNum = InventoryAndPrice.get(0).getPrice();
        for (InventoryObj itemObj : InventoryAndPrice) {
            // Every entry must have a non-null price, since calling compareTo on null throws
            // NullPointerException.
            BigDecimal itemPrice = itemObj.getPrice();
            if (itemPrice.compareTo(minPriceNum)<0) {
                minPriceNum = itemPrice;
            }
            if (itemPrice.compareTo(maxPriceNum)>0) {
                maxPriceNum = itemPrice;
            }
        }

        String minPrice = PriceUtils.getPriceString2showCN(minPriceNum);
        String maxPrice = PriceUtils.getPriceString2showCN(maxPriceNum);
        // Equality is decided on the BigDecimal numbers before formatting, not on the formatted
        // strings.
        if ( minPriceNum.compareTo(maxPriceNum)==0) {
            result = minPrice;
        } else {
            result = minPrice + " - " + maxPrice;
        }
        return result;
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it uses the same single-pass
     * min/max scan, reading each entry through getPrice, and the same formatting and joining.
     */
    public String getOriginalPriceRangeStr() {
        String result = "";
        if (InventoryAndPrice == null) return result;
        if (InventoryAndPrice.size() < 1) return result;

        BigDecimal minPriceNum = InventoryAndPrice.get(0).getPrice();
        BigDecimal maxPriceNum = InventoryAndPrice.get(0).getPrice();
        for (InventoryObj itemObj : InventoryAndPrice) {
            BigDecimal itemPrice = itemObj.getPrice();
            if (itemPrice.compareTo(minPriceNum)<0) {
                minPriceNum = itemPrice;
            }
            if (itemPrice.compareTo(maxPriceNum)>0) {
                maxPriceNum = itemPrice;
            }
        }

        String minPrice = PriceUtils.getPriceString2showCN(minPriceNum);
        String maxPrice = PriceUtils.getPriceString2showCN(maxPriceNum);
        if ( minPriceNum.compareTo(maxPriceNum) == 0) {
            result = minPrice;
        } else {
            result = minPrice + " - " + maxPrice;
        }
        return result;
    }
}
