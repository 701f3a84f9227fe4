/*
 * Static file-system helpers: read a whole text file into one string, parse it as a JSON object,
 * write an object's toString as a .json file, delete files and folder trees, measure folder sizes
 * and format a byte count. Errors are printed and swallowed rather than thrown, so callers get
 * null, partial data or no file instead of an exception.
 */
package com.android.sys.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    /**
     * Returns null when jsonStr isn't a valid JSON object; the exception is only printed.
     */
    public static JSONObject parseJson(String jsonStr) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns null if the file doesn't exist. Lines are appended without their line breaks, so a
     * file holding "a", a newline and "b" gives "ab".
     */
    public static String readFile(String filepath) {
        File file = new File(filepath);
        BufferedReader reader = null;
        String json = null;
        if (file.exists()) {
            StringBuffer sb = new StringBuffer();
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;
                while ((tempString = reader.readLine()) != null) {
                    sb.append(tempString);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // 读取出错时返回已读到的内容
            json = sb.toString();
        }
        return json;
    }

    public static void writeJson(String dir, Object value, String filename) {
        // The path is plain concatenation, so dir must end with a separator: dir "/data/x/" and
        // filename "cfg" give "/data/x/cfg.json".
        File jsonFile = new File(dir + filename + ".json");
        // Any old file is removed first so the new content replaces it completely.
        jsonFile.delete();
        try {
            jsonFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(jsonFile));
            writer.write(value.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Deletes everything under path; the folder itself too when deleteSelf.
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        delete(new File(path), deleteSelf);
    }

    /**
     * Depth-first: children are deleted before their folder, since File.delete removes only an
     * empty directory. Children are always removed, whatever deleteSelf says.
     */
    private static void delete(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /** Bytes held under file; 0 when it doesn't exist. */
    public static long getFolderSize(File file) {
        // listFiles returns null for a plain file, which ends the recursion with that file's own
        // length. For example, a folder with files of 100 and 300 bytes plus an empty subfolder
        // gives 400.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** The size of the app's internal cache folder. */
    public static long getAppCacheSize(Context context) {
        return getFolderSize(context.getCacheDir());
    }

    /** Empties the app's internal cache folder and the given folders. */
    public static void clearAppData(Context context, String[] dirs) {
        // The cache folder itself is kept; only its contents are deleted.
        delete(context.getCacheDir(), false);
        for (String dir : dirs) {
            deleteDir(dir, false);
        }
    }

    /** e.g. 0B, 512K, 1.5M, 2G. */
    public static String formatFileSize(long size) {
        String[] units = {"B", "K", "M", "G"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches G. So 1536 becomes 1.5
        // and "1.5K", 1023 stays "1023B", and 3000G stays in G.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern 0.## keeps at most two decimals and drops trailing zeros, so 2.0 prints as
        // "2".
        return new DecimalFormat("0.##").format(value) + units[unit];
    }
}
