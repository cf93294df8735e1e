/*
 * Holds one first-level field of a registration questionnaire, such as a name or phone entry, with
 * its type, required flag, length limit, optional image and second-level items.
 * getQuestionnaireType turns the text PropertyType into a numeric type from 1 to 6, so callers can
 * switch on an int. Content, PropertyType, RequiredNeed, LimitedLength, PropertyName and ItemList
 * can be changed after loading. The ids and the image URL cannot be changed from outside the
 * package.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 注册问卷一级 获取列表（姓名，手机号，邮箱，公司名称，职务）
 */

public class NaRegisterUserInfoListBean implements Serializable {

    long TemplatePropertyId;  //问答或选择框ID
    long TemplateId;   //模块Id
    String PropertyName; //字段名
    String Content; //选择内容
    String PropertyType; //字段类型:Text-文本框，Radio-单选项，Checkbox-多选项,TextArea-多行文本框,Telphone-手机，Email-邮箱
    boolean RequiredNeed ;// 是否必填
    int LimitedLength; //输入框的长度控制
    String  CurrentServerTime;  //当前时间
    String ImageUrl; //图片URL地址
    ArrayList<NaRegisterQuestionSecondItemBean>  ItemList; //二级字段详细内容


    /**
     * Exact, case-sensitive strings compared against PropertyType in getQuestionnaireType.
     */
    public static final String PROPERTY_TYPE_TEXT = "Text";	// 1-文本框
    public static final String PROPERTY_TYPE_EMAIL = "Email";// 2-邮箱
    public static final String PROPERTY_TYPE_TELPHONE = "Telphone";// 3-手机
    public static final String PROPERTY_TYPE_TEXTAREA = "TextArea";// 4-多行文本框
    public static final String PROPERTY_TYPE_RADIO = "Radio";// 5-单选项
    public static final String PROPERTY_TYPE_CHECKBOX = "Checkbox";// 6-多选项

    /**
     * Numeric types returned by getQuestionnaireType, in the same order as the strings above.
     */
    public static final int QUESTIONNAIRE_TYPE_1_TEXT = 1; // 1-文本框
    public static final int QUESTIONNAIRE_TYPE_2_EMAIL = 2; // 2-邮箱
    public static final int QUESTIONNAIRE_TYPE_3_TELPHONE = 3; // 3-手机
    public static final int QUESTIONNAIRE_TYPE_4_TEXTAREA = 4; // 4-多行文本框
    public static final int QUESTIONNAIRE_TYPE_5_RADIO = 5; // 5-单选项
    public static final int QUESTIONNAIRE_TYPE_6_CHECKBOX = 6; // 6-多选项

    public int getQuestionnaireType(){
        // Checks the six type strings in turn with equals, so matching is case-sensitive. For
        // example, "Email" gives 2, while "email" or any unknown text falls through to 1, the
        // plain text type. PropertyType must be non-null, because equals is called on it.
        if (PropertyType.equals(PROPERTY_TYPE_TEXT)){
            return QUESTIONNAIRE_TYPE_1_TEXT;
        }
        if (PropertyType.equals(PROPERTY_TYPE_EMAIL)){
            return QUESTIONNAIRE_TYPE_2_EMAIL;
        }
        if (PropertyType.equals(PROPERTY_TYPE_TELPHONE)){
            return QUESTIONNAIRE_TYPE_3_TELPHONE;
        }
        if (PropertyType.equals(PROPERTY_TYPE_TEXTAREA)){
            return QUESTIONNAIRE_TYPE_4_TEXTAREA;
        }
        if (PropertyType.equals(PROPERTY_TYPE_RADIO)){
            return QUESTIONNAIRE_TYPE_5_RADIO;
        }
        if (PropertyType.equals(PROPERTY_TYPE_CHECKBOX)){
            return QUESTIONNAIRE_TYPE_6_CHECKBOX;
        }
        return QUESTIONNAIRE_TYPE_1_TEXT;
    }

    public long getTemplatePropertyId() {
        return TemplatePropertyId;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public int getLimitedLength() {
        return LimitedLength;
    }

    public boolean isRequiredNeed() {
        return RequiredNeed;
    }

    public void setRequiredNeed(boolean requiredNeed) {
        RequiredNeed = requiredNeed;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public void setLimitedLength(int limitedLength) {
        LimitedLength = limitedLength;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }


    public ArrayList<NaRegisterQuestionSecondItemBean> getItemList() {
        // Returned as held, with no null guard; it is null when no items were assigned.
        return ItemList;
    }

    public void setItemList(ArrayList<NaRegisterQuestionSecondItemBean> itemList) {
        ItemList = itemList;
    }
}
