package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * 参与[CIC-CRP 电子工单]的用户
 */
public interface OtAirconUserInterface extends UserInterface {

}
