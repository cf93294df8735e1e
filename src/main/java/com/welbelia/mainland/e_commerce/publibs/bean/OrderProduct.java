/*
 * One purchased product line in an order, holding quantity, names, spec labels and prices as read
 * from serialized data. It feeds totals to the shared price calculation through getProductPriceSum
 * and builds one display attribute from its two spec names.
 */
package com.welbelia.mainland.e_commerce.publibs.bean;

import android.text.TextUtils;

import com.welbelia.mainland.e_commerce.publibs.helper.PriceCalculationHelper;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderProduct implements Serializable, PriceCalculationHelper.CalculatableProduct {
  private long Num;// 购买数量
 private long ProductId;// 产品主键Id
 private String ProductLogo;// 产品主图
 private String ProductName;// 产品名称
 private String OneSpecName;// 规格一名称
 private String TwoSpecName;// 规格二名称
 private int PrivilegeType;// 商品优惠方式
 private BigDecimal OriginalPrice; // 原价
 private BigDecimal ProductPrice;// 产品售价
 private long SpecId;//购买的产品的SpecId

 public long getProductId() {
  return ProductId;
 }

 public String getProductName() {
  return ProductName;
 }

 /**
  * Joins the non-empty spec names with a slash: "Red" and "XL" give "Red/XL", only "XL" gives
  * "XL", and neither gives an empty string.
  */
 public String getProductAttribute() {
  if(TextUtils.isEmpty(OneSpecName)){
   if(TextUtils.isEmpty(TwoSpecName)){
    return "";
   }else{
    return TwoSpecName;
   }
  }else{
   if(TextUtils.isEmpty(TwoSpecName)){
    return OneSpecName;
   }else{
    return OneSpecName + "/" + TwoSpecName;
   }
  }
 }

 /**
  * String.valueOf turns a null price into the text "null" instead of throwing.
  */
 public String getProductPriceString() {
  return String.valueOf(ProductPrice);
 }
 public String getProductOriginalPriceString() {
  return String.valueOf(OriginalPrice);
 }
 public long getProductCount() {
  return Num;
 }

 public String getProductLogo() {
  return ProductLogo;
 }
 public BigDecimal getProductPrice() {
  return ProductPrice;
 }

 /**
  * Unit price times quantity, for example 12.50 × 3 = 37.50; a null ProductPrice throws
  * NullPointerException.
  */
 @Override
 public BigDecimal getProductPriceSum() {
  return ProductPrice.multiply(new BigDecimal(Num));
 }

 public long getNum() {
  return Num;
 }

 public String getOneSpecName() {
  return OneSpecName;
 }

 public String getTwoSpecName() {
  return TwoSpecName;
 }


 public long getSpecId() {
  return SpecId;
 }
 public BigDecimal getOriginalPrice() {
  return OriginalPrice;
 }

 public int getPrivilegeType() {
  return PrivilegeType;
 }
}
