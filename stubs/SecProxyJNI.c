/* Stand-in for the native SecProxyJNI library: an echo on 127.0.0.1:bindport_app.
 * No encryption, no gateway, no log. */
#include <jni.h>
#include <pthread.h>
#include <unistd.h>
#include <netinet/in.h>
#include <sys/socket.h>

static JavaVM *vm_;
static jobject lib_, cfg_;
static volatile int status_, stop_, lfd_ = -1, cfd_ = -1;
static pthread_t th_;
static pthread_mutex_t mu_ = PTHREAD_MUTEX_INITIALIZER;

static jfieldID field(JNIEnv *env, jobject o, const char *name) {
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "C");
}

static void *run(void *p) {
	JNIEnv *env;
	(*vm_)->AttachCurrentThreadAsDaemon(vm_, (void **)&env, NULL);
	jclass k = (*env)->GetObjectClass(env, lib_);
	jmethodID conn = (*env)->GetMethodID(env, k, "presConnNotify", "()V");
	jmethodID disconn = (*env)->GetMethodID(env, k, "presDisconnNotify", "(I)I");
	int c, n, retry = 1;
	char b[4096];
	while (retry && (c = accept(lfd_, NULL, NULL)) >= 0) {
		pthread_mutex_lock(&mu_);
		cfd_ = c;
		if (stop_) shutdown(c, SHUT_RDWR);
		pthread_mutex_unlock(&mu_);
		status_ = 2;
		(*env)->CallVoidMethod(env, lib_, conn);
		while ((n = read(c, b, sizeof b)) > 0) send(c, b, n, MSG_NOSIGNAL);
		pthread_mutex_lock(&mu_);
		cfd_ = -1;
		close(c);
		pthread_mutex_unlock(&mu_);
		status_ = 1;
		retry = (*env)->CallIntMethod(env, lib_, disconn, n);
	}
	status_ = 0;
	(*vm_)->DetachCurrentThread(vm_);
	return NULL;
}

JNIEXPORT void JNICALL Java_com_solvalor_seclib_proxy_ProxyLibJNI_stopProxy(JNIEnv *env, jobject self) {
	if (lfd_ < 0) return;
	pthread_mutex_lock(&mu_);
	stop_ = 1;
	shutdown(lfd_, SHUT_RDWR);
	shutdown(cfd_, SHUT_RDWR);
	pthread_mutex_unlock(&mu_);
	pthread_join(th_, NULL);
	close(lfd_);
	lfd_ = -1;
}

JNIEXPORT jint JNICALL Java_com_solvalor_seclib_proxy_ProxyLibJNI_startProxy_1i(JNIEnv *env, jobject self, jobject config) {
	Java_com_solvalor_seclib_proxy_ProxyLibJNI_stopProxy(env, self);
	jchar port = (*env)->GetCharField(env, config, field(env, config, "bindport_app"));
	struct sockaddr_in a = { AF_INET, htons(port), { htonl(INADDR_LOOPBACK) } };
	int one = 1, s = socket(AF_INET, SOCK_STREAM, 0);
	setsockopt(s, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
	if (bind(s, (struct sockaddr *)&a, sizeof a) || listen(s, 8)) {
		close(s);
		return -1;
	}
	if (!lib_) lib_ = (*env)->NewGlobalRef(env, self);
	if (cfg_) (*env)->DeleteGlobalRef(env, cfg_);
	cfg_ = (*env)->NewGlobalRef(env, config);
	(*env)->GetJavaVM(env, &vm_);
	status_ = 1;
	stop_ = 0;
	lfd_ = s;
	pthread_create(&th_, NULL, run, NULL);
	return 0;
}

JNIEXPORT jobject JNICALL Java_com_solvalor_seclib_proxy_ProxyLibJNI_getConfig(JNIEnv *env, jobject self) {
	return cfg_;
}

JNIEXPORT jint JNICALL Java_com_solvalor_seclib_proxy_ProxyLibJNI_getStatus(JNIEnv *env, jobject self) {
	return status_;
}

JNIEXPORT void JNICALL Java_com_solvalor_seclib_proxy_ProxyLibJNI_networkChanged(JNIEnv *env, jobject self, jchar net_type) {
	if (cfg_) (*env)->SetCharField(env, cfg_, field(env, cfg_, "network_type"), net_type);
}
