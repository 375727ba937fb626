/*
 * Checks the platform channel's vibration and store calls from what Robolectric records: the last
 * vibration's segments and the next activity started.
 */
package com.alsalor.lemon.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.VibrationEffect;

import com.alsalor.lemon.ChannelCalls;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class STPlatformPluginTest extends ChannelCalls {

    /**
     * Asserts the reply is null, then reads ShadowVibrator's static vibrationEffectSegments field
     * by reflection.
     */
    private Object vibration(String method, Object arguments) {
        assertNull(send("platform", method, arguments)[0]);
        return ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
    }

    /**
     * Builds the expected segments of a one-shot vibration, in the form the shadow records them.
     */
    private static Object oneShot(int milliseconds, int amplitude) {
        return ((VibrationEffect.Composed) VibrationEffect.createOneShot(milliseconds, amplitude)).getSegments();
    }

    @Test
    public void touchFeedbackVibratesItsLevelOrNothingAndDeviceMotorStrongly() {
        // With no level there is no vibration, so the recorded segments stay an empty list.
        assertEquals(List.of(), vibration("touchFeedback", Map.of()));
        assertEquals(oneShot(100, 160), vibration("touchFeedback", Map.of("level", 2)));
        assertEquals(oneShot(300, 80), vibration("deviceMotor", null));
    }

    @Test
    public void upgradeNewVersionOpensTheStorePage() {
        assertNull(send("platform", "upgradeNewVersion", null)[0]);
        // The value 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
        assertEquals("market://details?id=com.alsalor.lemon.intl#Intent;launchFlags=0x10000000;end",
                shadowOf(activity.getApplication()).getNextStartedActivity().toUri(0));
    }
}
