/*
 * Stand-in for the game's native engine, libgl2jni (not part of this project and not to be had
 * here). It implements every native member of com.solsatra.glf.GL2JNILib: the void ones do
 * nothing, the others answer 0/false. So that a run can see what reached the engine, each call
 * appends one line, its name and arguments, to the file named by the environment variable
 * GL2JNI_LOG when that is set.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) Java_com_solsatra_glf_GL2JNILib_##name

static void logCall(const char *format, ...)
{
	const char *path = getenv("GL2JNI_LOG");
	FILE *file;
	va_list args;

	if (path == NULL || (file = fopen(path, "a")) == NULL)
		return;
	va_start(args, format);
	vfprintf(file, format, args);
	va_end(args);
	fputc('\n', file);
	fclose(file);
}

/* Logs a call with one string argument; a null string is written as null */
static void logString(JNIEnv *env, const char *name, jstring value)
{
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;

	logCall("%s %s", name, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, value, chars);
}

static void logStrings(JNIEnv *env, const char *name, jstring first, jstring second, const char *rest)
{
	const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
	const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;

	logCall("%s %s %s%s", name, a ? a : "null", b ? b : "null", rest);
	if (a)
		(*env)->ReleaseStringUTFChars(env, first, a);
	if (b)
		(*env)->ReleaseStringUTFChars(env, second, b);
}

#define VOID0(name) \
	JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass cls) { logCall(#name); }
#define VOID_INT(name) \
	JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass cls, jint value) { logCall(#name " %d", value); }
#define VOID_STRING(name) \
	JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass cls, jstring value) { logString(env, #name, value); }
#define VOID_FLOAT3(name) \
	JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z) \
	{ logCall(#name " %g %g %g", x, y, z); }

/* The engine starts from the data folder that the Java side keeps in GL2JNILib.resourcePath */
JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jclass cls)
{
	jfieldID field = (*env)->GetStaticFieldID(env, cls, "resourcePath", "Ljava/lang/String;");

	logString(env, "init", (jstring)(*env)->GetStaticObjectField(env, cls, field));
}

VOID0(contextCreated)
VOID0(step)
VOID0(onPause)
VOID0(onResume)
VOID_INT(OnKeyDown)
VOID_INT(OnKeyUp)
VOID_INT(setTouchPadTouched)
VOID_INT(setXperia)
VOID_INT(nativeSetNavigationHidden)
VOID_INT(orientationChanged)
VOID_INT(MogaProduceVersion)
VOID_FLOAT3(accelerometerEvent)
VOID_FLOAT3(gyroscopeEvent)
VOID0(OnBatteryIntent)
VOID_STRING(OnSplashScreenFunc)
VOID_STRING(OnGotoString)
VOID0(OnIGPClosed)
VOID0(OnGLLiveClosed)

JNIEXPORT void JNICALL FN(resize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	logCall("resize %d %d", width, height);
}

JNIEXPORT void JNICALL FN(touchEvent)(JNIEnv *env, jclass cls, jint action, jint x, jint y, jint pointerId)
{
	logCall("touchEvent %d %d %d %d", action, x, y, pointerId);
}

JNIEXPORT jboolean JNICALL FN(processTouchpadAsPointer)(JNIEnv *env, jclass cls, jint mode, jobject parent, jboolean enable)
{
	logCall("processTouchpadAsPointer %d %s", mode, enable ? "true" : "false");
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(isCalibratingGyro)(JNIEnv *env, jclass cls)
{
	logCall("isCalibratingGyro");
	return JNI_FALSE;
}

JNIEXPORT jint JNICALL FN(HasGyroscope)(JNIEnv *env, jclass cls)
{
	logCall("HasGyroscope");
	return 0;
}

JNIEXPORT void JNICALL FN(GamepadKeyEvent)(JNIEnv *env, jclass cls, jstring device, jstring imeId, jint keyCode, jboolean down)
{
	char rest[64];

	snprintf(rest, sizeof rest, " %d %s", keyCode, down ? "true" : "false");
	logStrings(env, "GamepadKeyEvent", device, imeId, rest);
}

JNIEXPORT void JNICALL FN(AnalogicStickEvent)(JNIEnv *env, jclass cls, jint keyCode, jstring device, jstring imeId,
		jint digital, jfloat x, jfloat y, jint stick)
{
	char rest[128];

	snprintf(rest, sizeof rest, " %d %d %g %g %d", keyCode, digital, x, y, stick);
	logStrings(env, "AnalogicStickEvent", device, imeId, rest);
}

JNIEXPORT void JNICALL FN(MogaConnectMng)(JNIEnv *env, jclass cls, jboolean connected)
{
	logCall("MogaConnectMng %s", connected ? "true" : "false");
}

JNIEXPORT void JNICALL FN(AutoStartGame)(JNIEnv *env, jclass cls, jstring credential, jstring userName)
{
	logStrings(env, "AutoStartGame", credential, userName, "");
}
