/*
 * Requests a malfunction's print detail from the server and prepares it for printing. print()
 * sends the position type, the current user's id and token, and the malfunction id from the
 * constructor. Its listener parses the JSON reply as a list, keeps the first entry, maps it with
 * getPrintContent and passes the result to startPrint. getPrintContentString formats a
 * PrintContent as receipt text with one line per field and per work record. getPrintContent reads
 * the view's context, so the view must still be attached when the response arrives.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.PrintContentRequesters;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalFunctionDetailData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.WorkRecordData;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.print.PrintContent;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.PrintView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PrintPresenterV2 extends BasePresenter<PrintView> {
    private final int mProcessingStatus;

    /**
     * Parsed with Long.parseLong at request time, so it must be a numeric string.
     */
    private String malfunctionId;
    /**
     * Sent unchanged as the position type of the print-content request.
     */
    private int    mPositionType;

    public PrintPresenterV2(int processingStatus, int positionType,String malfunctionId) {
        mProcessingStatus = processingStatus;
        mPositionType = positionType;
        this.malfunctionId    = malfunctionId;
    }

    @Override
    public void attachView(PrintView view) {
        super.attachView(view);
    }


    @Override
    public void detachView(boolean forceDestroyView) {
        super.detachView(forceDestroyView);
    }

    /**
     * The listener and the request both take the view's context, so the view must be attached when
     * this is called.
     */
    public void print() {
        OnReceiveHttpSuccResultListener l = new OnReceiveHttpSuccResultListener(getView().getContext()) {
            @Override
            public void OnReceiveSuccHttpResult(String tag, String responseEvent) {

                // The reply is deserialised as a list of detail objects through a TypeToken, which
                // keeps the generic element type.
                ArrayList<MalFunctionDetailData> list = new Gson().fromJson(responseEvent, new TypeToken<ArrayList<MalFunctionDetailData>>() {}.getType());

                // A null or empty list returns with nothing printed.
                if (list == null || list.size() == 0) {
                    return;
                }

                // Only the first detail entry is printed.
                MalFunctionDetailData printContentData = list.get(0);
                PrintContent printContent = getPrintContent(printContentData);

                startPrint(printContent);
            }
        };

        // Id and token come from the module's current user; a non-numeric id makes the parse below
        // throw NumberFormatException.
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String UserId = user.getUserId();
        String UserToken = user.getUserToken();

        PrintContentRequesters.GetPrintContent.start(getView().getContext(),
                mPositionType,
                Long.parseLong(UserId),
                Long.parseLong(malfunctionId),
                UserToken,
                l);
    }

    /**
     * Maps the detail into a PrintContent, using the view's context to resolve several of the
     * names.
     */
    private PrintContent getPrintContent(MalFunctionDetailData printContentData) {
        String renter = "";
        // The renter slot gets the director name when the detail is marked as manager, and the
        // service user name otherwise.
        if (printContentData.isManager()){
            renter = printContentData.getDirectorName(getView().getContext());
        }else{
            renter = printContentData.getServiceUserName(getView().getContext());
        }

        // Positional arguments; their order has to match the PrintContent constructor, with renter
        // eleventh and the work list last.
        PrintContent printContent = new PrintContent(printContentData.getUserName(getView().getContext()),
                String.valueOf(printContentData.getMalfunctionNo()),
                printContentData.getRoomNo(),
                printContentData.getContactName(),
                printContentData.getContact(),
                printContentData.getMTypeName(getView().getContext()),
                printContentData.getURemark(),
                printContentData.getMaterialCost(),
                printContentData.getLaborCost(),
                printContentData.getServiceToTime(),
                renter,
                printContentData.getClerkUserName(getView().getContext()),
                printContentData.getWorkingList());

        return printContent;
    }

    private void toPrintBillResultByLry(PrintContent mPrintContent) {
        Resources res = getView().getContext().getResources();

        BitmapFactory.decodeResource(res, R.drawable.logo5);

        getPrintContentString(mPrintContent);
    }

    /**
     * Returns the receipt as one newline-joined string: header fields, costs and total, work
     * remarks, times and names, then the confirmation block.
     */
    private String getPrintContentString(PrintContent mPrintContent) {
        float materialPrice = mPrintContent.getMaterialPrice();
        float laborPrice = mPrintContent.getLaborPrice();
        // Float addition of the two costs; 12.5 plus 30.0 gives 42.5, printed as "$42.5".
        float sum = materialPrice + laborPrice;
        // Expects a 'T' in the service time, since element 1 is read; "xTy" is printed as "x y".
        String[] serviceToTimes = mPrintContent.getServiceToTime().split("T");
        int size = mPrintContent.getWorkRecordDataList().size();
        // Requires at least one work record, because the finish time is read from the last one,
        // and that time must also contain a 'T'.
        String workEndTime = mPrintContent.getWorkRecordDataList().get(size - 1).getWorkEndTime();
        String[] workEndTimes = workEndTime.split("T");

        StringBuilder printStringBuilder = new StringBuilder();
        // Counting each label character as two columns, every label plus its padding spans 12
        // columns, matching the 12-space indent of the remark lines.
        printStringBuilder.append("編號" + "        " + mPrintContent.getMalFunctionNo() + "\n");
        printStringBuilder.append("租戶備用名" + "  " + mPrintContent.getPostOwner() + "\n");
        printStringBuilder.append("房號" + "        " + mPrintContent.getRoomNo() + "\n");
        printStringBuilder.append("報事人" + "      " + mPrintContent.getUserName() + "\n");
        printStringBuilder.append("電話" + "        " + mPrintContent.getPhoneNumber() + "\n");
        printStringBuilder.append("報事分類" + "    " + mPrintContent.getPostClassify() + "\n");
        printStringBuilder.append("報事內容" + "    " + mPrintContent.getUserComment() + "\n");
        printStringBuilder.append("材料費用" + "    $" + mPrintContent.getMaterialPrice() + "\n");
        printStringBuilder.append("人工費用" + "    $" + mPrintContent.getLaborPrice() + "\n");
        printStringBuilder.append("合計" + "        $" + sum + "\n");
        printStringBuilder.append("維修記錄" + "    維修工作記錄\n");
        // Adds one indented line per work record, in list order, holding only its remark.
        for (WorkRecordData workRecordData :
                mPrintContent.getWorkRecordDataList()) {
            printStringBuilder.append("            " + workRecordData.getWorkRemark() + "\n");
        }
        printStringBuilder.append("接單時間" + "    " + serviceToTimes[0] + " " + serviceToTimes[1] + "\n");
        printStringBuilder.append("接單人" + "      " + mPrintContent.getServiceName() + "\n");
        printStringBuilder.append("完成時間" + "    " + workEndTimes[0] + " " + workEndTimes[1] + "\n");
        printStringBuilder.append("修理人" + "      " + mPrintContent.getWorkerName() + "\n");
        // The confirmation label is followed by seven empty lines, then the fixed bilingual
        // statement and two closing empty lines.
        printStringBuilder.append("客戶確認" + "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "上述維修/安裝工作已滿意完工并同\n" +
                "意支付上述工程費用。The above\n" +
                "work has been carried out to our\n" +
                "satisfaction and we accepted the\n" +
                "      cost so incurred.\n" +
                "\n" +
                "\n"
        );
        String printString = printStringBuilder.toString();

        return printString;
    }

    private void startPrint(PrintContent printContent) {
    }
}
