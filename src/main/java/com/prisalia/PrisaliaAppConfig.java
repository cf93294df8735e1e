package com.prisalia;

public final class PrisaliaAppConfig {

    /**
     * Both constants are boxed Boolean values; comparing them with == against other Boolean
     * objects tests identity, not value.
     */
    public static final Boolean TRUE = true;

	public static final Boolean FALSE = false;

	/**
	 * The SDK pages take the language the host app sets (PrisaliaSDK.changeLanguage) rather than the
	 * system's.
	 */
	public static final boolean followSystem = false;

	/**
	 * The host app's accounts are outside the mainland.
	 */
	public static final boolean isAbroad = true;

}
