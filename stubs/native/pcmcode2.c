/*
 * Stand-in for the native library jni-pcmcode2 loaded by com.example.pcmcodedemo.WordsHandle
 * (sound-wave Wi-Fi setup). Only the native method the app calls is here: JNIencodeStr, which
 * writes a text (the Wi-Fi name and password) as sound, into a file of raw 16-bit little-endian
 * mono PCM at the sample rate slen (16000 when slen <= 0).
 *
 * Sound: one tone per symbol, 100 ms each with 10 ms fades. 16 tones (1000 Hz + n * 150 Hz,
 * n = 0..15) carry the 4-bit nibbles, high nibble first; 1000 + 16 * 150 Hz marks the start (sent
 * twice) and 1000 + 17 * 150 Hz the end. Between the marks: the length of the UTF-8 text (one
 * byte), the text, and the sum of the text's bytes modulo 256. All tones lie below 4 kHz, so any
 * rate from 8000 Hz up carries them. amode (the app passes 0) picks nothing here.
 *
 * Returns 0 when the file is written, -1 for a missing argument, an empty or a longer than 255
 * byte text, or a file that can't be written.
 *
 * Built by the Maven build (pom.xml, exec "native-pcmcode2") with the machine's gcc into
 * target/native/libjni-pcmcode2.so; the tests find it through java.library.path.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

#define SYMBOL_MS 100
#define FADE_MS 10
#define BASE_HZ 1000.0
#define STEP_HZ 150.0
#define START_TONE 16
#define END_TONE 17
#define AMPLITUDE 0.6

static int write_tone(FILE *out, int tone, int rate)
{
    const double pi = 3.14159265358979323846;
    double freq = BASE_HZ + tone * STEP_HZ;
    int samples = rate * SYMBOL_MS / 1000;
    int fade = rate * FADE_MS / 1000;
    for (int i = 0; i < samples; i++) {
        double gain = 1.0;
        if (i < fade) {
            gain = 0.5 - 0.5 * cos(pi * i / fade);
        } else if (i >= samples - fade) {
            gain = 0.5 - 0.5 * cos(pi * (samples - 1 - i) / fade);
        }
        int v = (int) lrint(AMPLITUDE * gain * 32767.0 * sin(2.0 * pi * freq * i / rate));
        unsigned char le[2] = { (unsigned char) (v & 0xff), (unsigned char) ((v >> 8) & 0xff) };
        if (fwrite(le, 1, 2, out) != 2) {
            return -1;
        }
    }
    return 0;
}

static int write_byte(FILE *out, unsigned char b, int rate)
{
    return write_tone(out, b >> 4, rate) | write_tone(out, b & 0x0f, rate);
}

JNIEXPORT jint JNICALL
Java_com_example_pcmcodedemo_WordsHandle_JNIencodeStr(JNIEnv *env, jobject thiz, jstring data,
                                                      jstring encodepath, jint amode, jint slen)
{
    (void) thiz;
    (void) amode;
    if (data == NULL || encodepath == NULL) {
        return -1;
    }
    int rate = slen > 0 ? slen : 16000;

    /* the text as UTF-8: String.getBytes("UTF-8") */
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, data, getBytes, charset);
    if ((*env)->ExceptionCheck(env) || bytes == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    jsize len = (*env)->GetArrayLength(env, bytes);
    if (len == 0 || len > 255) {
        return -1;
    }
    unsigned char text[255];
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) text);

    const char *path = (*env)->GetStringUTFChars(env, encodepath, NULL);
    if (path == NULL) {
        return -1;
    }
    FILE *out = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, encodepath, path);
    if (out == NULL) {
        return -1;
    }

    int err = write_tone(out, START_TONE, rate) | write_tone(out, START_TONE, rate);
    err |= write_byte(out, (unsigned char) len, rate);
    unsigned int sum = 0;
    for (jsize i = 0; i < len; i++) {
        err |= write_byte(out, text[i], rate);
        sum += text[i];
    }
    err |= write_byte(out, (unsigned char) (sum & 0xff), rate);
    err |= write_tone(out, END_TONE, rate);
    if (fclose(out) != 0) {
        err = -1;
    }
    return err ? -1 : 0;
}
