/* A plain stand-in for the Qt program's C++ side of loadExternal: it reads externalUri and prints it. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_welnerix_client_ThroneActivity_loadExternal(JNIEnv *env, jobject activity)
{
  jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, activity), "externalUri", "Ljava/lang/String;");
  jstring uri = (*env)->GetObjectField(env, activity, field);
  const char *text = (*env)->GetStringUTFChars(env, uri, NULL);
  printf("loadExternal: %s\n", text);
  fflush(stdout);
  (*env)->ReleaseStringUTFChars(env, uri, text);
}
