/*
 * Lazily created singleton wrapping PhoneNumberAuthHelper, used to check whether phone-number
 * login is available and to fetch a login token. init must run before the other calls, and only
 * its first call has any effect. checkAvailable and auth record which action is pending along with
 * its listeners, and the SDK's token callbacks then deliver the outcome on the main thread and
 * reset the pending action, so a callback arriving with nothing pending is dropped.
 */
package com.alsalor.lemon.plugins.auth.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class MobileAuth {

    private static final int ACTION_AVAILABLE_CHECK = 1;
    private static final int ACTION_GET_TOKEN = 2;

    private static MobileAuth phoneNumberAuth;
    private Context applicationContext;
    private OnFailureListener onFailureListener;
    private OnSuccessListener onSuccessListener;
    private Handler handler;
    /**
     * 0 means no request is pending; callbacks are forwarded only while it holds one of the two
     * action codes.
     */
    private int currAction = 0;
    private PhoneNumberAuthHelper authHelper;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static MobileAuth getInstance() {
        if (phoneNumberAuth == null) {
            phoneNumberAuth = new MobileAuth();
        }
        return phoneNumberAuth;
    }

    public void init(Context context, String mobileAuthKey) {
        // applicationContext doubles as the initialised flag, so a later init with a different key
        // is ignored.
        if (applicationContext != null)
            return;
        // Listener calls are posted to this main-looper handler so they run on the UI thread
        // whatever thread the SDK calls back on.
        handler = new Handler(Looper.getMainLooper());
        applicationContext = context;
        authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                actionSuccess(ret);
            }

            @Override
            public void onTokenFailed(String ret) {
                actionFailure(ret);
            }
        });
        authHelper.setAuthSDKInfo(mobileAuthKey);
    }

    public void checkAvailable(OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        currAction = ACTION_AVAILABLE_CHECK;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }

    /**
     * Replaces the listeners of any earlier pending request, so only the latest caller hears the
     * outcome.
     */
    public void auth(OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        currAction = ACTION_GET_TOKEN;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
        authHelper.getLoginToken(applicationContext, 5000);
    }

    private void actionSuccess(String data) {
        if (currAction == ACTION_AVAILABLE_CHECK || currAction == ACTION_GET_TOKEN) {
            // Listeners are read when the post runs rather than when the callback fires, so a new
            // request made in between would receive this result.
            handler.post(() -> {
                if (onSuccessListener != null) onSuccessListener.onSuccess(data);
            });
        }
        // Reset after any callback, so a repeated callback for the same request is ignored.
        currAction = 0;
    }

    private void actionFailure(String msg) {
        if (currAction == ACTION_AVAILABLE_CHECK || currAction == ACTION_GET_TOKEN) {
            handler.post(() -> {
                if (onFailureListener != null) onFailureListener.onFailure(msg);
            });
        }
        currAction = 0;
    }

    public interface OnSuccessListener {
        void onSuccess(String result);

    }

    public interface OnFailureListener {
        void onFailure(String msg);

    }

    /**
     * Width in scaled pixels, found by dividing widthPixels by scaledDensity: 1080 px at a
     * scaledDensity of 2.625 gives 411. Returns 0 when no window manager is available.
     */
    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        //通过WindowManager获取
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(dm);
            return (int) (dm.widthPixels / dm.scaledDensity);
        }
        return 0;
    }

    /**
     * Same calculation as getScreenWidth, applied to heightPixels.
     */
    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        //通过WindowManager获取
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(dm);
            return (int) (dm.heightPixels / dm.scaledDensity);
        }
        return 0;
    }

}
