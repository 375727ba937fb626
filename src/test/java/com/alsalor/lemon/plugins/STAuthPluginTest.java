/*
 * Drives the auth channel's sign-in routes. Google and WeChat sign-in start another activity and
 * reply later, so each test keeps send's reply array, plays the other side's answer back and then
 * reads the array. MobileAuth is called directly under a shadowed SIM state.
 */
package com.alsalor.lemon.plugins;

import static android.telephony.TelephonyManager.SIM_STATE_ABSENT;
import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import com.alsalor.lemon.ChannelCalls;
import com.alsalor.lemon.plugins.auth.mobile.MobileAuth;
import com.alsalor.lemon.wxapi.WXEntryActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.function.BiConsumer;

public class STAuthPluginTest extends ChannelCalls {

    /**
     * Returns the plugin's reply once the given intent is delivered as the sign-in's activity
     * result. That result reaches MainActivity.onActivityResult under the request code the sign-in
     * was started with.
     */
    private Object google(Intent result) {
        Object[] reply = send("auth", "google", null);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(signIn.getComponent().getClassName().endsWith("SignInHubActivity"));
        shadowOf(activity).receiveResult(signIn, 0, result);
        return reply[0];
    }

    @Test
    public void googleSignInRepliesAccountOrNull() {
        // Parcels an account as Play services would: field 2 is the id and field 3 the ID token,
        // with the rest unset.
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "user-7", false);
        SafeParcelWriter.writeString(parcel, 3, "id-token", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        Intent signedIn = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.CREATOR.createFromParcel(parcel));

        assertEquals(Map.of("id", "user-7", "token", "id-token"), google(signedIn));
        // No account in the result gives a null reply.
        assertNull(google(new Intent()));
    }

    @Test
    public void wechatRepliesNullWithoutWeChatElseTheCodeItAnswers() throws Exception {
        // With WeChat not installed, the reply is null at once.
        assertNull(send("auth", "wechat", null)[0]);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once WeChat is installed, the request goes to WeChat's package and is started on the
        // application.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        Object[] reply = send("auth", "wechat", null);
        assertEquals("com.tencent.mm", shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        // Plays WeChat's answer: a SendAuth response carrying the code, sent back the way the SDK
        // does, which starts the app's entry activity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = activity.getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        MMessageActV2.send(activity.createPackageContext("com.tencent.mm", 0), answer);
        Intent toEntry = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Creating that entry activity hands the response to the plugin, which only now fills the
        // reply captured above.
        Robolectric.buildActivity(WXEntryActivity.class, toEntry.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();
        assertEquals("wx-code", reply[0]);
    }

    /**
     * Records which listener ran, "success" or "failure" plus its text, after idling the main
     * looper. The result is null if neither ran.
     */
    private String heard(int simState, BiConsumer<MobileAuth.OnSuccessListener, MobileAuth.OnFailureListener> call) {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimState(simState);
        String[] heard = {null};
        call.accept(result -> heard[0] = "success " + result, msg -> heard[0] = "failure " + msg);
        shadowOf(Looper.getMainLooper()).idle();
        return heard[0];
    }

    @Test
    public void mobileAuthAnswersTheListenersFromTheSimState() {
        MobileAuth auth = MobileAuth.getInstance();
        assertEquals("success {\"available\":true}", heard(SIM_STATE_READY, auth::checkAvailable));
        // Only the token's shape, 36 hex digits and dashes, is matched.
        assertTrue(heard(SIM_STATE_READY, auth::auth).matches("success \\{\"token\":\"[-0-9a-f]{36}\"}"));
        assertTrue(heard(SIM_STATE_ABSENT, auth::checkAvailable).startsWith("failure"));
        assertTrue(heard(SIM_STATE_ABSENT, auth::auth).startsWith("failure"));
    }
}
