/*
 * Holds per-language PDF content paths, an article id, two fee amounts and per-language labor cost
 * rule texts, exposed only through getters. GetMaterialFeePdfUrlPresenter passes the three content
 * strings to getContent as its simplified Chinese, Chinese and English choices.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model.bean;

import java.math.BigDecimal;

/**
 * 计费方式pdf路径
 */
public class OtherInfoBean {
    private String ChiContent;
    private String EngContent;
    private String SimChiContent;
    /**
     * Primitive long, so an unset id reads as 0 rather than null; the BigDecimal fees and String
     * fields stay null when unset.
     */
    private long ArticleId;
    private BigDecimal FirstHalfHourFee;
    private BigDecimal AddHourFee;
    private String LaborCostRuleChi;
    private String LaborCostRuleEng;
    private String LaborCostRuleSimChi;

    public String getChiContent() {
        return ChiContent;
    }

    public String getSimChiContent() {
        return SimChiContent;
    }

    public String getEngContent() {
        return EngContent;
    }

    public long getArticleId() {
        return ArticleId;
    }

    public BigDecimal getFirstHalfHourFee() {
        return FirstHalfHourFee;
    }

    public BigDecimal getAddHourFee() {
        return AddHourFee;
    }

    public String getLaborCostRuleChi() {
        return LaborCostRuleChi;
    }

    public String getLaborCostRuleSimChi() {
        return LaborCostRuleSimChi;
    }

    public String getLaborCostRuleEng() {
        return LaborCostRuleEng;
    }
}
