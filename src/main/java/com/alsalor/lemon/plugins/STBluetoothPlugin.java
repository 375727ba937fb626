/*
 * Frames and decrypts Bluetooth payloads for Flutter over the "com.alsalor.lemon/bluetooth"
 * channel. genData wraps a command byte and data into a packet with a length byte and a trailing
 * CRC-16 computed in Java, while decrypt hands the bytes to a native routine from the ble-lib
 * library, loaded when the class is first initialised.
 */
package com.alsalor.lemon.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class STBluetoothPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    static {
        // The library must be loaded before nativeDecrypt is first called, or that call cannot be
        // linked.
        System.loadLibrary("ble-lib");
    }

    private MethodChannel methodChannel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.alsalor.lemon/bluetooth");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "register":
                result.success(true);
                break;
            case "genData":
                Integer cmd = call.argument("cmd");
                byte[] data = call.argument("data");
                // cmd.byteValue() keeps only the low 8 bits, so 0x1A5 becomes 0xA5.
                result.success(cmd == null || data == null ? null : gen_bleData(cmd.byteValue(), data));
                break;
            case "decrypt":
                result.success(nativeDecrypt(call.argument("data")));
                break;
        }
    }

    /**
     * Packet layout is cmd, data length, data, then two CRC bytes computed over cmd, length and
     * data. Example: cmd 0x01 with data {0x0A} gives length 3 and a 5-byte packet {0x01, 0x01,
     * 0x0A, crcLow, crcHigh}.
     */
    private static byte[] gen_bleData(byte cmd, byte[] data) {
        int length = (data == null ? 0 : data.length) + 2;
        byte[] encrypt_data = new byte[length];
        byte[] param = new byte[length + 2];
        encrypt_data[0] = param[0] = cmd;
        // The length is cast to a byte, so data longer than 255 bytes wraps; 256 bytes would be
        // recorded as 0.
        encrypt_data[1] = param[1] = (byte) (length - 2);
        for (int i = 0; i < length - 2; i++) {
            encrypt_data[i + 2] = param[i + 2] = data[i];
        }
        byte[] crc = gen_crc16(encrypt_data);
        param[param.length - 2] = crc[0];
        param[param.length - 1] = crc[1];
        return param;
    }

    // Table-free byte-wise CRC-16 (polynomial 0x1021) seeded with 0xFFFF; result is little-endian.
    private static byte[] gen_crc16(byte[] data) {
        int crc = 0xffff;
        for (int i = 0; i < data.length; i++) {
            // Swaps the high and low bytes of the running value, then XORs in the next input byte
            // read as unsigned.
            crc = ((crc << 8 | crc >> 8) & 0xffff) ^ (data[i] & 0xff);
            crc ^= (crc & 0xff) >> 4;
            crc ^= (crc << 12) & 0xffff;
            crc ^= ((crc & 0xff) << 5) & 0xffff;
        }
        byte[] code = new byte[2];
        code[0] = (byte) (crc & 0xff);
        code[1] = (byte) ((crc >> 8) & 0xff);
        return code;
    }

    public static native byte[] nativeDecrypt(byte[] input);
}
