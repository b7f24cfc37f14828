/*
 * Replacement for the SDK's native patch library (libsdk_bspatch.so / libsdk_bspatch_64.so), which
 * is outside code that can't be had: the JNI function behind SdkResPatch.bspatchNative. It applies
 * a bsdiff patch (BSDIFF40 header, then bzip2 control, diff and extra blocks, read with libbz2) to
 * the old file and writes the new file. It answers 1 on success, and 0 when a file can't be read or
 * written or the patch is damaged.
 */
#include <jni.h>
#include <bzlib.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    bz_stream stream;
    int open;
} block;

/* bsdiff's 8-byte little-endian sign-and-magnitude integer */
static int64_t offtin(const unsigned char *buf) {
    int64_t y = buf[7] & 0x7F;
    for (int i = 6; i >= 0; i--) {
        y = y * 256 + buf[i];
    }
    return (buf[7] & 0x80) ? -y : y;
}

static unsigned char *read_file(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) {
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = *size < 0 ? NULL : malloc(*size + 1);
    if (buf != NULL && fread(buf, 1, *size, f) != (size_t) *size) {
        free(buf);
        buf = NULL;
    }
    fclose(f);
    return buf;
}

static int block_open(block *b, unsigned char *data, int64_t len) {
    memset(b, 0, sizeof *b);
    if (BZ2_bzDecompressInit(&b->stream, 0, 0) != BZ_OK) {
        return 0;
    }
    b->open = 1;
    b->stream.next_in = (char *) data;
    b->stream.avail_in = (unsigned int) len;
    return 1;
}

/* Reads exactly len bytes of the block; 0 when it ends early or is damaged. */
static int block_read(block *b, unsigned char *out, int64_t len) {
    while (len > 0) {
        unsigned int chunk = len > (1 << 30) ? (1 << 30) : (unsigned int) len;
        b->stream.next_out = (char *) out;
        b->stream.avail_out = chunk;
        int rc = BZ2_bzDecompress(&b->stream);
        unsigned int got = chunk - b->stream.avail_out;
        out += got;
        len -= got;
        if (rc == BZ_STREAM_END) {
            return len == 0;
        }
        if (rc != BZ_OK || (got == 0 && b->stream.avail_in == 0)) {
            return 0;
        }
    }
    return 1;
}

static int apply(const char *old_path, const char *new_path, const char *patch_path) {
    long patch_size = 0, old_size = 0;
    int64_t ctrl_len, diff_len, new_size, newpos = 0, oldpos = 0, ctrl[3];
    unsigned char *old = NULL, *out = NULL, buf[24];
    block blocks[3];
    int ok = 0;
    unsigned char *patch = read_file(patch_path, &patch_size);
    memset(blocks, 0, sizeof blocks);
    if (patch == NULL || patch_size < 32 || memcmp(patch, "BSDIFF40", 8) != 0) {
        goto done;
    }
    ctrl_len = offtin(patch + 8);
    diff_len = offtin(patch + 16);
    new_size = offtin(patch + 24);
    if (ctrl_len < 0 || diff_len < 0 || new_size < 0 || 32 + ctrl_len + diff_len > patch_size) {
        goto done;
    }
    old = read_file(old_path, &old_size);
    out = malloc(new_size + 1);
    if (old == NULL || out == NULL
            || !block_open(&blocks[0], patch + 32, ctrl_len)
            || !block_open(&blocks[1], patch + 32 + ctrl_len, diff_len)
            || !block_open(&blocks[2], patch + 32 + ctrl_len + diff_len, patch_size - 32 - ctrl_len - diff_len)) {
        goto done;
    }
    while (newpos < new_size) {
        if (!block_read(&blocks[0], buf, 24)) {
            goto done;
        }
        for (int i = 0; i < 3; i++) {
            ctrl[i] = offtin(buf + 8 * i);
        }
        if (ctrl[0] < 0 || ctrl[1] < 0 || newpos + ctrl[0] + ctrl[1] > new_size
                || !block_read(&blocks[1], out + newpos, ctrl[0])) {
            goto done;
        }
        for (int64_t i = 0; i < ctrl[0]; i++) {
            if (oldpos + i >= 0 && oldpos + i < old_size) {
                out[newpos + i] += old[oldpos + i];
            }
        }
        newpos += ctrl[0];
        oldpos += ctrl[0];
        if (!block_read(&blocks[2], out + newpos, ctrl[1])) {
            goto done;
        }
        newpos += ctrl[1];
        oldpos += ctrl[2];
    }
    FILE *f = fopen(new_path, "wb");
    if (f != NULL) {
        ok = fwrite(out, 1, new_size, f) == (size_t) new_size;
        ok = fclose(f) == 0 && ok;
    }
done:
    for (int i = 0; i < 3; i++) {
        if (blocks[i].open) {
            BZ2_bzDecompressEnd(&blocks[i].stream);
        }
    }
    free(patch);
    free(old);
    free(out);
    return ok;
}

JNIEXPORT jint JNICALL Java_cn_uc_gamesdk_core_so_SdkResPatch_bspatchNative(JNIEnv *env, jclass cls,
        jstring oldPath, jstring newPath, jstring patchPath) {
    const char *o = (*env)->GetStringUTFChars(env, oldPath, NULL);
    const char *n = (*env)->GetStringUTFChars(env, newPath, NULL);
    const char *p = (*env)->GetStringUTFChars(env, patchPath, NULL);
    int ok = apply(o, n, p);
    (*env)->ReleaseStringUTFChars(env, oldPath, o);
    (*env)->ReleaseStringUTFChars(env, newPath, n);
    (*env)->ReleaseStringUTFChars(env, patchPath, p);
    return ok ? 1 : 0;
}
