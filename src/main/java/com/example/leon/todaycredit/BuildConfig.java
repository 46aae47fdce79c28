package com.example.leon.todaycredit;

public final class BuildConfig {
    public static final String BUILD_TYPE =
            "release";
    public static final String FLAVOR =
            "yingyongbao";
    public static final int VERSION_CODE =
            100;
    public static final String VERSION_NAME =
            "1.3.0";
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID =
            "io.dcloud.H59EB5EAF";
}
