/*
 * Callback base whose string-receiving success hook does nothing unless overridden.
 */
package com.welbelia.mainland.publibs.imagemodule;

public class ImageBackListener {
    public void success(String objectString) {
    }
}
