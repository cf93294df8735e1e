/*
 * Adds an activation code string to the shared response frame fields.
 */
package com.belsarix.library.data;

public class Code extends BaseResp{
    /**
     * 激活码
     */
    public String activationCode;
}
