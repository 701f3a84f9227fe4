/*
 * Recursively copies a file or folder from the app's assets to a path on the device. Each call
 * asks the AssetManager for the children of the asset path. A non-empty result is treated as a
 * folder: the destination folder is created and the method calls itself once per child. An empty
 * result is treated as a file, which is streamed to the destination. Errors are printed and turned
 * into a false return rather than thrown.
 */
package com.syteza.ngaripatient.home;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {
    /**
     * Eagerly created single instance; the class keeps no state, so one object serves every
     * caller.
     */
    private static final AssetCopier instance = new AssetCopier();

    public static AssetCopier getInstance() {
        return instance;
    }

    private AssetCopier() {

    }

    /**
     * 拷贝assets下面的文件夹或者文件到指定路径下<br>
     * 如果要拷贝assets/abc/def.txt 到 /data/data/包名目录/files/abc/def.txt
     * <br>
     * 那么调用 boolean success = AssetCopier.getInstance().copyAssets(context, "abc",
     * getFilesDir() + "/abc"); 即可
     *
     * @param ctx 用于读取assets的上下文
     * @param assetsDirName assets路径的文件或者文件夹
     * @param destDirPath 目标文件或文件夹路径
     * @return 文件拷贝成功，或目标文件夹存在/创建成功时返回true
     */
    public boolean copyAssets(Context ctx, String assetsDirName, String destDirPath) {
        boolean success = false;
        String[] files;
        try {
            // list returns an empty array when the path names a file, and that is what sends
            // control to the file branch below.
            files = ctx.getAssets().list(assetsDirName);
        } catch (IOException e) {
            e.printStackTrace();
            return success;
        }

        if (files.length > 0) { // 如果是目录
            File fileOrDir = new File(destDirPath);
            // A plain file sitting at the destination would make mkdirs fail, so it is removed
            // first.
            if (fileOrDir.isFile()) {
                fileOrDir.delete();
            }
            if (fileOrDir.exists() || fileOrDir.mkdirs()) {
                // 子项的拷贝结果不影响返回值
                for (String fileName : files) {
                    // At the assets root the name is empty, so no separator is added: "" plus
                    // "abc" gives "abc", not "/abc", which AssetManager would not find.
                    copyAssets(ctx, assetsDirName + (assetsDirName.equals("") ? "" : File.separator) + fileName, destDirPath + File.separator
                            + fileName);
                }
                success = true;
            }
        } else { // 如果是文件
            try {
                File fileOrDir = new File(destDirPath);
                // An existing destination is deleted and recreated, so the copy overwrites it
                // instead of appending.
                if (fileOrDir.exists()) {
                    fileOrDir.delete();
                }
                fileOrDir.createNewFile();
                FileOutputStream out = new FileOutputStream(fileOrDir);
                InputStream in = ctx.getAssets().open(assetsDirName);
                // Bytes are copied in 1024-byte chunks, and only the n bytes actually read are
                // written.
                byte[] buffer = new byte[1024];
                int n = -1;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.flush();
                in.close();
                out.close();
                success = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return success;
    }

}
