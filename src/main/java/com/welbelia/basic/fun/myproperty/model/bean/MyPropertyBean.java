/*
 * Holds one property record for list and detail screens: address strings, a default-unit flag, an
 * id and name pair, and paging fields for PageBuzObj. The address getters return "" when a field
 * is null. getName, getMyPropertyId, getCurrentServerTime and getAppPermission return their fields
 * as stored, so they may return null. getIdStr and getStartTag reuse MyPropertyId and
 * CurrentServerTime, so paging reads the same fields as the plain getters.
 */
package com.welbelia.basic.fun.myproperty.model.bean;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.helper.Helper_Address;

import java.io.Serializable;

public class MyPropertyBean implements PageBuzObj, Serializable{
	public static final String ID_LOCAL_ADDITION = "0";
	
	/**
	 * Fills only the address fields and the default flag; MyPropertyId, Name, CurrentServerTime
	 * and AppPermission stay null, so getIdStr and getStartTag return null for beans built here.
	 */
	public MyPropertyBean(String keyId, String building, String unit,
			String floor, String floorPlan,String propertyType, String tagsList,
			String alias,boolean isDefaultUnit) {
		super();
		KeyId = keyId;
		Building = building;
		Unit = unit;
		Floor = floor;
		FloorPlan = floorPlan;
		PropertyType = propertyType;
		TagsList = tagsList;
		Alias = alias;
		IsDefaultUnit = isDefaultUnit;
	}

	
	public boolean isDefaultUnit() {
		return IsDefaultUnit;
	}


	public void setDefaultUnit(boolean defaultUnit) {
		IsDefaultUnit = defaultUnit;
	}


	public String getKeyId() {
		// Null maps to "" so callers can concatenate or compare without a null check; the other
		// address getters follow the same rule.
		return KeyId == null ? "" : KeyId;
	}

	public void setKeyId(String keyId) {
		KeyId = keyId;
	}

	public String getBuilding() {
		return Building == null ? "" : Building;
	}

	public void setBuilding(String building) {
		Building = building;
	}

	public String getUnit() {
		return Unit == null ? "" : Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getFloor() {
		return Floor == null ? "" : Floor;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public String getFloorPlan() {
		return FloorPlan == null ? "" : FloorPlan;
	}

	public void setFloorPlan(String floorPlan) {
		FloorPlan = floorPlan;
	}

	public String getPropertyType() {
		return PropertyType == null ? "" : PropertyType;
	}

	public void setPropertyType(String propertyType) {
		PropertyType = propertyType;
	}

	public String getTagsList() {
		return TagsList == null ? "" :TagsList;
	}

	public void setTagsList(String tagsList) {
		TagsList = tagsList;
	}

	public String getAlias() {
		return Alias == null ? "" : Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	private String KeyId;	  //  主键id
	private String Alias; //  自定义名称
	private String Building; //  大楼
	private String Unit;//  小区
	private String Floor;//  楼层
	private String FloorPlan;//  楼盘
	private String PropertyType;//  物业类型
	private String TagsList;//  标签
	private boolean IsDefaultUnit;
	
	public String getAddressInfoString(Context context){
		// Passes the raw fields in the order building, floor, unit, not the null-safe getters, so
		// a null field reaches Helper_Address unchanged.
		String addressFormatString = Helper_Address.getAddressFormatString(context,Building, Floor, Unit);
		return addressFormatString;
	}
	
	public void setName(String name) {
		Name = name;
	}

	public String getAppPermission() {
		return AppPermission;
	}

	public void setAppPermission(String appPermission) {
		AppPermission = appPermission;
	}

	private String MyPropertyId;
	private String Name;
	private String CurrentServerTime;
	private String AppPermission;
	
	
	/**
	 * Every field keeps its default: null strings, false flag, and zero paging values;
	 * newAdditionInstance returns such a bean.
	 */
	public MyPropertyBean() {
		super();
	}

	/**
	 * Sets only the identity and display name; all address fields stay null until a setter runs.
	 */
	public MyPropertyBean(String myPropertyId, String name) {
		super();
		MyPropertyId = myPropertyId;
		Name = name;
	}

	public static MyPropertyBean newAdditionInstance(){
		return new MyPropertyBean();
	}
	
	public String getName() {
		// Unlike the address getters, this can return null.
		return Name ;
	}

	public String getCurrentServerTime() {
		return CurrentServerTime;
	}

	public String getMyPropertyId() {
		return MyPropertyId;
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
		// The paging start tag is the server time string, so it is null until that field is
		// filled.
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		// The paging id comes from MyPropertyId, not KeyId; the two are separate fields.
		return MyPropertyId;
	}
	
	/**
	 * Both paging values start at 0 until the paging setters assign them.
	 */
	private int mPagination;
	private int mRowNumber;



}
