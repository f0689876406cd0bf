// native-lib: the built-in values of com.tv.future.LoginActivity. Each comes from a build
// setting (pom.xml properties native.cve, native.apkApi, native.user, native.password).
#include <jni.h>

extern "C" {

JNIEXPORT jstring JNICALL Java_com_tv_future_LoginActivity_getCVE(JNIEnv *env, jclass) {
    return env->NewStringUTF(CVE);
}

JNIEXPORT jstring JNICALL Java_com_tv_future_LoginActivity_getAPKApi(JNIEnv *env, jclass) {
    return env->NewStringUTF(APK_API);
}

JNIEXPORT jstring JNICALL Java_com_tv_future_LoginActivity_getUser_12(JNIEnv *env, jclass) {
    return env->NewStringUTF(USER);
}

JNIEXPORT jstring JNICALL Java_com_tv_future_LoginActivity_getPassword(JNIEnv *env, jclass) {
    return env->NewStringUTF(PASSWORD);
}

}
