/*
 * Compound search bar: inflates a layout holding a CopyEditText, a clear icon and a search icon,
 * and applies styled attributes for text size, text, hint and icon visibility. Pressing Enter or
 * Search sends the current text to the search listener, and tapping clear empties the field and
 * tells the cancel listener. Both listeners are used without a null check, so
 * onSearchButtonClicked and onSearchCancelButtonClicked must be called before the user can press a
 * key or tap clear. The view also watches its own text through TextWatcher.
 */
package com.welbelia.MerchantModule.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.MerchantModule.R;

public class SearchView extends LinearLayout implements TextWatcher{
	private CopyEditText et_search;
	private ImageView iv_clear;
	private String searchText;

	private OnSearchButtonClickListener mClickListener;
	private OnSearchCancelButtonClickListener mCancelClickListener;

	public CopyEditText getEt_search() {
		return et_search;
	}

	@SuppressLint("InflateParams")
	public SearchView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Inflated with no parent, so layout params from the XML root are not applied; the view is
		// attached at the end with explicit match-parent params.
		View v = inflater.inflate(R.layout.merchant_module_view_search, null);
		et_search = (CopyEditText) v.findViewById(R.id.et_search);
		et_search.clearFocus();
		et_search.setOnCopyCallback(new CopyEditText.OnCopyCallback() {
			@Override
			public void onCopy() {
			}
		});
		// Makes the keyboard show a search action key.
		et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH); // 设置输入法内的搜索按钮
		et_search.clearFocus();
		et_search.isFocusableInTouchMode();
		// Both key-down and key-up of Enter or Search are consumed so the edit text doesn't act on
		// them, but the listener fires only on key-up, giving one search per press.
		et_search.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean actionHandle = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER
						|| keyCode == KeyEvent.KEYCODE_SEARCH) {

					if (event.getAction() == KeyEvent.ACTION_UP) {
						mClickListener.searchBarSearchButtonClicked(et_search.getText().toString());
					}
					actionHandle = true;
				}
				return actionHandle;
			}
		});
		iv_clear = (ImageView) v.findViewById(R.id.iv_clear);
		// Empties the field before telling the cancel listener, so the listener sees an empty
		// field.
		iv_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText("");
				mCancelClickListener.searchBarSearchCancelButtonClicked();
			}
		});
		
		// The default size is 15sp turned into pixels for the current display, e.g. 30px at a
		// scale of 2.0; getDimension also returns pixels, so the value is set in PX units to avoid
		// scaling twice.
		TypedArray a = ctx.obtainStyledAttributes(attrs,
				R.styleable.SearchView);
		float textSize = a.getDimension(R.styleable.SearchView_sv_textSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
						ctx.getResources().getDisplayMetrics()));
		et_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		String text = a.getString(R.styleable.SearchView_sv_text);
		// Text and hint are set only when the attribute is present, keeping the layout's own
		// values otherwise.
		if (text != null) {
			et_search.setText(text);
		}
		String hint = a.getString(R.styleable.SearchView_sv_hint);
		if (hint != null) {
			et_search.setHint(hint);
		}
		boolean b = a.getBoolean(R.styleable.SearchView_sv_hideImg, false);
		if (b) {
			v.findViewById(R.id.img_search).setVisibility(View.GONE);
		}
		// Recycles the TypedArray once all attributes are read, so none can be read after this.
		a.recycle();
		// Added after the initial text is set, so that text doesn't reach afterTextChanged and
		// searchText stays null until the first edit.
		et_search.addTextChangedListener(this);
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

	}


	public void onSearchButtonClicked(OnSearchButtonClickListener buttonClicked) {
		this.mClickListener = buttonClicked;
	}

	public void onSearchCancelButtonClicked(OnSearchCancelButtonClickListener buttonClicked) {
		this.mCancelClickListener = buttonClicked;
	}
	public String getText() {
		return et_search.getText().toString();
	}

	/**
	 * Puts the cursor after the new text; text must not be null, since its length is read.
	 */
	public void setText(CharSequence text){
		et_search.setText(text);
		et_search.setSelection(text.length());
	}
	
	public interface OnSearchButtonClickListener {
		void searchBarSearchButtonClicked(String searchKey);
	}
	public interface OnSearchCancelButtonClickListener{
		void searchBarSearchCancelButtonClicked();
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Keeps a copy of the latest text after each edit.
		searchText = s.toString();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
