/*
 * Stand-in for the app's missing native library "hello-jni" (loaded by com.ixvodor.englishgrammer.ads).
 * Each function answers an address on the stand-in server in stubs/server: the base comes from the
 * environment variable STUB_SERVER (no trailing slash), default http://127.0.0.1:18089, plus a path.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring url(JNIEnv *env, const char *path) {
    char buf[1024];
    const char *base = getenv("STUB_SERVER");
    snprintf(buf, sizeof buf, "%s%s", base && *base ? base : "http://127.0.0.1:18089", path);
    return (*env)->NewStringUTF(env, buf);
}

#define URL(name, path) \
    JNIEXPORT jstring JNICALL Java_com_ixvodor_englishgrammer_ads_##name(JNIEnv *env, jclass cls) { \
        return url(env, path); \
    }

URL(SERVERlink, "/audio/")
URL(syncdownloadUrl, "/sync/download")
URL(DictionaryDialogGlobelink, "/dic/favorite")
URL(DictionaryDialogGlobegetFromOcoder, "/dic/lookup?word=")
URL(DictionaryDialogGlobegetspeechWord, "/dic/speech?word=")
URL(ListVocDicActivitysyncVocs, "/dic/sync")
URL(ListTestActivitygetTests, "/tests/count?category=")
URL(LTestByCatActivitygetTestOnline, "/tests/bycat?category=")
URL(SERVERLINKAPIV1, "/api/v1")
URL(SERVERIMAGEFOLDER, "/images/")
URL(SERVERTEST, "/test")
URL(SERVERLINK, "/report")
