/*
 * Keeps print state for a PrintContent and turns that content into plain-text slip lines.
 * printTranOrder stores the content and sets the printing flag that isPrinting reports.
 * getPrintContentString lays out labelled rows, one indented line per work-record remark, the
 * acceptance and completion times and a closing customer acknowledgement block. hexStringToBytes
 * converts space-separated hex text into raw bytes.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.print;

import android.content.Context;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.WorkRecordData;

import java.util.HashMap;
import java.util.Map;

public class PrinterManager {

    private Context mContext;
    private Map<String, Boolean> mPrintRecord = new HashMap<>();
    private PrintContent mPrintContent;

    private boolean mPrinting;


    private OnPrinterManagerCallBack mCallBack;

    public PrinterManager( Context mainActivity) {
        this.mContext = mainActivity;
    }

    /**
     * Keeps the content and sets mPrinting, so isPrinting returns true after this call.
     */
    public void printTranOrder( PrintContent printContent) {
        mPrintContent = printContent;
        mPrinting = true;

    }


    private void toPrintBillResultByLry(PrintContent content) {}

    public void close() {

    }

    private String getPrintContentString(PrintContent printContent) {

        // Float sum of the two prices; e.g. 30.5 and 20.0 give 50.5, printed with Float.toString.
        float totalCost = printContent.getMaterialPrice() + printContent.getLaborPrice();
        // The acceptance time must contain "T"; without it the split yields one element and
        // reading dateBegin[1] throws ArrayIndexOutOfBoundsException.
        String[] dateBegin = printContent.getServiceToTime().split("T");

        // The completion time comes from the last record; an empty list makes the index -1, and
        // get throws.
        int recordSize = printContent.getWorkRecordDataList().size();
        String[] endString = printContent.getWorkRecordDataList().get(recordSize - 1).getWorkEndTime().split("T");

        StringBuilder stringBuilder = new StringBuilder();

        // Labels are padded with spaces to a common width so the values line up in a monospaced
        // print.
        stringBuilder.append("编号        " + printContent.getMalFunctionNo() + "\n")
                .append("租户备用名  " + printContent.getPostOwner() + "\n")
                .append("房号        " + printContent.getRoomNo() + "\n")
                .append("报事人      " + printContent.getUserName() + "\n")
                .append("电话        " + printContent.getPhoneNumber() + "\n")
                .append("报事分类    " + printContent.getPostClassify() + "\n")
                .append("报事内容    " + printContent.getUserComment() + "\n")
                .append("材料费用    " + printContent.getMaterialPrice() + "\n")
                .append("人工费用    " + printContent.getLaborPrice() + "\n")
                .append("合计        " + totalCost + "\n")
                .append("维修记录    " + "维修工作记录" + "\n");

        // Each remark, in list order, goes on its own line, indented to the value column under the
        // work-record heading.
        for (WorkRecordData data : printContent.getWorkRecordDataList()) {
            stringBuilder.append("            " + data.getWorkRemark() + "\n");
        }

        // The split parts are rejoined with a space, so "D" + "T" + "H" prints as "D H"; any text
        // after a second "T" is dropped.
        stringBuilder
                .append("接单时间    " + dateBegin[0] + " " + dateBegin[1] + "\n")
                .append("接单人      " + printContent.getServiceName() + "\n")
                .append("完成时间    " + endString[0] + " " + endString[1] + "\n")
                .append("修理人      " + printContent.getWorkerName() + "\n")
                .append("客户确认" + "\n\n\n\n\n\n\n\n")
                .append("上述维修/安装工作已满意完工并同" + "\n")
                .append("意支付上述工程费用。The above" + "\n")
                .append("work has been carried out to our" + "\n")
                .append("satisfaction and we accepted the" + "\n")
                .append("      cost so incurred." + "\n\n\n");


        return stringBuilder.toString();
    }


    // Parses space-separated two-digit hex values into bytes
    public static byte[] hexStringToBytes(String hexString) {
        // Lower-casing lets "A" to "F" match the lowercase digit string. Each token must have at
        // least two characters, and only the first two are read, so "0a FF" gives {10, -1}. A
        // doubled space makes an empty token, and indexing it throws
        // ArrayIndexOutOfBoundsException.
        String[] split = hexString.toLowerCase().split(" ");
        byte[] bytes = new byte[split.length];
        for (int i = 0; i < split.length; i++) {
            char[] chars = split[i].toCharArray();
            // The first digit is shifted into the high four bits and OR-ed with the second, e.g.
            // "ff" gives 15 << 4 | 15 = 255, stored as byte -1.
            bytes[i] = (byte) ((charToByte(chars[0]) << 4) | charToByte(chars[1]));
        }
        return bytes;
    }

    /**
     * The character's position in the digit string is its value, 0 to 15; any other character
     * gives -1.
     */
    private static byte charToByte(char fChar) {
        return (byte) "0123456789abcdef".indexOf(fChar);
    }

    public void setCallBack(OnPrinterManagerCallBack callBack) {
        mCallBack = callBack;
    }

    public boolean isPrinting() {
        return mPrinting;
    }

    public interface OnPrinterManagerCallBack {
       public void onPrintSucc();
    }
}
