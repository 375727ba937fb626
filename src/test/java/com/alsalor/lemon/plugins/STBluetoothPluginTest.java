/*
 * Checks the bluetooth channel's register, frame building and frame checking. The local send keeps
 * only the reply.
 */
package com.alsalor.lemon.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsalor.lemon.ChannelCalls;

import org.junit.Test;

import java.util.Map;

public class STBluetoothPluginTest extends ChannelCalls {

    private Object send(String method, Object arguments) {
        return send("bluetooth", method, arguments)[0];
    }

    @Test
    public void registerRepliesTrue() {
        assertEquals(true, send("register", null));
    }

    @Test
    public void genDataFramesWithCrcOfHighBytesAndDecryptUndoesIt() {
        // The frame is cmd 1, then length 2, then the data, then the CRC. The byte 0x90 covers a
        // value that is negative in Java.
        byte[] frame = (byte[]) send("genData", Map.of("cmd", 1, "data", new byte[]{1, (byte) 0x90}));
        // CRC-16 poly 0x1021 seed 0xFFFF of 01 02 01 90 is 0x2C9C, low byte first
        assertArrayEquals(new byte[]{1, 2, 1, (byte) 0x90, (byte) 0x9C, 0x2C}, frame);
        // decrypt checks the two CRC bytes and then strips them.
        assertArrayEquals(new byte[]{1, 2, 1, (byte) 0x90}, (byte[]) send("decrypt", Map.of("data", frame)));
    }

    @Test
    public void genDataWithoutCmdAndDecryptOfWrongCrcReplyNull() {
        assertNull(send("genData", Map.of("data", new byte[]{1})));
        // The high CRC byte is 0x2D instead of 0x2C, so the check fails.
        assertNull(send("decrypt", Map.of("data", new byte[]{1, 2, 1, (byte) 0x90, (byte) 0x9C, 0x2D})));
    }
}
