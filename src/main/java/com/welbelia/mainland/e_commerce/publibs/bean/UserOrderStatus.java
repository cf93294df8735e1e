/*
 * Maps server order codes from OrderStatus to a smaller set of user-facing states and their
 * display labels. Each predicate tests one code or a group of codes; getUserOrderStatus runs
 * several of them in a fixed order and returns the first matching state, falling back to
 * USER_ORDER_STATUS_UNDEFINED. The two getUserOrderStatusString overloads switch on that state,
 * one returning fixed Chinese labels and one reading string resources through a Context. Some
 * predicates overlap on the same codes, so which state a code ends in depends on the order of the
 * checks.
 */
package com.welbelia.mainland.e_commerce.publibs.bean;

import android.content.Context;

import com.welbelia.mainland.e_commerce.publibs.R;

public class UserOrderStatus {

 public static final int USER_ORDER_STATUS_UNFINISHED = 1; // 待支付
 public static final int USER_ORDER_STATUS_SELF_TAKE = 2; // 待自取
 public static final int USER_ORDER_STATUS_FOR_SHIPMENT = 3; // 待发货
 public static final int USER_ORDER_STATUS_FOR_RECEIPT = 4; // 待收货
 public static final int USER_ORDER_STATUS_SUCC = 5; // 卖家收货 交易成功
 public static final int USER_ORDER_STATUS_DRAWBACK= 6; // 退款中
 public static final int USER_ORDER_STATUS_CLOSE = 7; // 交易关闭
 public static final int USER_ORDER_STATUS_UNDEFINED= 8; // 未知状态
 public static final int USER_ORDER_STATUS_NO_EVALUATION = 9; // 待评价
 public static final int USER_ORDER_STATUS_EVALUATIONED = 10; // 已评价
 //交易退款
 public static final int USER_ORDER_STATUS_DRAWBACK_SUCC= 11; // 交易退款成功
 public static final int USER_ORDER_STATUS_DRAWBACK_FAIL= 12; // 交易退款失败

 /**
  * True only for code 16, the same test as isInStatusWaitingSaleReceive and
  * isInStatusWaitingSalerReceivePackage.
  */
 public static boolean isInStatusSaleReceiveSucc(int orderStatus){
  return orderStatus == OrderStatus.ORDER_STATUS_16_WAIT_SELLERS_RECEIVE;
 }
 /**
  * Codes 27, 20, 21 and 22 count as evaluated, and getUserOrderStatus maps them to
  * USER_ORDER_STATUS_EVALUATIONED.
  */
 public static boolean isEvaluationed(int orderStatus){
  return     orderStatus ==OrderStatus.ORDER_STATUS_27_ORDERSUCCESS_V_1_EVALUATION
   ||orderStatus== OrderStatus.ORDER_STATUS_22_FEEDBACK_COMPLETE_V_3
   || orderStatus== OrderStatus.ORDER_STATUS_20_FEEDBACK_COMPLETE_V_1
   || orderStatus== OrderStatus.ORDER_STATUS_21_FEEDBACK_COMPLETE_V_2;
 }
 /**
  * Refund in progress covers codes 10, 12, 13 and 16, so all four map to
  * USER_ORDER_STATUS_DRAWBACK.
  */
 public static boolean isInStatusDrawBack(int orderStatus) {
  return orderStatus == OrderStatus.ORDER_STATUS_10_REFUND_TO_SUBMIT
   || orderStatus == OrderStatus.ORDER_STATUS_12_CARD_APP_OPERATE
   || orderStatus == OrderStatus.ORDER_STATUS_13_WAIT_PRODUCT_TO_SEND
   ||orderStatus == OrderStatus.ORDER_STATUS_16_WAIT_SELLERS_RECEIVE;
 }
 /**
  * Codes 14 and 18 are refund failures; 14 also matches the seller reject and card app failure
  * checks.
  */
 public static boolean isInStatusDrawBackFail(int orderStatus){
  return orderStatus == OrderStatus.ORDER_STATUS_14_REFUND_FAILURE_V_1
   ||orderStatus == OrderStatus.ORDER_STATUS_18_REFUND_FAILURE_V_2;
 }


 /**
  * Both close codes 5 and 8 and both cancel codes 2 and 19 map to the closed state.
  */
 public static boolean isInStatusClose(int orderStatus){
  return orderStatus == OrderStatus.ORDER_STATUS_5_CLOSE_ORDER_V_1
   || orderStatus ==OrderStatus.ORDER_STATUS_8_CLOSE_ORDER_V_2
   || orderStatus == OrderStatus.ORDER_STATUS_2_CANCEL_TO_ORDER
   || orderStatus ==OrderStatus.ORDER_STATUS_19_CANCEL_ORDER_V_2;
 }

 /**
  * Codes 15 and 17 are refund successes; 15 also belongs to the seller reject group.
  */
 public static boolean isInStatusDrawBackSucc(int orderStatus){
  return orderStatus == OrderStatus.ORDER_STATUS_15_REFUND_SUCCESS_V_1
   || orderStatus ==OrderStatus.ORDER_STATUS_17_REFUND_SUCCESS_V_2;
 }
 /**
  * Completed codes 7, 9 and 11 count as awaiting evaluation, as opposed to the evaluated codes 20
  * to 22 and 27.
  */
 public static boolean isNoEvaluation(int orderStatus)    {
  return     orderStatus ==OrderStatus.ORDER_STATUS_9_ORDERSUCCESS_V_2
   ||orderStatus== OrderStatus.ORDER_STATUS_11_ORDERSUCCESS_V_3
   ||orderStatus==OrderStatus.ORDER_STATUS_7_ORDERSUCCESS_V_1;
 }
 public static boolean isInStatusForReceipt(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_6_WAIT_TORECEIVED;
 }
 public static boolean isInStatusForShipment(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_3_WAIT_TO_DELIVER;
 }
 public static boolean isInStatusPayOffline(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_23_PAY_OFFLINE_V_2;
 }

 public static boolean isInStatusSelfTake(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_4_WAIT_TO_SELF;
 }

 /**
  * Matches 12, 14 and 15, the same set as isInStatusCardAppServiceDealingRefuse.
  */
 public static boolean isInStatusSellerReject(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_12_CARD_APP_OPERATE
   || orderStatus== OrderStatus.ORDER_STATUS_14_REFUND_FAILURE_V_1
   ||  orderStatus== OrderStatus.ORDER_STATUS_15_REFUND_SUCCESS_V_1;
 }

 /**
  * The card app service checks test single codes: 12 while dealing, 14 for failure and 15 for
  * success, while the Refuse variant accepts all three.
  */
 public static boolean isInStatusCardAppServiceDealing(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_12_CARD_APP_OPERATE;
 }

 public static boolean isInStatusCardAppServiceDealingFail(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_14_REFUND_FAILURE_V_1;
 }

 public static boolean isInStatusCardAppServiceDealingRefuse(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_12_CARD_APP_OPERATE
   || orderStatus== OrderStatus.ORDER_STATUS_14_REFUND_FAILURE_V_1
   ||  orderStatus== OrderStatus.ORDER_STATUS_15_REFUND_SUCCESS_V_1;
 }

 public static boolean isInStatusCardAppServiceDealingSucc(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_15_REFUND_SUCCESS_V_1;
 }

 /**
  * The range reduces to code 10 alone: 10 ≤ code < 12 admits 10 and 11, and 11 is then excluded.
  */
 public static boolean isInStatusRefundRefusable(int orderStatus){
  return orderStatus >= OrderStatus.ORDER_STATUS_10_REFUND_TO_SUBMIT
   && orderStatus < OrderStatus.ORDER_STATUS_12_CARD_APP_OPERATE
   && orderStatus != OrderStatus.ORDER_STATUS_11_ORDERSUCCESS_V_3;
 }

 /**
  * Any code above 11 passes, so every code from 12 through 27 qualifies, including 19, 23 and 27.
  */
 public static boolean isInStatusShowRefundStatus(int orderStatus){
  return orderStatus > OrderStatus.ORDER_STATUS_11_ORDERSUCCESS_V_3;
 }

 /**
  * Code 13 waits for the buyer to send goods back; the next two methods both test code 16.
  */
 public static boolean isInStatusWaitingBuyerSendBack(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_13_WAIT_PRODUCT_TO_SEND;
 }

 public static boolean isInStatusWaitingSaleReceive(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_16_WAIT_SELLERS_RECEIVE;
 }

 public static boolean isInStatusWaitingSalerReceivePackage(int orderStatus){
  return orderStatus== OrderStatus.ORDER_STATUS_16_WAIT_SELLERS_RECEIVE;
 }

 /**
  * 将订单状态转换为用户订单状态
  *
  * @param orderStatus
  * @return
  */
 public static int getUserOrderStatus(int orderStatus){
  // Checks run in this order and the first match wins. Example: code 16 fails the receipt,
  // shipment, pickup and both evaluation checks, then matches refund in progress and gives 6; code
  // 15 reaches the refund success check and gives 11; code 23 matches nothing and gives 8.
  if(isInStatusForReceipt(orderStatus)){
   return USER_ORDER_STATUS_FOR_RECEIPT;
  }   // 待收货
  if(isInStatusForShipment(orderStatus)){
   return USER_ORDER_STATUS_FOR_SHIPMENT;
  }  // 待发货
  if(isInStatusSelfTake(orderStatus)){
   return USER_ORDER_STATUS_SELF_TAKE;
  }  // 待自取
     if(isNoEvaluation(orderStatus)){
  return USER_ORDER_STATUS_NO_EVALUATION;
  }// 待评价
  if(isEvaluationed(orderStatus)){
   return USER_ORDER_STATUS_EVALUATIONED;
  }// 已评价
  if(isInStatusDrawBack(orderStatus)){
    return USER_ORDER_STATUS_DRAWBACK;
  }// 退款中
  if(isInStatusDrawBackSucc(orderStatus)){
   return USER_ORDER_STATUS_DRAWBACK_SUCC;
  }// 退款成功
  if(isInStatusDrawBackFail(orderStatus)){
   return USER_ORDER_STATUS_DRAWBACK_FAIL;
  }// 退款失败
  if(isInStatusUnfinish(orderStatus)){
   return USER_ORDER_STATUS_UNFINISHED;
  }   // 待支付
  if(isInStatusClose(orderStatus)){
   return USER_ORDER_STATUS_CLOSE;
  }// 已关闭
  return USER_ORDER_STATUS_UNDEFINED;
  // 未知状态
 }


 /**
  * True for completed codes whether evaluated or not: 7, 9, 11, 20, 21, 22 and 27.
  */
 public static boolean isInStatusSucc(int orderStatus){
  return isNoEvaluation(orderStatus) || isEvaluationed(orderStatus);
 }

 /**
  * Only code 1 counts as awaiting payment.
  */
 public static boolean isInStatusUnfinish(int orderStatus){
  return orderStatus == OrderStatus.ORDER_STATUS_1_WAIT_TO_PAY;
 }

 /**
  * Fixed labels keyed on the mapped state; the evaluated and success states share one label, and
  * any other state, including undefined, gets the unknown label.
  */
 public static String getUserOrderStatusString(int orderStatus){
  int userOrderStatus;
  userOrderStatus=getUserOrderStatus(orderStatus);
  switch (userOrderStatus){
   case USER_ORDER_STATUS_FOR_RECEIPT:
    return "待收货";
   case USER_ORDER_STATUS_FOR_SHIPMENT:
    return "待发货";
   case USER_ORDER_STATUS_NO_EVALUATION:
    return "待评价";
   case USER_ORDER_STATUS_EVALUATIONED:
    return "交易成功";
   case USER_ORDER_STATUS_SUCC:
    return "交易成功";
   case USER_ORDER_STATUS_DRAWBACK_SUCC:
    return "退款成功";
   case USER_ORDER_STATUS_DRAWBACK_FAIL:
    return "退款失败";
   case USER_ORDER_STATUS_DRAWBACK:
    return "退款中";
   case USER_ORDER_STATUS_UNFINISHED:
    return "待支付";
   case USER_ORDER_STATUS_CLOSE:
    return "交易关闭";
   case USER_ORDER_STATUS_SELF_TAKE:
    return "待自取";

   default:
    return "未知状态";
  }
 }

 /**
  * Same mapping as the other overload but read from string resources, so labels follow the app's
  * resource configuration; a null context throws when the label is read.
  */
 public static String getUserOrderStatusString(Context context, int orderStatus){
  int userOrderStatus;
  userOrderStatus=getUserOrderStatus(orderStatus);
  switch (userOrderStatus){
   case USER_ORDER_STATUS_FOR_RECEIPT:
    return context.getResources().getString(R.string.to_receive);
   case USER_ORDER_STATUS_FOR_SHIPMENT:
    return context.getResources().getString(R.string.to_be_delivered);
   case USER_ORDER_STATUS_NO_EVALUATION:
    return context.getResources().getString(R.string.to_review);
   case USER_ORDER_STATUS_EVALUATIONED:
    return context.getResources().getString(R.string.deal_succ);
   case USER_ORDER_STATUS_SUCC:
    return context.getResources().getString(R.string.deal_succ);
   case USER_ORDER_STATUS_DRAWBACK_SUCC:
    return context.getResources().getString(R.string.refund_succ);
   case USER_ORDER_STATUS_DRAWBACK_FAIL:
    return context.getResources().getString(R.string.refund_failed);
   case USER_ORDER_STATUS_DRAWBACK:
    return context.getResources().getString(R.string.refunding);
   case USER_ORDER_STATUS_UNFINISHED:
    return context.getResources().getString(R.string.to_pay);
   case USER_ORDER_STATUS_CLOSE:
    return context.getResources().getString(R.string.deal_closed);
   case USER_ORDER_STATUS_SELF_TAKE:
    return context.getResources().getString(R.string.to_pick_up);
   default:
    return context.getResources().getString(R.string.unknown_type);
  }
 }

}
