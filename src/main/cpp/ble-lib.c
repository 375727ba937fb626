#include <jni.h>

// The CRC-16 of STBluetoothPlugin.gen_crc16.
static unsigned int gen_crc16(const jbyte *data, jsize length) {
    unsigned int crc = 0xffff;
    for (jsize i = 0; i < length; i++) {
        crc = ((crc << 8 | crc >> 8) & 0xffff) ^ (unsigned char) data[i];
        crc ^= (crc & 0xff) >> 4;
        crc ^= (crc << 12) & 0xffff;
        crc ^= ((crc & 0xff) << 5) & 0xffff;
    }
    return crc;
}

// Undoes gen_bleData: [cmd, len, data..., crc lo, crc hi] gives [cmd, len, data...], else null.
JNIEXPORT jbyteArray JNICALL
Java_com_alsalor_lemon_plugins_STBluetoothPlugin_nativeDecrypt(JNIEnv *env, jclass clazz, jbyteArray input) {
    if (input == NULL) return NULL;
    jsize length = (*env)->GetArrayLength(env, input) - 2;
    if (length < 2) return NULL;
    jbyte *frame = (*env)->GetByteArrayElements(env, input, NULL);
    unsigned int crc = gen_crc16(frame, length);
    jbyteArray result = NULL;
    if ((unsigned char) frame[1] == ((length - 2) & 0xff)
            && (unsigned char) frame[length] == (crc & 0xff) && (unsigned char) frame[length + 1] == crc >> 8) {
        result = (*env)->NewByteArray(env, length);
        (*env)->SetByteArrayRegion(env, result, 0, length, frame);
    }
    (*env)->ReleaseByteArrayElements(env, input, frame, JNI_ABORT);
    return result;
}
