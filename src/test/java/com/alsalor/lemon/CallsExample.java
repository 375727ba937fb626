/*
 * Each line of the calls file holds a channel, a method and an optional JSON argument, split on
 * whitespace. Lines with fewer parts are skipped.
 */
package com.alsalor.lemon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// Plays the Dart side: sends each call of the file -Dcalls names, printing the reply and any activity it started.
public class CallsExample extends ChannelCalls {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The split keeps at most three parts, so spaces inside the JSON stay. For example,
            // "bluetooth genData {"cmd": 1}" gives the channel, the method and the object text.
            String[] call = line.trim().split("\\s+", 3);
            if (call.length < 2) continue;
            Object reply = send(call[0], call[1], call.length > 2 ? dart(new JSONTokener(call[2]).nextValue()) : null)[0];
            System.out.println(line + "  ->  " + (reply instanceof byte[] ? Arrays.toString((byte[]) reply) : reply));
            // Empties the started-activity queue, so each line prints only what its own call
            // started.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("    started " + started.toUri(0));
            }
        }
    }

    /**
     * Arrays become byte arrays, with each number cut to a byte (144 gives -112). Objects become
     * HashMaps built recursively, and JSON null becomes null.
     */
    private static Object dart(Object json) throws Exception {
        if (json instanceof JSONArray) {
            byte[] bytes = new byte[((JSONArray) json).length()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) ((JSONArray) json).getInt(i);
            return bytes;
        }
        if (!(json instanceof JSONObject)) return json == JSONObject.NULL ? null : json;
        Map<String, Object> map = new HashMap<>();
        for (String key : (Iterable<String>) ((JSONObject) json)::keys) map.put(key, dart(((JSONObject) json).get(key)));
        return map;
    }
}
