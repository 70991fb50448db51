/* Stand-in for the media client libavmodule.so behind av.Avmodule: it contacts no media server;
   connectUser hands back one plain video frame (a colour made from the userid) and a moment of silence. */
#include <jni.h>
#include <string.h>

#define W 160
#define H 120
#define AUDIO_LEN 9600 /* 0.1 s of 16-bit stereo PCM at 24000 Hz */

JNIEXPORT jboolean JNICALL Java_av_Avmodule_initAvmodule(JNIEnv *env, jobject obj, jint logonid, jstring serverip, jint port)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_av_Avmodule_connectUser(JNIEnv *env, jobject obj, jint userid)
{
	static jbyte rgb[W * H * 3], silence[AUDIO_LEN];
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID playVideo = (*env)->GetMethodID(env, cls, "playVideo", "(III[B)V");
	jmethodID playAudio = (*env)->GetMethodID(env, cls, "playAudio", "(II[B)V");
	jbyteArray data;
	int i;

	for (i = 0; i < W * H; i++) {
		rgb[i * 3] = (jbyte)(userid * 47);
		rgb[i * 3 + 1] = (jbyte)(userid * 101 + 80);
		rgb[i * 3 + 2] = (jbyte)(userid * 13 + 160);
	}
	data = (*env)->NewByteArray(env, sizeof rgb);
	(*env)->SetByteArrayRegion(env, data, 0, sizeof rgb, rgb);
	(*env)->CallVoidMethod(env, obj, playVideo, userid, W, H, data);
	if ((*env)->ExceptionCheck(env))
		return;
	data = (*env)->NewByteArray(env, AUDIO_LEN);
	(*env)->SetByteArrayRegion(env, data, 0, AUDIO_LEN, silence);
	(*env)->CallVoidMethod(env, obj, playAudio, userid, AUDIO_LEN, data);
}

JNIEXPORT void JNICALL Java_av_Avmodule_disconncetUser(JNIEnv *env, jobject obj, jint userid)
{
}

JNIEXPORT void JNICALL Java_av_Avmodule_destoryAvmodule(JNIEnv *env, jobject obj)
{
}
