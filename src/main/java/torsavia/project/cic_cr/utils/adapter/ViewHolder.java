package torsavia.project.cic_cr.utils.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Wraps one inflated row view and caches its child views by id, so findViewById runs at most once
 * per id for each inflated row.
 */
public class ViewHolder {

	private SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;

	/**
	 * 获取ViewHolder，内部已经判断是否为空，并根据情况是否实例化ViewHolder。
	 * 
	 * @param context
	 *            为了不用每次实例化LayoutInflater
	 * @param convertView
	 *            convertView
	 * @param layoutId
	 *            布局ID
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		return get(context, LayoutInflater.from(context), convertView, parent,
				layoutId, position);
	}

	/**
	 * 获取ViewHolder，内部已经判断是否为空，并根据情况是否实例化ViewHolder。
	 * 
	 * @param context
	 *            为了不用每次实例化LayoutInflater
	 * @param inflater
	 *            为了不用每次实例化LayoutInflater
	 * @param convertView
	 *            convertView
	 * @param layoutId
	 *            布局ID
	 */
	public static ViewHolder get(Context context, LayoutInflater inflater,
			View convertView, ViewGroup parent, int layoutId, int position) {

		// A fresh row is inflated when there is nothing to recycle, when the recycled view carries
		// no holder in its tag, or when the id check below fails.
		if (convertView == null) {
			return new ViewHolder(context, inflater, parent, layoutId,
					position);

		}

		// 如果convertViews不为空，是以重用的，试着从Tag中获取ViewHolder
		ViewHolder holder = (ViewHolder) convertView.getTag();

		if (holder == null) {
			return new ViewHolder(context, inflater, parent, layoutId,
					position);
		}

		// 如果ViewHolder不为空，判断它的Layout是否跟请求的layout一样
		if (!(holder.mConvertView.getId() == layoutId)) {
			// This compares the root view's id with a layout resource id. The two only match if
			// the root view's id equals that resource id, so a new view is inflated in any other
			// case.
			return new ViewHolder(context, inflater, parent, layoutId,
					position);

		}

		// 如果ViewHolder不为空，且Layout跟请求的layout一样，则更新position后返回此ViewHolder
		holder.mPosition = position;
		// The recycled holder is returned with only its position updated; its cached child views
		// and any listeners set earlier are kept.
		return holder;

	}

	public ViewHolder(Context context, LayoutInflater inflater,
			ViewGroup parent, int layoutId, int position) {

		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// Passing parent with attachToRoot false lets the row's layout params come from the parent
		// without attaching it; the adapter view does the attaching.
		mConvertView = inflater.inflate(layoutId, parent, false);
		// setTag
		mConvertView.setTag(this);
	}

	/**
	 * 通过viewId获取控件
	 * 
	 * @param viewId
	 *            控件ID
	 * @param <T>
	 *            返回的应是View的一个子类
	 * @return T的一个实例
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {

		// A null result from findViewById is cached too, so a missing id is looked up again on
		// every call and returned as null.
		View view = mViews.get(viewId);
		// 尚未存储此View
		if (view == null) {

			// View为空，则根据ID获取View
			view = mConvertView.findViewById(viewId);
			// 缓存到map中
			mViews.put(viewId, view);
		}
		// 返回已经存在的View
		return (T) view;
	}

	/**
	 * 获取ConvertView
	 * 
	 * @return ConvertView
	 */
	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 设置CheckBox监听器
	 * 
	 * @param viewId
	 *            CheckBox的ID
	 * @param listener
	 *            监听器
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setOnCheckedChangeListener(int viewId,
			CompoundButton.OnCheckedChangeListener listener) {

		// The cast to CheckBox happens at this assignment, so an id that belongs to another view
		// type throws ClassCastException here.
		CheckBox view = this.getView(viewId);
		view.setOnCheckedChangeListener(listener);
		return this;
	}

	/**
	 * 设置控件点击
	 * 
	 * @param viewId
	 *            控件ID
	 * @param listener
	 *            控件点击监听器
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setOnClickListener(int viewId,
			View.OnClickListener listener) {

		View view = this.getView(viewId);
		view.setOnClickListener(listener);
		return this;

	}

	/**
	 * 设置View布局参数
	 * 
	 * @param viewId
	 *            View的ID
	 * @param params
	 *            布局参数
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {

		View view = this.getView(viewId);
		view.setLayoutParams(params);
		return this;
	}

	/**
	 * 设置View的可见性
	 *
	 * @param viewId 控件的Id
	 * @param state  可见性状态
	 * @return 当前ViewHolder
	 */
	public ViewHolder setVisibility(int viewId, int state) {
		View view = this.getView(viewId);
		view.setVisibility(state);
		return this;
	}

	/**
	 * 设置View的背景色
	 * 
	 * @param viewId
	 *            View的ID
	 * @param resid
	 *            背景资源
	 * @return 当前ViewHolder
	 */
	public ViewHolder setBackgroundResource(int viewId, int resid) {
		View view = this.getView(viewId);
		view.setBackgroundResource(resid);
		return this;
	}

	/**
	 * 设置View的背景色
	 * 
	 * @param viewId
	 *            View的ID
	 * @param color
	 *            背景色
	 * @return 当前ViewHolder
	 */
	public ViewHolder setBackgroundColor(int viewId, int color) {
		View view = this.getView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	/**
	 * 设置View的背景色
	 * 
	 * @param viewId
	 *            View的ID
	 * @param color
	 *            背景色
	 * @return 当前ViewHolder
	 */
	public ViewHolder setBackgroundColor(int viewId, String color) {
		View view = this.getView(viewId);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
		// example "#12" or an unknown color name.
		view.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置View的文本颜色
	 * 
	 * @param viewId
	 *            View的ID
	 * @param color
	 *            文本颜色值
	 * @return 当前ViewHolder
	 */
	public ViewHolder setTextColor(int viewId, int color) {
		TextView textView = this.getView(viewId);
		textView.setTextColor(color);
		return this;
	}

	/**
	 * 设置View的文本颜色
	 * 
	 * @param viewId
	 *            View的ID
	 * @param color
	 *            文本颜色字符串
	 * @return 当前ViewHolder
	 */
	public ViewHolder setTextColor(int viewId, String color) {
		TextView textView = this.getView(viewId);
		textView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * 设置文本
	 * 
	 * @param viewId
	 *            TextView的ID
	 * @param resId
	 *            文本资源
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setText(int viewId, int resId) {
		TextView textView = this.getView(viewId);
		textView.setText(resId);
		return this;
	}

	/**
	 * 设置文本
	 * 
	 * @param viewId
	 *            TextView的ID
	 * @param text
	 *            文本资源
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView textView = this.getView(viewId);
		textView.setText(text);
		return this;
	}

	/**
	 * 设置中划线
	 *
	 * @param viewId
	 *            TextView的ID
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setStrikeThruText(int viewId) {
		TextView textView = this.getView(viewId);
		// setFlags replaces all of the paint's flags, not just the strike-through flag, and
		// nothing here clears it again; a recycled row keeps the strike-through.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return this;
	}

	/**
	 * 为ImageView设置Bitmap资源
	 * 
	 * @param viewId
	 *            ImageView的ID
	 * @param bitmap
	 *            Bitmap资源
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = this.getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	/**
	 * 为ImageView设置资源
	 * 
	 * @param viewId
	 *            ImageView的ID
	 * @param resId
	 *            ImageView资源
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = this.getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * 设置图片Url地址到控件中
	 * 
	 * @param viewId
	 *            ImageView的ID
	 * @param imageUrl
	 *            包含有图片的Url地址
	 * @param options
	 *            图片显示选项
	 * @return 当前ViewHolder对象
	 */
	public ViewHolder setImageUrl(Context context, int viewId, String imageUrl,
								  DisplayImageOptions options) {
		// The context parameter is not used; ImageLoader must already be initialised before this
		// is called.
		ImageView imageView = this.getView(viewId);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
		return this;

	}

	/**
	 * 获取当前ViewHolder既所处列表的位置ID
	 * 
	 * @return 垂直位置
	 */
	public int getPosition() {
		return mPosition;

	}

}
