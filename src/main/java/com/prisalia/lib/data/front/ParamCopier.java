/*
 * Overlays caller-supplied parameters onto a Merchant packet: copyParams takes the head and common
 * groups from a DataReqCommParam and hands each to its own copier. A field is copied only when
 * TextUtils.isEmpty reports it non-empty, so null or "" leave the packet's existing value in
 * place, and a null argument makes the copy do nothing.
 */
package com.prisalia.lib.data.front;

import android.text.TextUtils;

import com.prisalia.lib.api.front.packet.FrontGlobal;
import com.prisalia.lib.api.front.packet.FrontReqHead;
import com.prisalia.lib.api.front.packet.Merchant;

public class ParamCopier {


    /**
     * 拷贝非空的公共参数
     */
    public static void copyCommonParams(FrontGlobal globalParam, DataReqCommParam.CommonParam commpa) {
        // Either object may be null, for example when the merchant has no common section; the copy
        // is then skipped silently.
        if(null != globalParam && null != commpa) {
            if (!TextUtils.isEmpty(commpa.getAppid())) {
                globalParam.setAppid(commpa.getAppid());
            }
            if (!TextUtils.isEmpty(commpa.getDeviceId())) {
                globalParam.setDeviceId(commpa.getDeviceId());
            }
            if (!TextUtils.isEmpty(commpa.getDeviceType())) {
                globalParam.setDeviceType(commpa.getDeviceType());
            }
            if (!TextUtils.isEmpty(commpa.getTerSystem())) {
                globalParam.setTerSystem(commpa.getTerSystem());
            }
            if (!TextUtils.isEmpty(commpa.getTokenId())) {
                globalParam.setTokenId(commpa.getTokenId());
            }
            if (!TextUtils.isEmpty(commpa.getUserDeviceLang())) {
                globalParam.setUserDeviceLang(commpa.getUserDeviceLang());
            }
        }
    }


    public static void copyHeadParams(FrontReqHead head, DataReqCommParam.HeadParam param) {
        if(null != head && null != param) {
            // Example: agencyId "A1" with version "" replaces the head's agency id and keeps its
            // version.
            if (!TextUtils.isEmpty(param.getAgencyId()))
                head.setAgencyId(param.getAgencyId());
            if (!TextUtils.isEmpty(param.getMsgType()))
                head.setMsgType(param.getMsgType());
            if (!TextUtils.isEmpty(param.getReqDate()))
                head.setReqDate(param.getReqDate());
            if (!TextUtils.isEmpty(param.getReqMsgId()))
                head.setReqMsgId(param.getReqMsgId());
            if (!TextUtils.isEmpty(param.getTranCode()))
                head.setTranCode(param.getTranCode());
            if (!TextUtils.isEmpty(param.getVersion()))
                head.setVersion(param.getVersion());
        }
    }

    public static void copyParams(Merchant merchant, DataReqCommParam commParam) {
        if(null ==  merchant || null == commParam) {
            return;
        }
        // The getters on DataReqCommParam create empty groups on demand, so a parameter object
        // with nothing set copies nothing.
        copyHeadParams(merchant.getHead(), commParam.getHeadParam());
        copyCommonParams(merchant.getCommon(), commParam.getCommonParam());

    }
}
