/*
 * Adds a firmware version string to the shared response frame fields.
 */
package com.belsarix.library.data;

public class FirmwareVersion extends BaseResp {
    /**
     * 版本号
     */
    public String version;
}
