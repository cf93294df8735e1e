/*
 * Collects a review of one ordered product before upload. It holds the product id, the reviewer,
 * the shop, a score, the text, and image lists in three forms: local paths, URL strings with their
 * ImageBean wrappers, and ImageObj local/server pairs. The public constructor fills the identity
 * fields from the user, order and order product. addImageUrl keeps the ImageBean list in step with
 * the URL list. cloneSelf copies the fields that are uploaded.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;
import com.welbelia.mainland.publibs.image_module.bean.ImageBean;
import com.welbelia.mainland.publibs.personalcenter.User;

import java.util.ArrayList;
import java.util.List;

public class Feedback4UploadBean {
	private long PointId = 0; // 要评论的products 的id;
	private String UserId = "";
	private String Avator = "";
	private String UserName = "";
	/**
	 * Defaults to 5, and the public constructor sets 5 again, so a review has the top value of the
	 * usual scale until setScore is called.
	 */
	private int Score = 5;
	private String Feedback = "";
	private ArrayList<ImageBean> images=new ArrayList<>();
	private  long ShopUserId;
	private String ShopUserName;
	private ArrayList<String> mLocalBitmapPathList;
	private ArrayList<String> mImageUrlList;
	/**
	 * Private so that only cloneSelf creates a bean without the user and order data.
	 */
	private Feedback4UploadBean(){}

	/**
	 * The buyer name comes from the order, not the user, while the id and avatar come from the
	 * user. A null order shop makes this throw.
	 */
	public Feedback4UploadBean(String feedBackContent,User user,OrderBean orderObj,OrderProduct orderProduct){
		this.PointId = orderProduct.getProductId();
		this.UserId = user.getUserId();
		UserName = orderObj.getBuyerUserName();
		Avator = user.getAvator();
		this.ShopUserId = orderObj.getShop().getShopId();
		this.ShopUserName = orderObj.getShop().getShopName();
		Feedback=feedBackContent;
		this.Score = 5;
	}


	public String getFeedback() {
		return this.Feedback;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setScore(int score) {
		Score = score;
	}



	public void setFeedback(String feedback) {
		Feedback = feedback;
	}

	public void setLocalBitmapPathList(ArrayList<String> localBitmapPathList) {
		mLocalBitmapPathList = localBitmapPathList;
	}
	public void setImageUrlList(ArrayList<String> imageUrlList) {
		mImageUrlList = imageUrlList;
	}
	public ArrayList<String> getLocalBitmapPathList(){
		return mLocalBitmapPathList;
	}

	/**
	 * Creates the URL list on first use, then rebuilds images from the whole list, so adding a
	 * third URL creates three new ImageBeans.
	 */
	public void addImageUrl(String imageUrl) {
		if (mImageUrlList == null) {
			mImageUrlList = new ArrayList<>();
		}
		mImageUrlList.add(imageUrl);
		images=calImageUrl(mImageUrlList);
	}

	/**
	 * Wraps each string as an ImageBean with a null second argument, in list order, and an empty
	 * input gives an empty list.
	 */
	private ArrayList<ImageBean> calImageUrl(List<String> bitmapPathList){
		ArrayList<ImageBean> imageBeanArrayList = new ArrayList<ImageBean>();
		for (String path : bitmapPathList) {
			imageBeanArrayList.add(new ImageBean(path, null));
		}
		return imageBeanArrayList;
	}

	/**
	 * The images list is assigned, not copied, so the clone and this bean share it. The local path
	 * list, URL list and ImageObj list are not carried over and stay null in the clone.
	 */
	public Feedback4UploadBean cloneSelf() {
		Feedback4UploadBean feedback4UploadBean = new Feedback4UploadBean();
		feedback4UploadBean.PointId = PointId;
		feedback4UploadBean.UserId = UserId;
		feedback4UploadBean.Avator = Avator;
		feedback4UploadBean.Score = Score;
		feedback4UploadBean.UserName = UserName;
		feedback4UploadBean.Feedback = Feedback;
		feedback4UploadBean.images = images;
		feedback4UploadBean.ShopUserId = ShopUserId;
		feedback4UploadBean.ShopUserName = ShopUserName;
		return feedback4UploadBean;
	}

	/**
	 * Separate from images and the URL list: each ImageObj starts with a local path and gets its
	 * server URL later through setServerImageUrl.
	 */
	private ArrayList<ImageObj> mImageObjs;
	public static class ImageObj {
		private String mServerImageUrl;
		private String mLocalImageUrl;

		public ImageObj(String localImageUrl) {
			mLocalImageUrl = localImageUrl;
		}

		public void setServerImageUrl(String serverImageUrl) {
			mServerImageUrl = serverImageUrl;
		}

		public String getLocalImageUrl() {
			return mLocalImageUrl;
		}

		public String getServerImageUrl() {
			return mServerImageUrl;
		}
	}

	public ArrayList<ImageObj> getImageObjs() {
		return mImageObjs;
	}

	public void setImageObjs(ArrayList<ImageObj> imageObjs) {
		mImageObjs = imageObjs;
	}
}
