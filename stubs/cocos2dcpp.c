/* Stand-in for the game's C++ side (libcocos2dcpp.so): each native method of AppActivity
   writes what the game heard, as one line to android.util.Log under the tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

static const char *utf(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

#define NAME(m) Java_com_jaldarix_greekkaigai_AppActivity_##m
#define NO_ARGS(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self) { say(env, #m "()"); }
#define INT_ARG(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self, jint n) { \
    char line[32]; snprintf(line, sizeof line, #m "(%d)", n); say(env, line); }
#define INT_STRING(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self, jint id, jstring data) { \
    char line[8192]; snprintf(line, sizeof line, #m "(%d, %s)", id, utf(env, data)); say(env, line); }
#define INT_STRING_STRING(m) JNIEXPORT void JNICALL NAME(m)(JNIEnv *env, jobject self, jint id, jstring a, jstring b) { \
    char line[8192]; snprintf(line, sizeof line, #m "(%d, %s, %s)", id, utf(env, a), utf(env, b)); say(env, line); }

NO_ARGS(setActivity)
INT_STRING(requestProductsSuccess)
INT_STRING(requestProductsFailed)
INT_STRING_STRING(requestPurchaseSuccess)
INT_STRING(requestPurchaseFailed)
INT_STRING_STRING(requestRestoreTransactionSuccess)
INT_STRING(requestRestoreTransactionFailed)
INT_STRING_STRING(requestRetryTransactionWithLaunchSuccess)
INT_STRING(requestRetryTransactionWithLaunchFailed)
INT_ARG(requestPointBalanceComplete)
NO_ARGS(dissmissOfferWall)
NO_ARGS(interstitialSuccess)
NO_ARGS(interstitialFailed)
NO_ARGS(rewardVideoSuccess)
NO_ARGS(rewardVideoFailed)
NO_ARGS(willBeginAdViewActionNotification)
NO_ARGS(didFinishAdViewActionNotification)
