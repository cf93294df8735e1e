/*
 * Read-only holder for one image entry, pairing a thumbnail string with a full image URL string.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean;

import java.io.Serializable;

public class ImageListBean implements Serializable {
 public String getThumbnail() {
  return Thumbnail;
 }

 String Thumbnail; // 缩略图

 public String getImageUrl() {
  return ImageUrl;
 }

 String ImageUrl;

}
