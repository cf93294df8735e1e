/*
 * Holds one building-list response: the building options, the room entries and a user record, all
 * read through getters. MemAuthPresenter matches a typed building name against BuildingInfo to get
 * the building's id.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

import java.util.ArrayList;

public class MemAuthBuildingListBean extends MemInfoResultType {
    ArrayList<MemAuthBuildingListItemBean> BuildingInfo;
    ArrayList<MemAuthRoomNumListItemBean> RoomNo;
    MemCertiSuccUserInfoBean UserInfo;

    public ArrayList<MemAuthBuildingListItemBean> getBuildingInfo() {
        return BuildingInfo;
    }

    public ArrayList<MemAuthRoomNumListItemBean> getRoomNo() {
        return RoomNo;
    }

    public MemCertiSuccUserInfoBean getUserInfo() {
        return UserInfo;
    }
}
