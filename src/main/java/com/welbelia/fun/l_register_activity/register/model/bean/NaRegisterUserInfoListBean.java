/*
 * Describes one question of a registration form: its name, content, type string, required flag,
 * length limit, image URL and an optional list of second-level items. getQuestionnaireType maps
 * the PropertyType text to one of the QUESTIONNAIRE_TYPE_ integers, so callers can branch on an
 * int. Most fields have setters, so the same bean can be read and also filled in, for example by
 * setting Content or ImageUrl.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NaRegisterUserInfoListBean implements Serializable {

    /**
     * getQuestionnaireType matches these strings exactly and case-sensitively. For example,
     * "number" in lower case would not match and would fall back to the text code.
     */
    public static final String PROPERTY_TYPE_NUMBER = "Number";
    public static final String PROPERTY_TYPE_TEXT = "Text";
    public static final String PROPERTY_TYPE_EMAIL = "Email";
    public static final String PROPERTY_TYPE_TELPHONE = "Telphone";
    public static final String PROPERTY_TYPE_TEXTAREA = "TextArea";
    public static final String PROPERTY_TYPE_RADIO = "Radio";
    public static final String PROPERTY_TYPE_CHECKBOX = "Checkbox";

    /**
     * getQuestionnaireType returns these codes, one for each property type string above.
     */
    public static final int QUESTIONNAIRE_TYPE_0_NUMBER = 0;
    public static final int QUESTIONNAIRE_TYPE_1_TEXT = 1;
    public static final int QUESTIONNAIRE_TYPE_2_EMAIL = 2;
    public static final int QUESTIONNAIRE_TYPE_3_TELPHONE = 3;
    public static final int QUESTIONNAIRE_TYPE_4_TEXTAREA = 4;
    public static final int QUESTIONNAIRE_TYPE_5_RADIO = 5;
    public static final int QUESTIONNAIRE_TYPE_6_CHECKBOX = 6;

    long TemplatePropertyId;//		模板属性项id
    long TemplateId;//		     模板id
    String PropertyName;//		属性名称
    String Content;//	属性选项内容(如果有ItemList，此项为空；如果 没有ItemList，此测试为属性内容)
    String PropertyType;//     属性类型( Number/数字， Text/文字,Email/邮箱, Telphone/电话 ,// TextArea/文本域,Radio/单选 Checkbox/多选)
    boolean RequiredNeed;//	是否必填
    int LimitedLength;//    	限制长度
    String ImageUrl;//    	照片


    String CurrentServerTime;
    /**
     * This may be null, because no constructor creates the list and setItemList stores whatever
     * value it is given.
     */
    ArrayList<NaRegisterQuestionSecondItemBean> ItemList;// 2级列表数据

    /**
     * Compares PropertyType with each string constant in order and returns the matching code. Any
     * unknown value, such as "Date", returns QUESTIONNAIRE_TYPE_1_TEXT, so the question is handled
     * as plain text. PropertyType must be non-null, because equals is called on it.
     */
    public int getQuestionnaireType() {
        if (PropertyType.equals(PROPERTY_TYPE_NUMBER)) {
            return QUESTIONNAIRE_TYPE_0_NUMBER;
        } else if (PropertyType.equals(PROPERTY_TYPE_TEXT)) {
            return QUESTIONNAIRE_TYPE_1_TEXT;
        } else if (PropertyType.equals(PROPERTY_TYPE_EMAIL)) {
            return QUESTIONNAIRE_TYPE_2_EMAIL;
        } else if (PropertyType.equals(PROPERTY_TYPE_TELPHONE)) {
            return QUESTIONNAIRE_TYPE_3_TELPHONE;
        } else if (PropertyType.equals(PROPERTY_TYPE_TEXTAREA)) {
            return QUESTIONNAIRE_TYPE_4_TEXTAREA;
        } else if (PropertyType.equals(PROPERTY_TYPE_RADIO)) {
            return QUESTIONNAIRE_TYPE_5_RADIO;
        } else if (PropertyType.equals(PROPERTY_TYPE_CHECKBOX)) {
            return QUESTIONNAIRE_TYPE_6_CHECKBOX;
        } else {
            return QUESTIONNAIRE_TYPE_1_TEXT;
        }

    }

    public void setTemplatePropertyId(long templatePropertyId) {
        TemplatePropertyId = templatePropertyId;
    }

    public void setTemplateId(long templateId) {
        TemplateId = templateId;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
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

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this bean.
     */
    public ArrayList<NaRegisterQuestionSecondItemBean> getItemList() {
        return ItemList;
    }

    public void setItemList(ArrayList<NaRegisterQuestionSecondItemBean> itemList) {
        ItemList = itemList;
    }

}
