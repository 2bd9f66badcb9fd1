package cn.belrivel.jiachangcai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kchen.cookingencyclopedia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zuocaidaquan";
  public static final int VERSION_CODE = 2022050701;
  public static final String VERSION_NAME = "1.0.5";
  public static final String CHANNEL_TYPE = "nomal";
  public static final String FIRST_PUBLISH = "";
}
