/*
 * Receives the outcome of SDK initialisation. On success it marks the RDataInstance as initialised
 * and has the cache package handler send stored packages using the config's context; on failure it
 * only logs and leaves the init flag unchanged.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IResultCallBack;

class InitResultCallBack implements IResultCallBack{
    final RDataInstance rDataInstance;
    final RDataConfig dataConfig;
    InitResultCallBack(final RDataInstance rDataInstance, final RDataConfig dataConfig) {
        this.rDataInstance = rDataInstance;
        this.dataConfig = dataConfig;
    }


    @Override
    public void onSuccess(){
        rDataInstance.setInitStatus(true);
        RDataFactory.getCachePackageHandler().sendPackage(dataConfig.getContext());
    }
    @Override
    public void onFail(int code, String msg) {
        RDataFactory.getLogger().error("RData  init "+"fail !");
    }
}
