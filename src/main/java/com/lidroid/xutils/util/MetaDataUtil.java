/*
 * Reads values from the application's manifest meta-data and uses them to overwrite the static
 * PROJECTNAME and ENVIRONMENT fields of BuildConfig through reflection. This lets one build switch
 * project and environment through manifest entries. A lazily created singleton exposes the
 * methods. Code that reads those BuildConfig fields before the replace methods run sees the
 * previous values.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.sys.DevelopmentEnvironment;
import com.android.sys.ProjectName;
import com.android.sys.utils.Logger;
import com.android.syslib.BuildConfig;

import java.lang.reflect.Field;

public class MetaDataUtil {

    public static final String NAN_NING = "NanNing";
    public static final String TIAN_JIN = "TianJin";
    /**
     * volatile makes the double-checked locking in getSingleton publish a fully constructed
     * instance to other threads.
     */
    private static volatile MetaDataUtil instance = null;

    private MetaDataUtil() {
        // Private constructor intentionally left blank
    }

    public static MetaDataUtil getSingleton() {
        if (instance == null) {
            synchronized (MetaDataUtil.class) {
                if (instance == null) {
                    instance = new MetaDataUtil();
                }
            }
        }
        return instance;
    }


    public int getMetaDataInt(Context context, String metaName) {
        int value;
        try {
            // Any failure, including a missing meta-data bundle, is printed and mapped to -1,
            // whereas a bundle without the key returns Bundle.getInt's default of 0.
            value = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt(metaName);
        } catch (Exception e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    public String getMetaDataString(Context context, String metaName) {
        String value;
        try {
            // Failures are mapped to "", but a missing key returns null from Bundle.getString, so
            // callers need TextUtils.isEmpty, which covers both cases.
            value = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(metaName);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    public void replaceEnvironment(Context context) {
        String strProject = getMetaDataString(context, "PROJECT_NAME");
        Logger.info(strProject + "");
        Logger.info(BuildConfig.PROJECTNAME.getProjectName() + "");
        // Nothing is changed when PROJECT_NAME is absent or already equals the current project
        // name.
        if (!TextUtils.isEmpty(strProject) && !strProject.equals(BuildConfig.PROJECTNAME.getProjectName())) {
            Logger.info(BuildConfig.PROJECTNAME + "");
            try {
                // getField finds only public fields, so PROJECTNAME must be a public static field
                // of BuildConfig; null is passed to set because a static field has no target
                // instance.
                Field field = BuildConfig.class.getField("PROJECTNAME");
                field.setAccessible(true);
                // Only the listed manifest names are mapped, so "NgariHealth" sets
                // ProjectName.Health while an unlisted name leaves PROJECTNAME as it was.
                switch (strProject) {
                    case NAN_NING:
                        field.set(null, ProjectName.NanNing);
                        break;
                    case TIAN_JIN:
                        field.set(null, ProjectName.TianJin);
                        break;
                    case "TianJinErTong":
                        field.set(null, ProjectName.TianJinErTong);
                        break;
                    case "NgariHealth":
                        field.set(null, ProjectName.Health);
                        break;
                    case "JiangKangNingDe":
                        field.set(null, ProjectName.NingDe);
                        break;
                }
                if (NAN_NING.equals(strProject))
                    field.set(null, ProjectName.NanNing);
                else if (TIAN_JIN.equals(strProject))
                    field.set(null, ProjectName.TianJin);
                else if ("TianJinErTong".equals(strProject))
                    field.set(null, ProjectName.TianJinErTong);
                else if ("NgariHealth".equals(strProject))
                    field.set(null, ProjectName.Health);
                Logger.info(BuildConfig.PROJECTNAME + "");
            } catch (NoSuchFieldException e) {
                Logger.error("NoSuchFieldException");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Logger.error("IllegalAccessException");
                e.printStackTrace();
            }
        }
        Logger.error(BuildConfig.PROJECTNAME + "");
    }

    public void replaceDevelopEnvironment(Context context) {
        String environmentName = getMetaDataString(context, "NGR_ENVIR");
        // The meta-data string must match a DevelopmentEnvironment constant name exactly; valueOf
        // throws IllegalArgumentException for any other value, and that exception is not caught
        // here.
        if (!TextUtils.isEmpty(environmentName) && !environmentName.equals(BuildConfig.ENVIRONMENT.name())) {
            try {
                Field field = BuildConfig.class.getField("ENVIRONMENT");
                field.setAccessible(true);
                field.set(null, DevelopmentEnvironment.valueOf(environmentName));
            } catch (NoSuchFieldException e) {
                Logger.error("NoSuchFieldException");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Logger.error("IllegalAccessException");
                e.printStackTrace();
            }
        }
        Logger.info(BuildConfig.PROJECTNAME + "");
    }
}
