/*
 * Shows a small popup offering sort or filter and reports the choice through a Listener. The
 * window is sized to its content and is focusable. It closes on outside touches because of the
 * transparent background, and it dismisses itself after either choice.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welbelia.hongkong.cic_crp.utils.R;

public class QueryTypePopupWindow extends PopupWindow implements View.OnClickListener{

    /**
     * context对象
     */
    private final Context mContext;
    /**
     * Optional; while it is null, a choice only dismisses the popup.
     */
    private Listener mListener;

    public void setListener(Listener listener){
        mListener = listener;
    }

    public QueryTypePopupWindow(Context ctx){
        mContext = ctx;
        setInputMethodMode(INPUT_METHOD_NEEDED);

        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.malfunction_layout_query_type_selector,
                null,false);

        mRoot.findViewById(R.id.OrderTv_main_layout_query_type_selector).setOnClickListener(this);
        mRoot.findViewById(R.id.FilterTv_main_layout_query_type_selector).setOnClickListener(this);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mRoot);

        setFocusable(true);
        setAnimationStyle(R.style.ActivitiesSelectorPopupWindowAnimationstyle);
        setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }
        // Replaces the animation style set just above, so this one is in effect.
        setAnimationStyle(android.R.style.Animation_InputMethod);
        // 必须设置一个drawable,否则outside touchable 不起作用
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The order item calls onOrderSelect and the filter item calls onFilterSelect; any other
        // id only dismisses.
        if(id == R.id.OrderTv_main_layout_query_type_selector){
            if(mListener !=null)
                mListener.onOrderSelect();
        } else if(id == R.id.FilterTv_main_layout_query_type_selector) {
            if(mListener !=null)
                mListener.onFilterSelect();
        }
        // The listener has already run by this point, so the popup closes after the caller has
        // reacted.
        dismiss();
    }

    public interface Listener {

        /**
         * 排序
         */
        void onOrderSelect();

        /**
         * 筛选
         */
        void onFilterSelect();

    }
}
