/*
 * Holds one second-level entry under a registration question, with a getter and a setter for each
 * field so callers can both read and build it. It has the same property columns as
 * NaRegisterUserInfoListBean but no type mapping and no nested list.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import java.io.Serializable;

public class NaRegisterQuestionSecondItemBean implements Serializable {
    long TemplatePropertyId;//		模板属性项id
    String PropertyName;//		    属性名称
    String Content;//	            属性选项内容(如果有ItemList，此项为空；如果 没有ItemList，此测试为属性内容)
    String PropertyType;//          属性类型( Number/数字， Text/文字,Email/邮箱, Telphone/电话 ,// TextArea/文本域,Radio/单选 Checkbox/多选)
    /**
     * This is a primitive boolean, so it is false unless set.
     */
    boolean RequiredNeed;//	        是否必填
    int LimitedLength;//    限制长度
    /**
     * Links this entry to a parent template property id. It is 0 when unset because it is a
     * primitive long.
     */
    long ParentTemplatePropertyId;// 父模板属性项id (有子属性的是，选中后会显示出来的属性)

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

    public void setTemplatePropertyId(long templatePropertyId) {
        TemplatePropertyId = templatePropertyId;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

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

}
