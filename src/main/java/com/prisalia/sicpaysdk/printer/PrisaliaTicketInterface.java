package com.prisalia.sicpaysdk.printer;

import org.json.JSONObject;

/**
 * @ClassName: PrisaliaTicketInterface
 * @Description: 小票接口接入
 */
public interface PrisaliaTicketInterface {

    /**
     * 打印抬头
     */
    public void configPrintTicket();

    /**
     * 打印机配置
     *
     * @param printType 打印机类型
     */
    public void configPrinter(int printType);

    /**
     * 打印小票
     */
    public void printTicket(String order, JSONObject result);

}
