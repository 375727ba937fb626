/*
 * Offers Google and WeChat sign-in to Flutter over the "com.alsalor.lemon/auth" channel, and at
 * attach time initialises the MobileAuth singleton with a key read from the app's manifest
 * metadata. Both sign-in flows finish after onMethodCall returns: the pending Result is stored,
 * and the host must later deliver the outcome through onGoogleAuth (given the activity result for
 * GoogleAuthCode) or through the static onWechatAuth. The WeChat result is static so that static
 * code can answer it without an instance. Each stored result is answered and then cleared.
 */
package com.alsalor.lemon.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.alsalor.lemon.R;
import com.alsalor.lemon.plugins.auth.mobile.MobileAuth;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class STAuthPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    /**
     * Request code passed to startActivityForResult; the host activity must match it to route the
     * returned intent to onGoogleAuth.
     */
    public static final int GoogleAuthCode = 1000;

    private Context context;
    private Activity activity;
    private MethodChannel methodChannel;
    private MethodChannel.Result _googleResult;
    private static MethodChannel.Result _wechatResult;

    /**
     * An activity is needed because the Google sign-in screen is launched for a result, which the
     * application context cannot do.
     */
    public STAuthPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.alsalor.lemon/auth");
        methodChannel.setMethodCallHandler(this);
        // Stays "" if the package lookup throws, and init still runs with that value.
        String mobileAuthKey = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mobileAuthKey = applicationInfo.metaData.getString("MobileAuthKey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MobileAuth.getInstance().init(context.getApplicationContext(), mobileAuthKey);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        context = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Method names other than google and wechat get no reply at all.
        switch (call.method) {
            case "google":
                google(call, result);
                break;
            case "wechat":
                wechat(call, result);
                break;
        }
    }

    /**
     * Registers the app id with WeChat on each call, then sends a userinfo auth request. The
     * result is kept only if WeChat is installed and the request was sent; otherwise Flutter gets
     * null at once.
     */
    private void wechat(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (api.isWXAppInstalled() && api.sendReq(req)) {
            _wechatResult = result;
        } else {
            result.success(null);
        }
    }

    public static void onWechatAuth(BaseResp resp) {
        // Replies with the auth code only for a SendAuth response with ERR_OK; any other response
        // type or error code yields null.
        _wechatResult.success(resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null);
        _wechatResult = null;
    }

    /**
     * Builds options asking for the email and an ID token for the web client id, then opens the
     * sign-in screen; the reply arrives later through onGoogleAuth.
     */
    private void google(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
        Intent googleAuthIntent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(googleAuthIntent, GoogleAuthCode);
        _googleResult = result;
    }

    /**
     * Reads the account from the returned intent and replies with a map of id and ID token, or
     * with null when getResult throws ApiException.
     */
    public void onGoogleAuth(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // Google Sign In was successful
            GoogleSignInAccount account = task.getResult(ApiException.class);
            HashMap<String, String> val = new HashMap<>();
            val.put("id", account.getId());
            val.put("token", account.getIdToken());
            _googleResult.success(val);
        } catch (ApiException e) {
            _googleResult.success(null);
        }
        // Cleared after replying, since a Result may be answered only once.
        _googleResult = null;
    }
}
