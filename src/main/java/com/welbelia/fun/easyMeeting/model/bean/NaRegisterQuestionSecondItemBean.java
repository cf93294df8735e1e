/*
 * Holds one second-level registration question item under a parent field. It carries its id,
 * label, content, input type, required flag, length limit and parent field id, and each field has
 * a getter and a setter.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import java.io.Serializable;

/** 注册问卷二级 获取列表详细数据 （问答或选择）
 */

public class NaRegisterQuestionSecondItemBean implements Serializable {

    long TemplatePropertyId; //问答或选择框ID
    String PropertyName; //二级字段名
    String Content; //选择内容
    /**
     * Unlike the first-level NaRegisterUserInfoListBean, this class has no method that maps this
     * text to a numeric type, so callers compare the strings themselves.
     */
    String PropertyType; //字段类型:Text-文本框，Radio-单选项，Checkbox-多选项,TextArea-多行文本框,Telphone-手机，Email-邮箱
    boolean RequiredNeed; //是否必填
    int LimitedLength; //输入框的长度控制
    /**
     * Points to the TemplatePropertyId of the parent first-level field this item belongs to.
     */
    long ParentTemplatePropertyId; //父一级字段Id

    public void setTemplatePropertyId(long templatePropertyId) {
        TemplatePropertyId = templatePropertyId;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    /**
     * Replaces the stored content as given; no length check against LimitedLength happens here.
     */
    public void setContent(String content) {
        Content = content;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public void setRequiredNeed(boolean requiredNeed) {
        RequiredNeed = requiredNeed;
    }

    public void setLimitedLength(int limitedLength) {
        LimitedLength = limitedLength;
    }

    public void setParentTemplatePropertyId(long parentTemplatePropertyId) {
        ParentTemplatePropertyId = parentTemplatePropertyId;
    }


    public long getTemplatePropertyId() {
        return TemplatePropertyId;
    }


    public String getPropertyName() {
        return PropertyName;
    }

    public String getContent() {
        return Content;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public boolean isRequiredNeed() {
        return RequiredNeed;
    }

    public int getLimitedLength() {
        return LimitedLength;
    }

    public long getParentTemplatePropertyId() {
        return ParentTemplatePropertyId;
    }
}
