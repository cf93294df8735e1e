/*
 * Turns config nodes from the server into ServerBean objects that can be stored locally, each
 * carrying a MerchantBean built from the same node. toServerBeans maps the response list in order;
 * toServerBean fills the server fields and toMerchantBean the merchant fields.
 */
package com.prisalia.lib.api.front.comm.serviceinfo.bean;

import com.prisalia.lib.api.environment.MerchantBean;
import com.prisalia.lib.api.environment.ServerBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * ServerBeanConverter: 服务info转换Bean
 *
 */
public class ServerBeanConverter {

    /**
     * 服务info转App服务Bean
     * @param info 服务info
     * @return App服务Bean
     */
    public static ServerBean toServerBean(ServiceConfBean info){
        ServerBean bean = new ServerBean();
        // The merchant is set before the null check, so a null node still yields a bean with an
        // empty MerchantBean and its other fields unset.
        bean.setDefualtMerchant(toMerchantBean(info));
        if(info==null){
            return bean;
        }
        bean.setServerGatway(info.getWgUrl());
        bean.setServerFront(info.getFrontUrl());
        // Type 2 marks beans that came from the server; CommConfigLoader keeps the local type-1
        // beans alongside them.
        bean.setType(2);
        bean.setChoosed(false);
        int env = info.getEnvironment();
        bean.setName(info.getEnvName());
        bean.setProduct(EnvironmentFlags.isProduct(env));
        return bean;
    }


    /**
     * 服务info列表转App服务Bean列表
     * @param reponse 返回的服务信息
     * @return 返回App服务Bean列表
     */
    public static List<ServerBean> toServerBeans(EnvironmentBean reponse){
        List<ServerBean> list = new ArrayList<ServerBean>();
        // A null response or a null or empty config list gives an empty list, never null.
        if(reponse!=null&&reponse.getConfInfo()!=null&&reponse.getConfInfo().size()>0){
            for(ServiceConfBean conf:reponse.getConfInfo()){
                ServerBean server = toServerBean(conf);
                list.add(server);
            }
        }
        return list;
    }


    /**
     * 商户Bean构造
     * @param info 服务info
     * @return 返回商户Bean
     */
    public static MerchantBean toMerchantBean(ServiceConfBean info){
        MerchantBean bean = new MerchantBean();
        if(info==null){
            return bean;
        }
        bean.setMerchantNo(info.getAgencyId());
        bean.setTerminalNo(info.getTerminalNo());
        bean.setChildMerchantNo(info.getChildMerchantNo());
        bean.setInside(EnvironmentFlags.isInside(info.getIsOversea()));
        return bean;
    }

}
