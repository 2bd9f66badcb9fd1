/*
 * Writes downloaded bytes to a file through a RandomAccessFile. Callers set canRandomAccess, call
 * createDownloadFile, call write for each chunk, then close. When canRandomAccess is false the
 * file is recreated empty; when true, writing resumes at the file's current end.
 */
package com.dalletia.app.updater.utils.download

import android.util.Log
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class DownloadFileHelper {

    /**
     * Must be set before createDownloadFile, which reads it to choose between restart and resume.
     */
    var canRandomAccess = false

    private var randomAccessFile: RandomAccessFile? = null
    fun createDownloadFile(tempFile: File) {
        if (!canRandomAccess) {
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else if (tempFile.delete()) {
                try {
                    tempFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // "rwd" creates the file if needed and writes content through to storage on each write.
        randomAccessFile = RandomAccessFile(tempFile, "rwd")
        if (canRandomAccess) {
            if (tempFile.exists()) {
                // For example, 4096 bytes already on disk means the next write lands at offset
                // 4096.
                val start = tempFile.length()
                randomAccessFile?.seek(start)
            }
        }
    }

    fun write(bytes: ByteArray, len: Int) {
        randomAccessFile?.write(bytes, 0, len)
    }

    fun close() {
        try {
            randomAccessFile?.close()
        } catch (e: IOException) {
            Log.i("DownloadHelper", "Error in download - $e")
        }
        // Cleared so that write calls after close do nothing.
        randomAccessFile = null
    }
}
