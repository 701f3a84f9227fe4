/*
 * Stores each entry as one file in dir; get and put share the instance lock, get returns null for
 * an absent or unreadable file, and each put trims the directory to maxSize.
 */
package com.welveno.http.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/** Byte entries in files named by their key's MD5; the oldest go when the total passes maxSize. */
public class DiskCache {
    private final File dir;
    private final long maxSize;

    public DiskCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    public synchronized byte[] get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(String key, byte[] data) throws IOException {
        dir.mkdirs();
        Okio.buffer(Okio.sink(file(key))).write(data).close();
        File[] files = dir.listFiles();
        // Newest first, so the running total keeps recent files; once it exceeds maxSize, that
        // file and every older one are deleted, e.g. maxSize 100 with sizes 40, 50 and 30 deletes
        // the 30.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        for (File f : files) {
            size += f.length();
            if (size > maxSize) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The MD5 hex of the UTF-8 key is always 32 characters, so any key makes a valid file
        // name.
        return new File(dir, ByteString.encodeUtf8(key).md5().hex());
    }
}
