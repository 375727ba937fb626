// Stand-in for Aliyun's phone-number auth SDK, a sign-in service that no registry serves: it answers from the
// SIM's state alone, with a fresh random token, and reaches no carrier.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    private Context context;
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        PhoneNumberAuthHelper helper = new PhoneNumberAuthHelper();
        helper.context = context;
        helper.listener = listener;
        return helper;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int type) {
        answer(context, "{\"available\":true}");
    }

    public void getLoginToken(Context context, int timeout) {
        answer(context, "{\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    private void answer(Context context, String success) {
        int simState = context.getSystemService(TelephonyManager.class).getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) listener.onTokenSuccess(success);
        else listener.onTokenFailed("{\"msg\":\"SIM not ready, state " + simState + "\"}");
    }
}
