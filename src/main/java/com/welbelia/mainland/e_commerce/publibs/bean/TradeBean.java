/*
 * Holds one trade, made of a trade number, server timestamps and a list of orders, and derives
 * totals and flags from those orders. Most derived values are computed on first call and cached in
 * fields, so changing OrdersList afterwards leaves them stale. Through Parcelable it writes the
 * number, the three time strings, the orders and the real payment total; the other caches start
 * empty on the receiving side. Times are strings parsed with Joda DateTime, and
 * getLocalTradeCreateTime shifts the server creation time by the gap between device and server
 * clocks.
 */
package com.welbelia.mainland.e_commerce.publibs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class TradeBean implements Parcelable {

 private String TradeNo; //交易Id

 private String TradeCreateTime; // 交易创建时间戳
 private String CurrentTime; // 当前时间戳
 /**
  * Set when the object is built, so it records device time at creation; the Parcel constructor
  * overwrites it with the sender's value.
  */
 private String CurrentLocalTime = new DateTime().toString(); // 当前本地时间戳
 private String mLocalTradeCreateTime; // 本地交易创建时间戳


 private ArrayList<OrderBean> OrdersList; //多个订单

 /**
  * Null means not yet computed; isAllCanCOD and isAllCanOnlinePay fill these Boolean caches.
  */
 private Boolean mIsAllCanCOD;
 private BigDecimal mRealPaymentPrice;

 private Boolean mIsAllCanOnlinePay;

 public String getTradeNo() {
  return TradeNo;
 }



 public String getTradeCreateTimeString(){
  DateTime temp = new DateTime(TradeCreateTime);
  return temp.toString("yyyy-MM-dd HH:mm:ss");
 }



 public ArrayList<OrderBean> getOrdersList() {
  return OrdersList;
 }

 public String getRealPaymentPriceString(){
  return getRealPaymentPrice().toString();
 }

 public TradeBean() {
 }

 @Override
 public int describeContents() {
  return 0;
 }


 @Override
 public void writeToParcel(Parcel dest, int flags) {
  dest.writeString(this.TradeNo);
  dest.writeString(this.TradeCreateTime);
  dest.writeString(this.CurrentTime);
  dest.writeString(this.CurrentLocalTime);
  dest.writeTypedList(this.OrdersList);
  // Of the caches only the real payment total is written; the flags and other sums are computed
  // again after unparceling.
  dest.writeSerializable(this.mRealPaymentPrice);
 }

 /**
  * Reads fields in exactly the order writeToParcel writes them, so a change to one side needs the
  * same change on the other.
  */
 protected TradeBean(Parcel in) {
  this.TradeNo = in.readString();
  this.TradeCreateTime = in.readString();
  this.CurrentTime = in.readString();
  this.CurrentLocalTime = in.readString();
  this.OrdersList = in.createTypedArrayList(OrderBean.CREATOR);
  this.mRealPaymentPrice = (BigDecimal) in.readSerializable();
 }

 public static final Creator<TradeBean> CREATOR = new Creator<TradeBean>() {
  @Override
  public TradeBean createFromParcel(Parcel source) {
   return new TradeBean(source);
  }

  @Override
  public TradeBean[] newArray(int size) {
   return new TradeBean[size];
  }
 };

 /**
  * Starts true and turns false if any order's shop reports isCanCOD false; an empty list gives
  * true, and a null OrdersList throws NullPointerException.
  */
 public boolean isAllCanCOD() {
  if(mIsAllCanCOD == null){
   mIsAllCanCOD =true;
   for (int i = 0; i < OrdersList.size(); i++) {
    OrderBean temp = OrdersList.get(i);
    if(!temp.getShop().isCanCOD()){
     mIsAllCanCOD = false;
    }
   }
  }
  return mIsAllCanCOD;
 }

 public BigDecimal getRealPaymentPrice() {
  // Also cached after the first call. A null list yields zero; a null payment clears the partial
  // total and rethrows the NullPointerException.
  if(mRealPaymentPrice == null){
   mRealPaymentPrice =new BigDecimal(0);
   try {
    for (OrderBean orderBean :
     this.OrdersList) {
     // Example: actual payments 30.00 and 12.50 give a cached 42.50.
     mRealPaymentPrice = mRealPaymentPrice.add(orderBean.getActualPayment());
    }
   }catch (NullPointerException e){
    e.printStackTrace();
    if(this.OrdersList != null){
     mRealPaymentPrice = null;
     throw e;
    }
   }
  }
  return mRealPaymentPrice;
 }

 /**
  * Same rule as isAllCanCOD, tested with isCanOnlinePay.
  */
 public boolean isAllCanOnlinePay() {
  if(mIsAllCanOnlinePay == null){
   mIsAllCanOnlinePay = true;
   for (int i = 0; i < OrdersList.size(); i++) {
    OrderBean temp = OrdersList.get(i);
    if(!temp.getShop().isCanOnlinePay()){
      mIsAllCanOnlinePay = false;
    }
   }
  }
  return mIsAllCanOnlinePay;
 }

 private BigDecimal mProductPriceSum;
 /**
  * A null list gives zero; if an element throws NullPointerException, the exception is swallowed
  * and the sum reached so far stays cached, so 20 followed by a null sum gives 20 on every later
  * call.
  */
 public BigDecimal getProductPriceSum() {
  if(mProductPriceSum == null){
   mProductPriceSum = new BigDecimal(0);
   try {
    for (OrderBean orderBean :
     this.OrdersList) {
     mProductPriceSum = mProductPriceSum.add(orderBean.getProductPriceSum());
    }
   }catch (NullPointerException e){
    e.printStackTrace();
   }
  }
  return mProductPriceSum;
 }


 private BigDecimal mDeliveryFee;
 /**
  * Same pattern as getProductPriceSum: zero for a null list, and any partial sum is kept when an
  * element throws.
  */
 public BigDecimal getDeliveryFee() {
  if(mDeliveryFee == null){
    mDeliveryFee = new BigDecimal(0);
    try {
     for (OrderBean orderBean :
      this.OrdersList) {
     mDeliveryFee = mDeliveryFee.add(orderBean.getDeliveryFee());
    }
   }catch (NullPointerException e){
     e.printStackTrace();
    }
  }

  return mDeliveryFee;
 }

 private BigDecimal mSelfSubtracting;
 /**
  * Same pattern again: zero for a null list, and a partial sum is cached if an element throws.
  */
 public BigDecimal getSelfSubtracting() {
  if(mSelfSubtracting == null){
   mSelfSubtracting = new BigDecimal(0);
   try {
    for (OrderBean orderBean :
     this.OrdersList) {
     mSelfSubtracting = mSelfSubtracting.add(orderBean.getSelfSubtracting());
    }
   }catch (NullPointerException e){
    e.printStackTrace();
   }
  }

  return mSelfSubtracting;
 }


 private BigDecimal mVouchersMoney;
 public BigDecimal getVouchersMoney() {

  // Unlike the other sums, this one is not cached and is recomputed on every call. It adds the
  // amounts as BigDecimal, so decimal fractions stay exact.
  int itemNum = this.OrdersList.size();
  BigDecimal tempNum = BigDecimal.ZERO;
  // The size was read before any null check, so a null OrdersList throws; zero orders skip the
  // loop and give zero.
  if(itemNum > 0){
   for (int i = 0; i < itemNum; i++) {
    OrderBean tempItem = this.OrdersList.get(i);
    tempNum = tempNum.add(tempItem.getVouchersMoney());
   }
  }

  mVouchersMoney = tempNum;

  return mVouchersMoney;
 }

 public String getTradeCreateTime() {
  return TradeCreateTime;
 }

 /**
  * Offset is local time minus server time, added to the server creation time and cached: server
  * 10:00, local 10:05 and created 09:30 give 09:35 local.
  */
 public String getLocalTradeCreateTime() {
  if(mLocalTradeCreateTime == null){
   long deltSpace = new DateTime(CurrentLocalTime).getMillis()
    - new DateTime(CurrentTime).getMillis();

   long realCreateTime =
    new DateTime(TradeCreateTime).getMillis() + deltSpace;
   mLocalTradeCreateTime =
   new DateTime(realCreateTime).toString();
  }
  return mLocalTradeCreateTime;
 }

 public String getCurrentTime() {
  return CurrentTime;
 }

 /**
  * Returns the raw cache, which stays null until isAllCanCOD has run.
  */
 public Boolean getAllCanCOD() {
  return mIsAllCanCOD;
 }

 /**
  * Returns the raw cache, which stays null until isAllCanOnlinePay has run.
  */
 public Boolean getAllCanOnlinePay() {
  return mIsAllCanOnlinePay;
 }
}
