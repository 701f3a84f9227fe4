/*
 * Downloads a zipped web bundle into app storage and installs it over the app-h5 directory.
 * downloadPatch streams the response body to a zip file, unzips it into a temporary download
 * folder and deletes the zip. It then copies that folder's tree into app-h5 and deletes the
 * folder. unzip resolves each entry through entryFile, which rejects paths that leave the output
 * folder. The other helpers delete trees, copy files through channels and read a text file's first
 * line.
 */
package com.syteza.ngaripatient.update2;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.sys.utils.Logger;
import com.syteza.ngaripatient.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    public static File getDownloadFile(Context context) {
        // Stays null when external storage isn't mounted; downloadPatch needs a non-null file.
        File downloadFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadFile = new File(Config.appStorageDir + "/download.zip");
        }
        Logger.error(downloadFile + "+file.getAbsolutePath()");
        return downloadFile;
    }

    public static void downloadPatch(ResponseBody body, File file) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;

        is = body.byteStream();
        body.contentLength();
        try {
            if (file.exists())
                file.delete();
            fos = new FileOutputStream(file);
            long sum = 0;
            // FileOutputStream writes go straight to the file, so the zip is complete on disk when
            // unzip reads it, even though fos is closed only in finally.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
            }
            //解压
            unzip(file, Config.appStorageDir + "/download");
            //删zip包
            FileUtils.deleteRecursively(file);
            //复制到正确路径
            FileUtils.copyDirectory(Config.appStorageDir + "/download", Config.appStorageDir + "/app-h5/");
            //删临时目录
            FileUtils.deleteRecursively(new File(Config.appStorageDir + "/download"));
            Logger.warn("hotfixsuccess");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e; // the caller tells the user the update failed
        } catch (IOException e) {
            e.printStackTrace();
            // Any IO failure, including one from unzipping or copying, reaches the caller after
            // printing; temporary files made before the failure remain.
            throw e;
        } finally {
            // Both streams are closed whether or not the install finished; close errors are only
            // printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void unzip(File sourceFile, String outPath) throws IOException {
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(sourceFile));
        ZipEntry entry = null;
        while ((entry = zipIn.getNextEntry()) != null) {
            String fileName = entry.getName();
            if (entry.isDirectory()) {
                // Directory entries end in a separator, which is cut off before resolving, e.g.
                // "css/" becomes "css".
                fileName = fileName.substring(0,
                        fileName.length() - 1);
                File file = entryFile(outPath, fileName);
                file.mkdirs();
            } else {
                File file = entryFile(outPath, fileName);
                // Parents are created because an entry may arrive without its directory entries;
                // an existing file is truncated by the FileOutputStream below.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = zipIn.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        zipIn.close();
    }

    private static File entryFile(String outPath, String fileName) throws IOException {
        // Both paths are canonicalised so ".." segments are resolved. With outPath /s/download,
        // entry "../x" gives /s/x, which doesn't start with /s/download/ and is rejected. The
        // separator suffix also rejects a sibling such as /s/download2.
        String basePath = new File(outPath).getCanonicalPath();
        File file = new File(outPath + File.separator
                + fileName);
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + fileName);
        }
        return file;
    }

    public static String readFirstLine(String path) {
        String firstLine = "";
        try {
            File file = new File(path);
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            // Returns "" when the file is missing or reading fails, and null for an empty file,
            // since readLine returns null at end of stream.
            firstLine = buffreader.readLine();
            instream.close();
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }
        return firstLine;
    }

    public static void deleteRecursively(File item) {
        if (!item.exists()) {
            return;
        }
        if (item.isDirectory()) {
            File[] files = item.listFiles();
            // A directory that is empty, or whose listing fails, is removed directly.
            if (files == null || files.length == 0) {
                item.delete();
                return;
            }
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        // Files, and directories whose children are gone, are deleted here; delete results are not
        // checked.
        item.delete();
    }

    public static void copyDirectory(String srcPath, String destPath) throws IOException {

        File src = new File(srcPath);
        // A missing source is a no-op.
        if (!src.exists()) {
            return;

        }
        File[] fileList = src.listFiles();

        File dest = new File(destPath);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        // destPath must end with a separator because names are appended directly, e.g. .../app-h5/
        // plus index.html; recursion keeps that by adding "/". Existing files are overwritten, and
        // files only in the destination are left in place.
        for (File file : fileList) {
            if (file.isDirectory()) {
                //递归复制
                copyDirectory(file.getPath() + "/", destPath + file.getName() + "/");
            } else {
                //复制文件
                copyFile(file.getPath(), destPath + file.getName());
            }
        }


    }

    public static void copyFile(@NonNull String from, @NonNull String to) throws IOException {
        // Paths equal ignoring case count as the same file, so copying /a/B.js to /a/b.js does
        // nothing.
        if (from.equalsIgnoreCase(to)) {
            //如果路径相同，则不用复制。
            return;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(new File(from)).getChannel();
            outChannel = new FileOutputStream(new File(to)).getChannel();
            // Copies the whole source in one transferTo call; the destination is truncated when it
            // is opened.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }
}
