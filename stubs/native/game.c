/* Stand-in for the game's native library: the real game is not here. It keeps whether the player
 * is in the game, and logs each login callback and logout that reaches it with tag "game". */
#include <jni.h>
#include <stdio.h>

static jboolean in_game = JNI_FALSE;

static void log_line(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_kl_ytjh_hhlife_SDKLoginCallBack(JNIEnv *env, jclass cls, jstring uid,
	jstring username, jstring sessionid, jint statusCode, jint userId, jstring other)
{
	const char *u = (*env)->GetStringUTFChars(env, uid, NULL);
	const char *s = (*env)->GetStringUTFChars(env, sessionid, NULL);
	char line[512];
	snprintf(line, sizeof line, "login uid=%s token=%s status=%d", u, s, (int) statusCode);
	(*env)->ReleaseStringUTFChars(env, uid, u);
	(*env)->ReleaseStringUTFChars(env, sessionid, s);
	if (statusCode == 1)
		in_game = JNI_TRUE;
	log_line(env, line);
}

JNIEXPORT jboolean JNICALL Java_com_kl_ytjh_hhlife_SDKCallIsEnterGame(JNIEnv *env, jclass cls)
{
	return in_game;
}

JNIEXPORT void JNICALL Java_com_kl_ytjh_hhlife_SDKLogout(JNIEnv *env, jclass cls)
{
	in_game = JNI_FALSE;
	log_line(env, "logout");
}
