package com.welbelia.mainland.publibs.mvp.model.exception;

/**
 * 服务器返回的结果为非法JSON格式
 */
@Deprecated
public class ServerResultFormatException extends Throwable{
}
