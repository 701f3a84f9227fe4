/*
 * Persists one user's name and password as JSON under Config.persistDir and reads them back.
 * saveUserInfo wraps the values in a UserInfo and writes it through FileUtils.writeJson;
 * loadUserInfo reads persistDir/user.json and rebuilds a UserInfo from its name and pwd keys.
 */
package com.syteza.ngaripatient.user;

import com.android.sys.utils.FileUtils;
import com.syteza.ngaripatient.Config;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUtil {
    /**
     * pwd is stored as given; ResetPasswordActivity passes it already encoded.
     */
    public static void saveUserInfo(String name, String pwd) {
        UserInfo user = new UserInfo();
        user.name = name;
        user.pwd = pwd;
        FileUtils.writeJson(Config.persistDir + "/", user, "user");
    }

    /**
     * Returns null when the file can't be read or parsed. A missing key makes getString throw; the
     * exception is printed and the partly filled object is returned, for example with name set and
     * pwd null.
     */
    public static UserInfo loadUserInfo() {
        String content = FileUtils.readFile(Config.persistDir + "/user.json");
        UserInfo info = null;
        if (content != null) {
            JSONObject json = FileUtils.parseJson(content);
            if (json != null) {
                info = new UserInfo();
                try {
                    info.name = json.getString("name");
                    info.pwd = json.getString("pwd");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String pwd;

        @Override
        public String toString() {
            // Serializes this object with a generator from Config.jsonFactory and returns null on
            // IOException.
            String s = null;
            StringWriter sw;
            try {
                sw = new StringWriter();
                JsonGenerator generator = Config.jsonFactory.createGenerator(sw);
                generator.writeObject(this);
                generator.close();
                s = sw.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return s;
        }
    }
}
