// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not served; the served v3 has another API): PictureConfig.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
