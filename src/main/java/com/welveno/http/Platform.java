package com.welveno.http;

/** The runtime the client runs on: Android's VM or a plain JVM. */
public enum Platform {
    Android, Java;

    public static Platform get() {
        return "Dalvik".equals(System.getProperty("java.vm.name")) ? Android : Java;
    }
}
