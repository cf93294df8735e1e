package com.prisalia;

public final class PrisaliaAppConfig {

    /**
     * Both constants are boxed Boolean values; comparing them with == against other Boolean
     * objects tests identity, not value.
     */
    public static final Boolean TRUE = true;

	public static final Boolean FALSE = false;

}
