/*
 * Stand-in for the HEED simulation kernel (libHEEDKernel), which is not part of this code base.
 * This plain JNI library implements the native methods of heed.kernel.HEEDKernel. Its runKernelNative
 * does no simulation itself: it checks that the project directory holds the kernel's files and then
 * calls the small Java stand-in solar5.server.KernelStandIn (stubs/src/main/java), which reads the
 * scheme files with the project's own readers, computes simple results and writes them back.
 * Built by 002_kernel/pom.xml with gcc into 002_kernel/target/native.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

#ifndef HEED_KERNEL_VERSION
#define HEED_KERNEL_VERSION "stand-in"
#endif

#define STAND_IN_CLASS "solar5.server.KernelStandIn"

/* WILL_START_SCHEME, WILL_START_MONTH, WILL_START_DAY, DID_FINISH_DAY, DID_FINISH_MONTH, DID_FINISH_SCHEME */
#define REPORTED_STATES (8 | 16 | 32 | 256 | 512 | 1024)

JNIEXPORT jstring JNICALL Java_heed_kernel_HEEDKernel_getArchNameNative(JNIEnv *env, jclass cls)
{
#if defined(__x86_64__)
	return (*env)->NewStringUTF(env, "x86_64");
#elif defined(__aarch64__)
	return (*env)->NewStringUTF(env, "aarch64");
#elif defined(__i386__)
	return (*env)->NewStringUTF(env, "i386");
#else
	return (*env)->NewStringUTF(env, "unknown");
#endif
}

JNIEXPORT jint JNICALL Java_heed_kernel_HEEDKernel_getArchBitsNative(JNIEnv *env, jclass cls)
{
	return (jint) (sizeof(void *) * 8);
}

JNIEXPORT jboolean JNICALL Java_heed_kernel_HEEDKernel_isArchBigEndianNative(JNIEnv *env, jclass cls)
{
	const unsigned int one = 1;
	return *(const unsigned char *) &one == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_heed_kernel_HEEDKernel_getBuildStyleNative(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "Stand-in");
}

JNIEXPORT jstring JNICALL Java_heed_kernel_HEEDKernel_getBuildVersionNative(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, HEED_KERNEL_VERSION);
}

JNIEXPORT jstring JNICALL Java_heed_kernel_HEEDKernel_getBuildDateTimeNative(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, __DATE__ " " __TIME__);
}

JNIEXPORT jint JNICALL Java_heed_kernel_HEEDKernel_getReportingCallbackProgressStatesNative(JNIEnv *env, jclass cls)
{
	return REPORTED_STATES;
}

/* The stand-in class, looked up through the current thread's context class loader. */
static jclass findStandIn(JNIEnv *env)
{
	jclass threadClass = (*env)->FindClass(env, "java/lang/Thread");
	jobject thread = (*env)->CallStaticObjectMethod(env, threadClass,
			(*env)->GetStaticMethodID(env, threadClass, "currentThread", "()Ljava/lang/Thread;"));
	jobject loader = (*env)->CallObjectMethod(env, thread,
			(*env)->GetMethodID(env, threadClass, "getContextClassLoader", "()Ljava/lang/ClassLoader;"));
	if (loader == NULL)
		return (*env)->FindClass(env, "solar5/server/KernelStandIn");
	jclass loaderClass = (*env)->FindClass(env, "java/lang/ClassLoader");
	jmethodID loadClass = (*env)->GetMethodID(env, loaderClass, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
	return (jclass) (*env)->CallObjectMethod(env, loader, loadClass, (*env)->NewStringUTF(env, STAND_IN_CLASS));
}

JNIEXPORT jint JNICALL Java_heed_kernel_HEEDKernel_runKernelNative(JNIEnv *env, jclass cls,
		jstring schemeDir, jstring utilDir, jstring tmyDir, jboolean trace, jint states)
{
	const char *dir = (*env)->GetStringUTFChars(env, schemeDir, NULL);
	char master[4096];
	snprintf(master, sizeof master, "%s/master.dir", dir);
	const int haveFiles = access(master, R_OK) == 0;
	if (trace)
		fprintf(stderr, "HEEDKernel stand-in: project %s, states 0x%x\n", dir, (unsigned) states);
	(*env)->ReleaseStringUTFChars(env, schemeDir, dir);
	if (!haveFiles) {
		fprintf(stderr, "HEEDKernel stand-in: no master.dir in the project directory\n");
		return -1;
	}

	jclass standIn = findStandIn(env);
	if (standIn == NULL || (*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		fprintf(stderr, "HEEDKernel stand-in: class %s not found\n", STAND_IN_CLASS);
		return -1;
	}
	jmethodID run = (*env)->GetStaticMethodID(env, standIn, "run",
			"(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZI)I");
	if (run == NULL) {
		(*env)->ExceptionClear(env);
		return -1;
	}
	/* An exception thrown by the stand-in propagates to HEEDKernel.runKernelWithNotify. */
	return (*env)->CallStaticIntMethod(env, standIn, run, schemeDir, utilDir, tmyDir, trace,
			states & REPORTED_STATES);
}
