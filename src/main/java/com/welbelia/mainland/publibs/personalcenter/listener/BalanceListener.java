/*
 * Callback base class whose two balance methods do nothing unless overridden.
 */
package com.welbelia.mainland.publibs.personalcenter.listener;

public class BalanceListener  {
    public void getBalanceFailure(double balance){

    }

    public void getBalanceSuccess(double balance){

    }
}
