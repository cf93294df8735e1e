/*
 * Holds one ticket type of an activity for a paged list, with its price, stock counts and purchase
 * limits. getSurplusInventory subtracts SubtractInventory from Inventory, and isSaleOut uses that
 * result to report a sold-out ticket. Name, Instruction and Price have setters; the other data
 * fields are read only through getters. The paging position is kept for the PageBuzObj methods.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.math.BigDecimal;

public class NaTicketListBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    long TicketId;//	    票id
    long EasyActivityId;//	    活动id
    String Name;//	    票名
    String CurrentServerTime;//	       服务器时间 现在加入的是个于其他排序号 一种String id
    String Instruction;//		    票说明
    BigDecimal Price;//		    价格
    long Inventory;//		    库存
    long SubtractInventory;//		    可减库存数
    int LimitedBuy;//		    限购数量
    int AlreadyPurchase;// 用户已购买数量

    private int mPagination;
    private int mRowNumber;

    public String getName() {
        return Name;
    }

    public String getInstruction() {
        return Instruction;
    }

    public BigDecimal getPrice() {
        return Price;
    }
    // ----- setter ------

    public void setName(String name) {
        Name = name;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    //---- getter -----


    public long getTicketId() {
        return TicketId;
    }

    public long getEasyActivityId() {
        return EasyActivityId;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public long getInventory() {
        return Inventory;
    }

    public long getSubtractInventory() {
        return SubtractInventory;
    }

    public int getLimitedBuy() {
        return LimitedBuy;
    }

    public int getAlreadyPurchase() {
        return AlreadyPurchase;
    }


    /**
     * Reports sold out whenever the remaining stock is zero or below. Example: Inventory 10 with
     * SubtractInventory 7 leaves 3, so false; 10 and 10 leave 0, so true; 10 and 12 leave -2, also
     * true.
     */
    public boolean isSaleOut() {
        // 剩余库存= 总库存－现有订单小计（减库存）
        // Inventory: 总库存
        // SubtractInventory: 减库存
        long surplusInventory = getSurplusInventory();
        if (surplusInventory > 0) {
            return false;
        }
        return true;
    }

    /**
     * 剩余库存
     * Inventory: 总库存
     * SubtractInventory: 减库存
     */
    public long getSurplusInventory() {
        // This is a plain long subtraction with no lower bound, so the result can be negative.
        long surplusInventory = Inventory - SubtractInventory;
        return surplusInventory;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // TicketId converted to text; an unset id gives "0".
        return String.valueOf(TicketId);
    }

}
