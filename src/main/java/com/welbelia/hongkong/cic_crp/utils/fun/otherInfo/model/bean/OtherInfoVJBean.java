/*
 * Holds the detail text, image list and server time returned for one info request, and implements
 * the paging contract so the page number and row count can be stored and read back. For paging,
 * the start tag is the server time string and the id string is always empty.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.ArrayList;

public class OtherInfoVJBean implements PageBuzObj {
 public String getIntroduction() {
  return Introduction;
 }

 String Introduction; //详情
 public ArrayList<ImageListBean> getImageList() {
  return ImageList;
 }
 ArrayList<ImageListBean> ImageList; //图片列表
 private String CurrentServerTime;//服务器正确时间

 public String getCurrentServerTime() {
  return CurrentServerTime;
 }

 private int mPagination; // 当前分页
 @Override
 public int getPagination() {
  return mPagination;
 }

 public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

 @Override
 public void setPagination(int value) {
  mPagination = value;
 }

 private int mRowNumber; // 数据数目
 @Override
 public int getRowNumber() {
  return mRowNumber;
 }

 @Override
 public void setRowNumber(int value) {
  mRowNumber = value;
 }

 @Override
 public String getIdStr() {
  return "";
 }

 @Override
 public String getStartTag() {
  return CurrentServerTime;
 }

 /**
  * Returns a new instance with every field at its default: null strings and list, and zero page
  * and row values.
  */
 public static OtherInfoVJBean newAdditionInstance() {
  OtherInfoVJBean temp = new OtherInfoVJBean();
  return temp;
 }
}
