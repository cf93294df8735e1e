/*
 * Holds one product review as read back: the product id, the reviewer, the score, the review text
 * and time, an optional shop reply and its time, the shop, attached images and the server time.
 * Every field is a plain get/set value with no checks or conversion, and the class is
 * Serializable.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackBean implements Serializable{
	
	/**
	 * PointId here is an int, while Feedback4UploadBean keeps it as a long, so moving an id above
	 * Integer.MAX_VALUE between them would overflow.
	 */
	private int PointId;
	private int UserId;
	private String UserName;
	private String Avator;
	/**
	 * No range is enforced, so any int is stored as given.
	 */
	private int Score;
	private String Feedback;
	/**
	 * The shop's reply, kept apart from the reviewer's own Feedback text.
	 */
	private String CommentByShop;
	/**
	 * Both times are kept as strings and never parsed in this class.
	 */
	private String FeedbackTime;
	private String CommentTime;
	/**
	 * ShopUserId is an int here but a long in Feedback4UploadBean, so the same int-range limit
	 * applies.
	 */
	private int ShopUserId;
	private String ShopUserName;
	/**
	 * Holds whatever list is set, with no copy made, and stays null until setImages is called.
	 */
	private ArrayList<ImageBean> images;
	public int getPointId() {
		return PointId;
	}
	public void setPointId(int pointId) {
		PointId = pointId;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public String getFeedback() {
		return Feedback;
	}
	public void setFeedback(String feedback) {
		Feedback = feedback;
	}
	public String getCommentByShop() {
		return CommentByShop;
	}
	public void setCommentByShop(String commentByShop) {
		CommentByShop = commentByShop;
	}
	public String getFeedbackTime() {
		return FeedbackTime;
	}
	public void setFeedbackTime(String feedbackTime) {
		FeedbackTime = feedbackTime;
	}
	public String getCommentTime() {
		return CommentTime;
	}
	public void setCommentTime(String commentTime) {
		CommentTime = commentTime;
	}
	public int getShopUserId() {
		return ShopUserId;
	}
	public void setShopUserId(int shopUserId) {
		ShopUserId = shopUserId;
	}
	public String getShopUserName() {
		return ShopUserName;
	}
	public void setShopUserName(String shopUserName) {
		ShopUserName = shopUserName;
	}
	public ArrayList<ImageBean> getImages() {
		return images;
	}
	public void setImages(ArrayList<ImageBean> images) {
		this.images = images;
	}

	/**
	 * @return 当前服务器的时间
     */
	public String getCurrentServerTime(){
		return CurrentServerTime;
	}

	public void setCurrentServerTime(String currentServerTime) {
		CurrentServerTime = currentServerTime;
	}

	private String CurrentServerTime; // 当前服务器的时间
	public String getAvator() {
		return Avator;
	}
	public void setAvator(String avator) {
		Avator = avator;
	}
	
}
