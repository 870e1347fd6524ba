/*
 * Stand-in for the vendor's native waybill scanner engine libExpScanner, which cannot be had.
 * It implements the native methods of com.pelrofen.nativelib.ExpScanner:
 * - InitEngine checks the app key as the vendor's engine does; until a key passes, every
 *   recognition call finds nothing. Destroy closes the engine again.
 * - bar codes and QR codes are handed on to ZXing through the Java helper
 *   com.pelrofen.nativelib.BarcodeDecoder; the number is the bar code's text, type 2.
 * - printed waybill numbers (no bar code), files, JPEG coding and the progress steps of
 *   ProcessImage have no engine behind them here: they report nothing found (-1 or null).
 */
#include <jni.h>
#include <string.h>
#include <time.h>

#define VERSION "ExpScanner stand-in 1.0"
/* result buffer: bytes 0..59 the number, zero padded; byte 199 the type */
#define NUMBER_SIZE 60
#define TYPE_INDEX 199
#define TYPE_BARCODE 2

static int engine_ready = 0;

/*
 * A vendor key is 26 characters or more: its expiry date as yyyyMMdd, then the vendor's signature
 * of the app's package name and that date, made with the vendor's private key. The stand-in holds
 * no vendor key to check a signature with, so no key passes. Codes as CommonUtil.commentMsg.
 */
static int check_key(JNIEnv *env, jbyteArray keydata)
{
    jbyte date[8];
    int ymd = 0;
    int i;
    time_t now;
    struct tm *today;

    if (keydata == NULL || (*env)->GetArrayLength(env, keydata) < 26)
        return 101;
    (*env)->GetByteArrayRegion(env, keydata, 0, 8, date);
    for (i = 0; i < 8; i++) {
        if (date[i] < '0' || date[i] > '9')
            return 101;
        ymd = ymd * 10 + (date[i] - '0');
    }
    now = time(NULL);
    today = localtime(&now);
    if (ymd < (today->tm_year + 1900) * 10000 + (today->tm_mon + 1) * 100 + today->tm_mday)
        return 103;
    return 101;
}

/* hands the box of the frame to BarcodeDecoder.decodeBarcode; NULL when nothing is found */
static jstring decode_barcode(JNIEnv *env, jbyteArray data, jint width, jint height,
                              jint left, jint top, jint roi_width, jint roi_height)
{
    jclass decoder;
    jmethodID method;

    if (!engine_ready || data == NULL || width <= 0 || height <= 0
            || (*env)->GetArrayLength(env, data) < width * height)
        return NULL;
    if (left < 0 || top < 0 || roi_width <= 0 || roi_height <= 0
            || left + roi_width > width || top + roi_height > height)
        return NULL;
    decoder = (*env)->FindClass(env, "com/pelrofen/nativelib/BarcodeDecoder");
    if (decoder == NULL)
        return NULL;
    method = (*env)->GetStaticMethodID(env, decoder, "decodeBarcode", "([BIIIIII)Ljava/lang/String;");
    if (method == NULL)
        return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, decoder, method, data, width, height,
                                                    left, top, roi_width, roi_height);
}

/* writes the code into the result buffer; 0 when found, -1 when not */
static jint put_result(JNIEnv *env, jstring code, jbyteArray result)
{
    jbyte number[NUMBER_SIZE];
    jbyte type = TYPE_BARCODE;
    const char *text;
    size_t length;

    if (code == NULL || result == NULL || (*env)->GetArrayLength(env, result) <= TYPE_INDEX)
        return -1;
    memset(number, 0, sizeof(number));
    text = (*env)->GetStringUTFChars(env, code, NULL);
    length = strlen(text);
    if (length > NUMBER_SIZE - 1)
        length = NUMBER_SIZE - 1;
    memcpy(number, text, length);
    (*env)->ReleaseStringUTFChars(env, code, text);
    (*env)->SetByteArrayRegion(env, result, 0, NUMBER_SIZE, number);
    (*env)->SetByteArrayRegion(env, result, TYPE_INDEX, 1, &type);
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_pelrofen_nativelib_ExpScanner_DecodeJpegToGray(
        JNIEnv *env, jclass cls, jbyteArray data)
{
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_EncodeToJpeg(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jstring filePath, jint format)
{
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_pelrofen_nativelib_ExpScanner_GetVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, VERSION);
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_ProcessImage(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jstring regex,
        jint imageFormat, jint mode)
{
    return -1;
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_SetBarPos(
        JNIEnv *env, jclass cls, jint direction, jint x, jint y, jint top, jint bot, jint length)
{
    return -1;
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_RecognizeSelect(
        JNIEnv *env, jclass cls, jstring maxDes, jbyteArray data)
{
    return -1;
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_GetBarPos(
        JNIEnv *env, jclass cls, jint direction, jint side, jintArray pos)
{
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_pelrofen_nativelib_ExpScanner_Get_1Extract_1Number_1Version_1Id(
        JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, VERSION);
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_InitEngine(
        JNIEnv *env, jclass cls, jobject context, jstring reName, jobjectArray regexStr,
        jstring allNumberStr, jbyteArray keydata)
{
    int code = check_key(env, keydata);
    engine_ready = (code == 0);
    return code;
}

JNIEXPORT void JNICALL Java_com_pelrofen_nativelib_ExpScanner_Destroy(JNIEnv *env, jclass cls)
{
    engine_ready = 0;
}

JNIEXPORT jstring JNICALL Java_com_pelrofen_nativelib_ExpScanner_DetectQRCode(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height)
{
    jclass decoder;
    jmethodID method;

    if (!engine_ready || data == NULL || width <= 0 || height <= 0
            || (*env)->GetArrayLength(env, data) < width * height)
        return NULL;
    decoder = (*env)->FindClass(env, "com/pelrofen/nativelib/BarcodeDecoder");
    if (decoder == NULL)
        return NULL;
    method = (*env)->GetStaticMethodID(env, decoder, "decodeQRCode", "([BII)Ljava/lang/String;");
    if (method == NULL)
        return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, decoder, method, data, width, height);
}

JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_DetectBarCodeAndNumber(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jbyteArray strCodeString)
{
    return put_result(env, decode_barcode(env, data, width, height, 0, 0, width, height),
                      strCodeString);
}

/* every caller passes the box as left, top, width, height (the Java names say right, bot) */
JNIEXPORT jint JNICALL Java_com_pelrofen_nativelib_ExpScanner_DetectBarCodeAndNumberROI(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jint left, jint top,
        jint roiWidth, jint roiHeight, jbyteArray strCodeString, jint iFlag)
{
    return put_result(env, decode_barcode(env, data, width, height, left, top, roiWidth, roiHeight),
                      strCodeString);
}

JNIEXPORT jstring JNICALL Java_com_pelrofen_nativelib_ExpScanner_DetectBarCode(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jboolean haveBarcode,
        jintArray result, jboolean showRegion, jboolean isMulti)
{
    return decode_barcode(env, data, width, height, 0, 0, width, height);
}
