/*
 * Stand-in for the emulator engine libMyapp, which is not part of this project: it runs no game.
 * It holds just the natives that the Java code calls. Each call is reported as one line with its
 * arguments, appended to the file that the environment variable MYAPP_CORE_LOG names, or else
 * written to stderr. nativeInit opens the ROM file and reports its size, or that it can't be read;
 * getemuming returns 1 once a game has started, else 0.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static int started = 0;

static void report(const char *format, ...) {
	const char *name = getenv("MYAPP_CORE_LOG");
	FILE *out = name ? fopen(name, "a") : NULL;
	va_list args;
	va_start(args, format);
	vfprintf(out ? out : stderr, format, args);
	va_end(args);
	fputc('\n', out ? out : stderr);
	if (out) fclose(out);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_tolujin(JNIEnv *env, jobject self, jstring path) {
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	report("tolujin %s", p);
	(*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_setSurface(JNIEnv *env, jobject self, jobject surface, jint hen) {
	report("setSurface %s %d", surface ? "surface" : "null", hen);
	return 0;
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_javatoc(JNIEnv *env, jclass cls, jint emubiao, jint check) {
	report("javatoc %d %d", emubiao, check);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_sfckey(JNIEnv *env, jclass cls, jint key, jint debug) {
	report("sfckey %d %d", key, debug);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_sfcfps(JNIEnv *env, jclass cls, jint on) {
	report("sfcfps %d", on);
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_getemuming(JNIEnv *env, jclass cls) {
	report("getemuming %d", started);
	return started;
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_jcheatsreset(JNIEnv *env, jclass cls) {
	report("jcheatsreset");
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_nativeInit(JNIEnv *env, jobject self, jstring rom, jint shezhi) {
	const char *p = (*env)->GetStringUTFChars(env, rom, NULL);
	FILE *f = fopen(p, "rb");
	if (f && fseek(f, 0, SEEK_END) == 0) {
		report("nativeInit %s %d size %ld", p, shezhi, ftell(f));
		started = 1;
	} else {
		report("nativeInit %s %d unreadable", p, shezhi);
	}
	if (f) fclose(f);
	(*env)->ReleaseStringUTFChars(env, rom, p);
}
