package com.android.sys.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    /**
     * Returns null when the text is not valid JSON; the error is only printed.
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
     * Returns null when the file does not exist.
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
                    // readLine drops line terminators, so a file holding "a\nb" comes back as
                    // "ab".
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
        // No separator is added, so dir must end with one: "/data/" + "cfg" gives
        // "/data/cfg.json".
        File jsonFile = new File(dir + filename + ".json");
        // The old file is removed first, so a failed write leaves none of its previous content.
        jsonFile.delete();
        try {
            jsonFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(jsonFile));
            // The file gets value.toString(); for a JSONObject that is its JSON text.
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
}
