/*
 * Holds relative request paths for payment submission, bill queries and payment queries.
 */
package com.prisalia.sicpaysdk.data;

public class ApiConstant {
    public static final String PAY_SUBMIT = "/appSDK/paySubmit.do";
    public static final String QUERY_RESULT = "/appSDK/queryBill.do";
    public static final String QUERY_PAYMENTS = "/appSDK/queryPayments.do";
}
