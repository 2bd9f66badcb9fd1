// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not served; the served v3 has another API): LocalMedia.
package com.luck.picture.lib.entity;

/** A picked picture: its path, and the paths of its compressed and cropped copies when made. */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean isCut;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return isCut;
    }
}
