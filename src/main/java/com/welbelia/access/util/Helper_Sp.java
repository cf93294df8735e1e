package com.welbelia.access.util;

import com.welbelia.utils.helper.Helper_SpV2;

/**
 * The access module's name for the app's key-value storage: the same put/get as Helper_SpV2, in
 * the same preferences file.
 */
public class Helper_Sp extends Helper_SpV2 {
}
