package com.prisalia.lib.api;

public interface ApiTask extends Runnable {

}
