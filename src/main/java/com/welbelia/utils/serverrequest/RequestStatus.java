/*
 * Holds a reply code and message, set once by the constructor and read back through getters.
 */
package com.welbelia.utils.serverrequest;

public class RequestStatus {

	/**回覆代碼**/
	int StateCode;	
	/**回覆訊息**/
	String StateMsg;
	
	public RequestStatus(int stateCode, String stateMsg){
		this.StateCode = stateCode;
		this.StateMsg=stateMsg;
	}
	
	public int getStateCode(){
		return StateCode;
	}
	public String getStateMsg(){
		return StateMsg;
	}
}
