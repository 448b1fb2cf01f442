package cn.jmessage.support.qiniu.android.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the Qiniu SDK's Etag (shaded into JMessage, not served): Qiniu's hash of a file, SHA-1 over 4 MB blocks. */
public final class Etag {
    private static final int BLOCK = 4 * 1024 * 1024;

    private Etag() {
    }

    public static String file(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream blockHashes = new ByteArrayOutputStream();
            byte[] buffer = new byte[BLOCK];
            int blocks = 0;
            int read;
            while ((read = readBlock(in, buffer)) > 0) {
                blockHashes.write(sha1(buffer, read));
                blocks++;
            }
            byte[] hashes = blockHashes.toByteArray();
            ByteArrayOutputStream tag = new ByteArrayOutputStream();
            if (blocks <= 1) {
                tag.write(0x16);
                tag.write(blocks == 0 ? sha1(new byte[0], 0) : hashes);
            } else {
                tag.write(0x96);
                tag.write(sha1(hashes, hashes.length));
            }
            return Base64.encodeToString(tag.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
        }
    }

    private static int readBlock(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int read;
        while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) != -1) {
            total += read;
        }
        return total;
    }

    private static byte[] sha1(byte[] data, int length) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data, 0, length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
