/*
 * Shows a full-screen popup with five sort choices and reports the choice through a Listener. The
 * constructor inflates the layout and wires the five buttons and their container to one click
 * handler. It then makes the window focusable and outside-touchable, with a transparent
 * background. Any click, including one on the container, dismisses the popup. Only the five
 * buttons call the listener, and only if one has been set through setListener.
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

public class QueryTypeOrderPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * 排序
     */

    /**
     * context对象
     */
    private final Context mContext;
    /**
     * Optional; while it is null, clicks still dismiss the popup.
     */
    private Listener mListener;

    public void setListener(Listener listener){
        mListener = listener;
    }

    public QueryTypeOrderPopupWindow(Context ctx){
        mContext = ctx;
        setInputMethodMode(INPUT_METHOD_NEEDED);

        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.malfunction_layout_query_type_order,
                null,false);

        mRoot.findViewById(R.id.order1Btn_main_layout_query_type_order).setOnClickListener(this);
        mRoot.findViewById(R.id.order2Btn_main_layout_query_type_order).setOnClickListener(this);
        mRoot.findViewById(R.id.order3Btn_main_layout_query_type_order).setOnClickListener(this);
        mRoot.findViewById(R.id.order4Btn_main_layout_query_type_order).setOnClickListener(this);
        mRoot.findViewById(R.id.order5Btn_main_layout_query_type_order).setOnClickListener(this);
        // The container also routes to onClick, where it matches no order id and simply dismisses,
        // so a tap outside the buttons closes the popup.
        mRoot.findViewById(R.id.orderLl_main_layout_query_type_order).setOnClickListener(this);


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(mRoot);

        setFocusable(true);
        setAnimationStyle(R.style.ActivitiesSelectorPopupWindowAnimationstyle);
        setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }
        // This second call replaces the animation style set above, so the input-method animation
        // is the one in effect.
        setAnimationStyle(android.R.style.Animation_InputMethod);
        // 必须设置一个drawable,否则outside touchable 不起作用
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maps button 1 to onOrder8Num, buttons 2 and 3 to onOrder8SubmitTimeUp and
        // onOrder8SubmitTimeDown, and buttons 4 and 5 to onOrder8FinishTimeUp and
        // onOrder8FinishTimeDown.
        if(id == R.id.order1Btn_main_layout_query_type_order){
            if(mListener !=null)
                mListener.onOrder8Num();
        }else if(id == R.id.order2Btn_main_layout_query_type_order){
            if(mListener !=null)
                mListener.onOrder8SubmitTimeUp();
        }else if(id == R.id.order3Btn_main_layout_query_type_order){
            if(mListener !=null)
                mListener.onOrder8SubmitTimeDown();
        }else if(id == R.id.order4Btn_main_layout_query_type_order){
            if(mListener !=null)
                mListener.onOrder8FinishTimeUp();
        }else if(id == R.id.order5Btn_main_layout_query_type_order){
            if(mListener !=null)
                mListener.onOrder8FinishTimeDown();
        }
        // Runs after every click, whether or not a listener was called.
        dismiss();
    }

    public interface Listener {

        /**
         * 鸿单后序号排序，及时获取不需排序
         */
        void onOrder8Num();

        /**
         * 鸿单后提报时间升序
         */
        void onOrder8SubmitTimeUp();

        /**
         * 鸿单后提报时间降序
         */
        void onOrder8SubmitTimeDown();

        /**
         * 鸿单后完成时间升序
         */
        void onOrder8FinishTimeUp();

        /**
         * 鸿单后完成时间降序
         */
        void onOrder8FinishTimeDown();

    }
}
