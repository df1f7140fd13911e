/* Stand-in for the native cipherdbMSG library behind com.alibaba.android.cipherdb.CipherDBBridge: the database
 * calls over plain SQLite (no encryption; the key is accepted and not used). Codes are SQLite's result codes. */
#include <jni.h>
#include <sqlite3.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    sqlite3 *db;
    int txSuccessful;
} Handle;

static Handle *handleOf(jlong h) {
    return (Handle *) (intptr_t) h;
}

static int exec(sqlite3 *db, const char *sql) {
    return sqlite3_exec(db, sql, NULL, NULL, NULL);
}

/* Binds a Java string array to the statement's parameters from index `from` (1-based). */
static int bindArgs(JNIEnv *env, sqlite3_stmt *stmt, jobjectArray args, int from) {
    if (args == NULL) {
        return from;
    }
    jsize n = (*env)->GetArrayLength(env, args);
    for (jsize i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        if (s == NULL) {
            sqlite3_bind_null(stmt, from + i);
        } else {
            const char *c = (*env)->GetStringUTFChars(env, s, NULL);
            sqlite3_bind_text(stmt, from + i, c, -1, SQLITE_TRANSIENT);
            (*env)->ReleaseStringUTFChars(env, s, c);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    return from + n;
}

/* Runs one statement with the given argument arrays bound in order. */
static int run(JNIEnv *env, sqlite3 *db, const char *sql, jobjectArray args1, jobjectArray args2) {
    sqlite3_stmt *stmt = NULL;
    int rc = sqlite3_prepare_v2(db, sql, -1, &stmt, NULL);
    if (rc != SQLITE_OK) {
        return rc;
    }
    int next = bindArgs(env, stmt, args1, 1);
    bindArgs(env, stmt, args2, next);
    rc = sqlite3_step(stmt);
    sqlite3_finalize(stmt);
    return rc == SQLITE_DONE || rc == SQLITE_ROW ? SQLITE_OK : rc;
}

/* Appends a Java string to a growing C buffer. */
static void append(char **buf, size_t *len, const char *s) {
    size_t n = strlen(s);
    *buf = realloc(*buf, *len + n + 1);
    memcpy(*buf + *len, s, n + 1);
    *len += n;
}

static void appendJ(JNIEnv *env, char **buf, size_t *len, jstring s) {
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    append(buf, len, c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static int hasText(JNIEnv *env, jstring s) {
    return s != NULL && (*env)->GetStringUTFLength(env, s) > 0;
}

JNIEXPORT jlong JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_getDBHandleInstance(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) calloc(1, sizeof(Handle));
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_openDB(JNIEnv *env, jobject self, jlong h,
        jboolean debug, jstring path, jint flags, jstring key, jint version) {
    Handle *handle = handleOf(h);
    if (handle == NULL || path == NULL) {
        return SQLITE_MISUSE;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int rc = sqlite3_open_v2(p, &handle->db, flags, NULL);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (rc != SQLITE_OK) {
        sqlite3_close(handle->db);
        handle->db = NULL;
        return rc;
    }
    sqlite3_stmt *stmt = NULL;
    int old = 0;
    if (sqlite3_prepare_v2(handle->db, "PRAGMA user_version", -1, &stmt, NULL) == SQLITE_OK) {
        if (sqlite3_step(stmt) == SQLITE_ROW) {
            old = sqlite3_column_int(stmt, 0);
        }
        sqlite3_finalize(stmt);
    }
    if (old != version) {
        jclass cls = (*env)->GetObjectClass(env, self);
        jmethodID onUpgrade = (*env)->GetMethodID(env, cls, "onUpgrade", "(II)V");
        (*env)->CallVoidMethod(env, self, onUpgrade, old, version);
        char sql[64];
        snprintf(sql, sizeof sql, "PRAGMA user_version = %d", (int) version);
        exec(handle->db, sql);
    }
    return SQLITE_OK;
}

JNIEXPORT void JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_close(JNIEnv *env, jobject self, jlong h) {
    Handle *handle = handleOf(h);
    if (handle != NULL) {
        sqlite3_close(handle->db);
        free(handle);
    }
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_beginTransaction(JNIEnv *env, jobject self,
        jlong h, jboolean debug) {
    handleOf(h)->txSuccessful = 0;
    return exec(handleOf(h)->db, "BEGIN");
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_setTransactionSuccessful(JNIEnv *env,
        jobject self, jlong h, jboolean debug) {
    handleOf(h)->txSuccessful = 1;
    return SQLITE_OK;
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_endTransaction(JNIEnv *env, jobject self,
        jlong h, jboolean debug) {
    Handle *handle = handleOf(h);
    int rc = exec(handle->db, handle->txSuccessful ? "COMMIT" : "ROLLBACK");
    handle->txSuccessful = 0;
    return rc;
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_execSQL(JNIEnv *env, jobject self, jlong h,
        jboolean debug, jstring sql) {
    const char *c = (*env)->GetStringUTFChars(env, sql, NULL);
    int rc = exec(handleOf(h)->db, c);
    (*env)->ReleaseStringUTFChars(env, sql, c);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_delete(JNIEnv *env, jobject self, jlong h,
        jboolean debug, jstring table, jstring where, jobjectArray whereArgs) {
    char *sql = NULL;
    size_t len = 0;
    append(&sql, &len, "DELETE FROM ");
    appendJ(env, &sql, &len, table);
    if (hasText(env, where)) {
        append(&sql, &len, " WHERE ");
        appendJ(env, &sql, &len, where);
    }
    int rc = run(env, handleOf(h)->db, sql, whereArgs, NULL);
    free(sql);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_insert(JNIEnv *env, jobject self, jlong h,
        jboolean debug, jstring table, jstring nullColumnHack, jobjectArray columns, jobjectArray values) {
    char *sql = NULL;
    size_t len = 0;
    jsize n = columns == NULL ? 0 : (*env)->GetArrayLength(env, columns);
    append(&sql, &len, "INSERT INTO ");
    appendJ(env, &sql, &len, table);
    append(&sql, &len, " (");
    for (jsize i = 0; i < n; i++) {
        jstring c = (jstring) (*env)->GetObjectArrayElement(env, columns, i);
        if (i > 0) {
            append(&sql, &len, ", ");
        }
        appendJ(env, &sql, &len, c);
        (*env)->DeleteLocalRef(env, c);
    }
    append(&sql, &len, ") VALUES (");
    for (jsize i = 0; i < n; i++) {
        append(&sql, &len, i > 0 ? ", ?" : "?");
    }
    append(&sql, &len, ")");
    int rc = run(env, handleOf(h)->db, sql, values, NULL);
    free(sql);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_update(JNIEnv *env, jobject self, jlong h,
        jboolean debug, jstring table, jobjectArray columns, jobjectArray values, jstring where,
        jobjectArray whereArgs) {
    char *sql = NULL;
    size_t len = 0;
    jsize n = columns == NULL ? 0 : (*env)->GetArrayLength(env, columns);
    append(&sql, &len, "UPDATE ");
    appendJ(env, &sql, &len, table);
    append(&sql, &len, " SET ");
    for (jsize i = 0; i < n; i++) {
        jstring c = (jstring) (*env)->GetObjectArrayElement(env, columns, i);
        if (i > 0) {
            append(&sql, &len, ", ");
        }
        appendJ(env, &sql, &len, c);
        append(&sql, &len, " = ?");
        (*env)->DeleteLocalRef(env, c);
    }
    if (hasText(env, where)) {
        append(&sql, &len, " WHERE ");
        appendJ(env, &sql, &len, where);
    }
    int rc = run(env, handleOf(h)->db, sql, values, whereArgs);
    free(sql);
    return rc;
}

/* Rows as a list of column-name maps: integers as Integer (Long when they do not fit), reals as Double, text as
 * String, blobs as byte[]; NULL columns are left out. */
JNIEXPORT jobject JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_rawQuery(JNIEnv *env, jobject self,
        jlong h, jboolean debug, jstring sql, jobjectArray args) {
    sqlite3_stmt *stmt = NULL;
    const char *c = (*env)->GetStringUTFChars(env, sql, NULL);
    int rc = sqlite3_prepare_v2(handleOf(h)->db, c, -1, &stmt, NULL);
    (*env)->ReleaseStringUTFChars(env, sql, c);
    if (rc != SQLITE_OK) {
        return NULL;
    }
    bindArgs(env, stmt, args, 1);
    jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
    jclass mapCls = (*env)->FindClass(env, "java/util/HashMap");
    jclass intCls = (*env)->FindClass(env, "java/lang/Integer");
    jclass longCls = (*env)->FindClass(env, "java/lang/Long");
    jclass doubleCls = (*env)->FindClass(env, "java/lang/Double");
    jmethodID listNew = (*env)->GetMethodID(env, listCls, "<init>", "()V");
    jmethodID listAdd = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
    jmethodID mapNew = (*env)->GetMethodID(env, mapCls, "<init>", "()V");
    jmethodID mapPut = (*env)->GetMethodID(env, mapCls, "put",
            "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jmethodID intOf = (*env)->GetStaticMethodID(env, intCls, "valueOf", "(I)Ljava/lang/Integer;");
    jmethodID longOf = (*env)->GetStaticMethodID(env, longCls, "valueOf", "(J)Ljava/lang/Long;");
    jmethodID doubleOf = (*env)->GetStaticMethodID(env, doubleCls, "valueOf", "(D)Ljava/lang/Double;");
    jobject rows = (*env)->NewObject(env, listCls, listNew);
    while ((rc = sqlite3_step(stmt)) == SQLITE_ROW) {
        jobject row = (*env)->NewObject(env, mapCls, mapNew);
        int count = sqlite3_column_count(stmt);
        for (int i = 0; i < count; i++) {
            jobject value = NULL;
            switch (sqlite3_column_type(stmt, i)) {
                case SQLITE_INTEGER: {
                    sqlite3_int64 v = sqlite3_column_int64(stmt, i);
                    value = v == (jint) v
                            ? (*env)->CallStaticObjectMethod(env, intCls, intOf, (jint) v)
                            : (*env)->CallStaticObjectMethod(env, longCls, longOf, (jlong) v);
                    break;
                }
                case SQLITE_FLOAT:
                    value = (*env)->CallStaticObjectMethod(env, doubleCls, doubleOf, sqlite3_column_double(stmt, i));
                    break;
                case SQLITE_TEXT:
                    value = (*env)->NewStringUTF(env, (const char *) sqlite3_column_text(stmt, i));
                    break;
                case SQLITE_BLOB: {
                    int n = sqlite3_column_bytes(stmt, i);
                    jbyteArray bytes = (*env)->NewByteArray(env, n);
                    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) sqlite3_column_blob(stmt, i));
                    value = bytes;
                    break;
                }
                default:
                    break;
            }
            if (value != NULL) {
                jstring name = (*env)->NewStringUTF(env, sqlite3_column_name(stmt, i));
                (*env)->CallObjectMethod(env, row, mapPut, name, value);
                (*env)->DeleteLocalRef(env, name);
                (*env)->DeleteLocalRef(env, value);
            }
        }
        (*env)->CallBooleanMethod(env, rows, listAdd, row);
        (*env)->DeleteLocalRef(env, row);
    }
    sqlite3_finalize(stmt);
    return rc == SQLITE_DONE ? rows : NULL;
}

JNIEXPORT jstring JNICALL Java_com_alibaba_android_cipherdb_CipherDBBridge_getErrorMsg(JNIEnv *env, jclass cls,
        jint code) {
    return (*env)->NewStringUTF(env, sqlite3_errstr(code));
}
