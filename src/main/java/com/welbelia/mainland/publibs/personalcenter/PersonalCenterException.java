/*
 * Holder class for two checked exceptions, one for a missing logged-in user and one for a user
 * without a wallet password. Each is built from a message.
 */
package com.welbelia.mainland.publibs.personalcenter;

public class PersonalCenterException {
	
	/**
	 * 当系统中不存在User对象时抛出此异常
	 */
	public static class UserNotLoginException extends Exception {
		private static final long serialVersionUID = 1L;

		public  UserNotLoginException(String msg){
			super(msg);
		}
		
	}
	
	
	public static class UserNotWalletPwdException extends Exception {
		private static final long serialVersionUID = 1L;

		public  UserNotWalletPwdException(String msg){
			super(msg);
		}
		
	}
}
