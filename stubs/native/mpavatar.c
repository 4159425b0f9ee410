/*
 * Stand-in for the native face-aging library libmpavatar.so, a renderer that is not rebuilt
 * here. It exports the JNI methods RandomImageTestFragment declares: nativeCreateAvatar answers
 * 0 (a face was found) for a bitmap and -1 for null; the others accept their arguments.
 */
#include <jni.h>

#define FN(name) Java_com_zaltavia_android_ui_dashboard_editorchoice_RandomImageTestFragment_##name

JNIEXPORT jint JNICALL FN(nativeSetResourcePath)(JNIEnv *env, jclass cls, jstring path) {
    return path == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL FN(nativeCreateAvatar)(JNIEnv *env, jclass cls, jobject bitmap) {
    return bitmap == NULL ? -1 : 0;
}

JNIEXPORT void JNICALL FN(nativeOnClick)(JNIEnv *env, jclass cls, jstring fxName) {
}

JNIEXPORT void JNICALL FN(nativeSetAge)(JNIEnv *env, jclass cls, jint age) {
}

JNIEXPORT void JNICALL FN(nativeSetMaskColor)(JNIEnv *env, jclass cls, jfloat color) {
}
