/*
 * Fetches one malfunction's detail from the server and turns it into plain text for the view to
 * print. print() starts the request with the logged-in user's id and token plus the position type
 * and malfunction id from the constructor. Its listener parses the JSON response as a list and
 * uses only the first entry. getPrintContent maps that entry into a PrintContent, and
 * getPrintContentString formats it line by line. The resulting string goes to the view's
 * startPrintV2. Both mapping steps read the view's context, so they run only after the attach
 * check in the listener.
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

public class PrintPresenter extends BasePresenter<PrintView> {

    /**
     * Kept as a String and parsed to a long when the request is sent, so it must hold digits only.
     */
    private String malfunctionId;
    /**
     * Passed unchanged to the print-content request.
     */
    private int    mPositionType;

    public PrintPresenter(int positionType,String malfunctionId) {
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
     * Reads the view's context before sending, so the view must be attached when this is called.
     */
    public void print() {
        OnReceiveHttpSuccResultListener l = new OnReceiveHttpSuccResultListener(getView().getContext()) {
            @Override
            public void OnReceiveSuccHttpResult(String tag, String responseEvent) {

                // The response is read as a JSON array of detail objects, even though only one
                // entry is printed.
                ArrayList<MalFunctionDetailData> list = new Gson().fromJson(responseEvent, new TypeToken<ArrayList<MalFunctionDetailData>>() {}.getType());

                // A null or empty list ends the callback with nothing printed.
                if (list == null || list.size() == 0) {
                    return;
                }

                // The text needs a context from the view, so a view that detaches during the
                // request is neither printed to nor used to build the text.
                if (!isViewAttached())
                    return;

                // Only the first entry is used; any further entries are ignored.
                MalFunctionDetailData printContentData = list.get(0);
                PrintContent printContent = getPrintContent(printContentData);
                String printContentString = getPrintContentString(printContent);

                getView().startPrintV2(printContentString);
            }
        };

        // User id and token come from the module's current user; the id must be numeric for the
        // parse below.
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String UserId = user.getUserId();
        String UserToken = user.getUserToken();

        // Long.parseLong throws NumberFormatException on a non-numeric user id or malfunction id,
        // before any request is sent.
        PrintContentRequesters.GetPrintContent.start(getView().getContext(),
                mPositionType,
                Long.parseLong(UserId),
                Long.parseLong(malfunctionId),
                UserToken,
                l);
    }

    /**
     * Copies the detail fields into a PrintContent, resolving several names through the view's
     * context.
     */
    private PrintContent getPrintContent(MalFunctionDetailData printContentData) {
        String renter = "";
        // Picks who is printed in the renter slot: the director name when the detail is flagged as
        // manager, otherwise the service user name.
        if (printContentData.isManager()){
            renter = printContentData.getDirectorName(getView().getContext());
        }else{
            renter = printContentData.getServiceUserName(getView().getContext());
        }

        // Arguments are positional, so their order must match the PrintContent constructor; renter
        // is the eleventh and the work list the last.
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
    }

    /**
     * Builds the receipt as newline-separated lines: header fields, prices and total, one line per
     * work record, times and names, then a customer confirmation block.
     */
    private String getPrintContentString(PrintContent mPrintContent) {
        float materialPrice = mPrintContent.getMaterialPrice();
        float laborPrice = mPrintContent.getLaborPrice();
        // The total is the float sum of the two costs; for example 12.5 and 30.0 give 42.5,
        // printed as "$42.5".
        float sum = materialPrice + laborPrice;
        // The service time must contain a 'T', because index 1 is read later; a value like "xTy"
        // prints as "x y".
        String[] serviceToTimes = mPrintContent.getServiceToTime().split("T");
        int size = mPrintContent.getWorkRecordDataList().size();
        // The finish time comes from the last work record, and is left blank when there is none.
        String workEndTime = size > 0 ? mPrintContent.getWorkRecordDataList().get(size - 1).getWorkEndTime() : null;
        // With no records, the pair of empty strings makes the finish-time line show only its
        // label and padding.
        String[] workEndTimes = size > 0 ? workEndTime.split("T") : new String[]{"", ""};

        StringBuilder printStringBuilder = new StringBuilder();
        // Counting each label character as two columns, every label plus its padding spans 12
        // columns. That lines the values up with the 12-space indent used for the work remarks.
        printStringBuilder.append("編號" + "        " + mPrintContent.getMalFunctionNo() + "\n");
        printStringBuilder.append("租戶備用名" + "  " + mPrintContent.getPostOwner() + "\n");
        printStringBuilder.append("房號" + "        " + mPrintContent.getRoomNo() + "\n");
        printStringBuilder.append("報事人" + "      " + mPrintContent.getUserName() + "\n");
        printStringBuilder.append("電話" + "        " + mPrintContent.getPhoneNumber() + "\n");
        printStringBuilder.append("報事分類" + "    " + mPrintContent.getPostClassify() + "\n");
        printStringBuilder.append("報事內容" + "    " + mPrintContent.getUserComment() + "\n");
        // Prices are appended as raw floats after a dollar sign, so 30 prints as "$30.0".
        printStringBuilder.append("材料費用" + "    $" + mPrintContent.getMaterialPrice() + "\n");
        printStringBuilder.append("人工費用" + "    $" + mPrintContent.getLaborPrice() + "\n");
        printStringBuilder.append("合計" + "        $" + sum + "\n");
        printStringBuilder.append("維修記錄" + "    維修工作記錄\n");
        // Each work record adds one indented line holding its remark, in list order.
        for (WorkRecordData workRecordData :
                mPrintContent.getWorkRecordDataList()) {
            printStringBuilder.append("            " + workRecordData.getWorkRemark() + "\n");
        }
        printStringBuilder.append("接單時間" + "    " + serviceToTimes[0] + " " + serviceToTimes[1] + "\n");
        printStringBuilder.append("接單人" + "      " + mPrintContent.getServiceName() + "\n");
        printStringBuilder.append("完成時間" + "    " + workEndTimes[0] + " " + workEndTimes[1] + "\n");
        printStringBuilder.append("修理人" + "      " + mPrintContent.getWorkerName() + "\n");
        // Seven empty lines follow the confirmation label before the fixed bilingual statement,
        // and two more end the text.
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
