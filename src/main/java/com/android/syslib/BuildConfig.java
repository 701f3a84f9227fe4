package com.android.syslib;

import com.android.sys.DevelopmentEnvironment;
import com.android.sys.ProjectName;

/**
 * The library's build settings. Not final: MetaDataUtil replaces both from the manifest's meta-data.
 */
public final class BuildConfig {
    public static DevelopmentEnvironment ENVIRONMENT = DevelopmentEnvironment.Release;
    public static ProjectName PROJECTNAME = ProjectName.NanNing;
}
