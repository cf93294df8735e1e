/*
 * Server order status codes as integer constants, grouped by meaning: awaiting payment or offline
 * payment, cancelled or closed, awaiting delivery, pickup or receipt, completed, refund outcomes,
 * and feedback finished. Several meanings have more than one code, marked V_1, V_2 or V_3, and
 * UserOrderStatus treats such codes as one case. The numeric order matters to range checks there,
 * such as codes 10 to 11 and codes above 11.
 */
package com.welbelia.mainland.e_commerce.publibs.bean;

public class OrderStatus {
 public  static final int ORDER_STATUS_1_WAIT_TO_PAY=1 ;//1待支付
 public static final int ORDER_STATUS_23_PAY_OFFLINE_V_2=23 ;//线下付款

 public static final int ORDER_STATUS_2_CANCEL_TO_ORDER=2 ; //取消订单
 public static final int ORDER_STATUS_5_CLOSE_ORDER_V_1=5 ;//关闭
 public static final int ORDER_STATUS_8_CLOSE_ORDER_V_2=8 ;//关闭3
 public static final int ORDER_STATUS_19_CANCEL_ORDER_V_2=19 ;//取消4
 public  static final int ORDER_STATUS_3_WAIT_TO_DELIVER=3 ;//3待发货
 public  static final int ORDER_STATUS_4_WAIT_TO_SELF=4 ;//4待自提
 public  static final int ORDER_STATUS_6_WAIT_TORECEIVED=6 ;//6待收货
 public static final int ORDER_STATUS_13_WAIT_PRODUCT_TO_SEND=13 ; // 等待买家退货  先做退款再退货
 public static final int ORDER_STATUS_16_WAIT_SELLERS_RECEIVE=16 ;//16等待卖家收货

 public static final int ORDER_STATUS_11_ORDERSUCCESS_V_3=11 ;//11订单完成
 public static final int ORDER_STATUS_9_ORDERSUCCESS_V_2=9 ;//9订单完成
 public static final int ORDER_STATUS_7_ORDERSUCCESS_V_1=7 ;//7订单完成
 public static final int ORDER_STATUS_15_REFUND_SUCCESS_V_1=15 ;//15退款成功2
 public static final int ORDER_STATUS_17_REFUND_SUCCESS_V_2=17 ;//退款成功4
 public static final int ORDER_STATUS_20_FEEDBACK_COMPLETE_V_1 = 20 ; // 反馈处理完毕
 public static final int ORDER_STATUS_21_FEEDBACK_COMPLETE_V_2 = 21 ; // 反馈处理完毕
 public static final int ORDER_STATUS_22_FEEDBACK_COMPLETE_V_3 = 22 ; // 反馈处理完毕
 public  static final int ORDER_STATUS_10_REFUND_TO_SUBMIT=10 ;//10退款申请成功待商家处理[提交]
 public  static final int ORDER_STATUS_18_REFUND_FAILURE_V_2=18 ;//18退款失败3
 public  static final int ORDER_STATUS_14_REFUND_FAILURE_V_1=14 ;//14退款失败2
 public static final int ORDER_STATUS_12_CARD_APP_OPERATE=12 ; // 卡App  客服介入中
 /**
  * Code 27 is read as completed and evaluated, unlike 7, 9 and 11, which count as awaiting
  * evaluation.
  */
 public static  final int ORDER_STATUS_27_ORDERSUCCESS_V_1_EVALUATION=27 ;// 27订单完成
}
