/*
 * Streams an OkHttp ResponseBody to disk on the IO dispatcher and returns a ResultBack holding the
 * path, the exception and a success flag. The bytes go to "<path>.temp", which is then renamed to
 * the final path, so an interrupted write leaves no file at the final name. save passes that
 * result to a callback, and saveByUiScope does the same inside a coroutine started in the given
 * scope.
 */
package com.dalletia.network.mvvm.extension

import com.dalletia.network.mvvm.utils.CloseableUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * 说明：
 *  1. 拓展流的写入
 */

//任意位置调用 ，保存本地文件
suspend fun ResponseBody.save(filePath:String,block:(String?,Exception?,Boolean)->Unit){
    // The callback runs in the caller's context after the IO work has returned.
    val result = this.saveAndReturnResult(filePath)
    block(result.savePath,result.e,result.done)
}


//在UI作用域中保存，并回调保存结果
fun ResponseBody.saveByUiScope(
    uiScope: CoroutineScope, filePath: String, block:(String?,Exception?,Boolean)->Unit,
){
     // launch returns at once, and the callback later runs on the scope's dispatcher.
     uiScope.launch {
         this@saveByUiScope.save(filePath,block)
     }
}


//把文件保存,并返回路径
suspend fun ResponseBody. saveAndReturnResult(filePath: String): ResultBack {
    var mSavePath: String? = null
    var mE: Exception? = null
    val finalFile = File(filePath)
    val tempFile = File(filePath + ".temp")
    //文件的缓冲输出流
    var mBufferedOutputStream: BufferedOutputStream? = null

    try {
        withContext(Dispatchers.IO) {
            //判断是否已经存在文件，存在就直接返回路径
            if (finalFile.exists()) {
                // An existing target file counts as success without reading the body, though the
                // finally block still closes the body.
                mSavePath = filePath
                return@withContext
            }

            // 存在临时文件时先删除，重新写入
            if (tempFile.exists()) {
                tempFile.delete()
            }

            //判断文件目录是否存在，不存在则创建
            val index = filePath.lastIndexOf("/")
            // If filePath has no "/", index is -1 and substring throws, which the catch turns into
            // a failed result.
            val parentDir = File(filePath.substring(0, index))
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }

            //创建文件
            if (!tempFile.exists()) {
                tempFile.createNewFile()
            }

            val inputStream = byteStream()
            mBufferedOutputStream = BufferedOutputStream(FileOutputStream(tempFile))
            val bufferedInputStream = BufferedInputStream(inputStream)
            val buffer = ByteArray(8192)
            // read returns -1 at end of stream, so for 20000 bytes the loop writes 8192, 8192 and
            // then 3616.
            var real = bufferedInputStream.read(buffer)

            //读取输入流 ，并写入缓冲流
            while (real != -1) {
                mBufferedOutputStream?.write(buffer, 0, real)
                real = bufferedInputStream.read(buffer)
            }
            //修改文件名字为真实名字
            tempFile.renameTo(finalFile)
            mSavePath = filePath
        }
    } catch (e: Exception) {
        // A partial temp file is deleted, so a later call starts the write again from the
        // beginning.
        mE = e
        if (tempFile.exists()) {
            tempFile.delete()
        }
    } finally {
        // The output stream and the response body are closed here.
        CloseableUtils.close(mBufferedOutputStream)
        // The body is closed on every path, so it cannot be read again after this call.
        this@saveAndReturnResult.close()
    }
    // done is true exactly when a path was recorded.
    return ResultBack(mSavePath, mE,mSavePath!=null)
}
