/*
 * Receives WeChat's answer to an auth request. onCreate hands the launching intent to the WeChat
 * SDK, which calls onResp, and the response goes to the auth plugin's static handler before the
 * activity closes.
 */
package com.alsalor.lemon.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alsalor.lemon.R;
import com.alsalor.lemon.plugins.STAuthPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), false).handleIntent(getIntent(), this);
    }

    /**
     * Requests that WeChat starts are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        STAuthPlugin.onWechatAuth(resp);
        finish();
    }
}
