// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not served; the served v3 has another API): LocalMedia.
package com.luck.picture.lib.entity;

/**
 * A picked picture. The stand-in's picker answers with the system document picker's Uris
 * (PictureSelectionModel), so it makes no LocalMedia and no compressed or cropped copies.
 */
public class LocalMedia {

    public String getPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isCut() {
        return false;
    }
}
