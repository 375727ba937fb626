/*
 * Checks that analysis channel calls reach the analytics SDK, reading them back from its log under
 * the tag MAN.
 */
package com.alsalor.lemon.plugins;

import static org.junit.Assert.assertEquals;

import com.alsalor.lemon.ChannelCalls;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

public class STAnalysisPluginTest extends ChannelCalls {

    @Test
    public void loginRegisterAndPageReachTheSdk() {
        send("analysis", "login", Map.of("userID", 42));
        send("analysis", "register", Map.of("userID", "a7"));
        send("analysis", "page", Map.of("page", "home", "refer", "splash", "duration", 1200, "params", Map.of("tab", "2")));
        // The numeric userID 42 arrives as text. The params merge into the hit beside page,
        // referPage and duration, in key order.
        assertEquals(List.of("userAccount nick= id=42", "userRegister id=a7", "hit {duration=1200, page=home, referPage=splash, tab=2}"),
                ShadowLog.getLogsForTag("MAN").stream().map(log -> log.msg).toList());
    }
}
