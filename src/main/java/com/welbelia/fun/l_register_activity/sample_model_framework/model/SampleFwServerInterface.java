package com.welbelia.fun.l_register_activity.sample_model_framework.model;

/**
 * 网络业务接口Interface
 */
public class SampleFwServerInterface {
}
