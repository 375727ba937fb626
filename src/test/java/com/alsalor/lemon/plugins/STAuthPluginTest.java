package com.alsalor.lemon.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import com.alsalor.lemon.ChannelCalls;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class STAuthPluginTest extends ChannelCalls {

    private Object google(Intent result) {
        Object[] reply = send("auth", "google", null);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        shadowOf(activity).receiveResult(signIn, 0, result);
        return reply[0];
    }

    @Test
    public void googleSignInRepliesAccountOrNull() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "user-7", false);
        SafeParcelWriter.writeString(parcel, 3, "id-token", false);
        SafeParcelWriter.writeString(parcel, 9, "obfuscated", false);
        SafeParcelWriter.writeTypedList(parcel, 10, List.of(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        Intent signedIn = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.CREATOR.createFromParcel(parcel));

        assertEquals(Map.of("id", "user-7", "token", "id-token"), google(signedIn));
        assertNull(google(new Intent()));
    }
}
