/*
 * Stand-in for the app's native library "native-lib", which the first commit loads in
 * com.lorrovia.yatha.core.KeyProvider but doesn't hold. Its two functions return the keys of
 * the setting that the backend stand-in shares: the environment variables
 * KEY_PROVIDER_SECURE_KEY (64 hex digits, the AES-256 key of AesFileDecryptor) and
 * KEY_PROVIDER_HASH_KEY (Base64, the key of the signed offline-download update). An unset
 * variable gives "", as the backend stand-in reads it. These are the stand-in's own test keys,
 * not the app's.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_lorrovia_yatha_core_KeyProvider_getSecureKey(JNIEnv *env, jobject self) {
    return setting(env, "KEY_PROVIDER_SECURE_KEY");
}

JNIEXPORT jstring JNICALL Java_com_lorrovia_yatha_core_KeyProvider_getHashKey(JNIEnv *env, jobject self) {
    return setting(env, "KEY_PROVIDER_HASH_KEY");
}
