/*
 * Holds the File for one upload entry.
 */
package com.brisafen.http.bean;

import java.io.File;

/**
 * 上传文件的键值对
 */
public class FilePair {

    private final File file;

    public FilePair(File file) {
        this.file = file;
    }
}
