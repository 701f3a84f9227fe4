/*
 * Computes MD5 checksums of files and compares them with expected values. getFileMD5 streams the
 * file through a DigestInputStream, which updates the digest as bytes are read, and then converts
 * the digest to hex with byteArrayToHex. checkFileMd5Validation wraps this in a yes/no check
 * against an expected string.
 */
package com.lidroid.xutils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * @param path 校验的文件路径
     */
    public static String getFileMD5(String path) throws IOException {
        FileInputStream fis = null;
        DigestInputStream digestInputStream = null;
        String md5string = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(new File(path));
            digestInputStream = new DigestInputStream(fis, md5);
            // A 256 KB buffer (262144 bytes) keeps the number of reads low on large files.
            int BUFFER_SIZE = 1024 * 256;
            byte[] buffer = new byte[BUFFER_SIZE];
            // The data read is discarded; DigestInputStream has already fed every byte into the
            // digest, and the loop ends when read returns -1 at end of file.
            while (digestInputStream.read(buffer) > 0)
                ;
            md5 = digestInputStream.getMessageDigest();
            byte[] md5bytes = md5.digest();
            md5string = byteArrayToHex(md5bytes);
        } catch (NoSuchAlgorithmException e) {
            try {
                digestInputStream.close();
            } catch (Exception e2) {
            }
            try {
                fis.close();
            } catch (Exception e2) {
            }
        } finally {
            // Closing in finally releases the file handle both on success and when an IOException
            // propagates to the caller.
            try {
                digestInputStream.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return md5string;
    }

    /**
     * 校验
     */
    public static boolean checkFileMd5Validation(String path, String md5) {
        boolean flag = false;
        try {
            // An empty or null path yields false without touching the file system, and an
            // IOException is printed and also yields false.
            if (!TextUtils.isEmpty(path)) {
                String fileMd5 = getFileMD5(path);
                // The comparison is case-sensitive and the computed value is lowercase hex, so an
                // uppercase expected checksum never matches.
                flag = fileMd5.equals(md5);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 替换十六进制表达
     */
    public static String byteArrayToHex(byte[] bytes) {
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes 255 and "ff". A
            // value of 10 gives "a", which is padded to "0a", so each byte takes exactly two
            // characters and an MD5 digest yields 32.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret += ("0" + hex);
            } else {
                ret += hex;
            }
            if (i < bytes.length - 1) {
                ret += "";
            }
        }
        return ret;
    }
}
