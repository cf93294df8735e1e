/*
 * String constants for server response codes, one marked as success and one as a token check
 * failure.
 */
package com.prisalia.sicpaysdk.httpinterface;

public class PrisaliaErrorCode {
	//成功
	public static final String SUCCESS = "000000";
	
	public static final String ERROR_CODE_NO_REGISTER = "100011";

	public static final String PACKET_ERROR_TOKENID_CHECK_FAIL = "100026";//Token验证失败
}
