// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not served; the served v3 has another API): PictureMimeType.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
