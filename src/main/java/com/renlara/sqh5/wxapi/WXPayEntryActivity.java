package com.renlara.sqh5.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlara.pay.channel.wxpay.WechatPayChannel;
import com.renlara.pay.channel.wxpay.WxPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity of the app's package with its answer to a pay; the answer goes on to
 * WechatPayChannel, which tells the pay's listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPay.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        WechatPayChannel.getInstance().handleOnReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WechatPayChannel.getInstance().handleOnResp(baseResp);
        finish();
    }
}
