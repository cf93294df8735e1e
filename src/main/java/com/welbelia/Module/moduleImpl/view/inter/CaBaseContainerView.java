package com.welbelia.Module.moduleImpl.view.inter;

/**
 * 该interface是主界面容器的一些接口集合
 */
public interface CaBaseContainerView {

    /**
     * 回退页面
     */
    void pageBack();

}
