/*
 * Holds a process-wide application Context and package name. onCreate fills both when the system
 * creates the provider; if they are read before that, they are fetched lazily by reflection on the
 * framework's ActivityThread. getBuildConfigValue uses the package name to load that package's
 * BuildConfig class and read a Boolean static field by name. The query, insert, update, delete and
 * getType overrides return only null or 0, so the provider serves no data.
 */
package com.dalletia.network.mvvm.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import kotlin.jvm.JvmStatic

/**
 * 内容提供者，用于获取全局上下文，要使用此功能，需要在Manifest文件中进行配置
 */
class BuildConfigProvider : ContentProvider() {

    companion object {
        /**
         * 软件包名
         */
        private var packageName: String? = null

        /**
         * Static field shared by every caller in the process; the lint suppression covers keeping
         * a Context in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        /**
         * 全局上下文
         */
        private var sContent: Context? = null

        fun setSContent(content: Context?) {
            sContent = content
        }

        fun getSContent(): Context? {
            // Reached when onCreate has not run yet or stored null. A reflection failure stores
            // null, so the lookup is tried again on the next call.
            if (null == sContent) {
                // 通过 ActivityThread 反射获取当前 Application 的上下文
                setSContent(
                    try {
                        val activityThreadClass = Class.forName("android.app.ActivityThread")
                        val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread")
                            .invoke(null)
                        (activityThreadClass.getDeclaredMethod("getApplication")
                            .invoke(activityThread) as Application).applicationContext
                    } catch (e: Exception) {
                        null
                    }
                )
            }
            return sContent
        }

        fun setPackageName(packageName: String?) {
            this.packageName = packageName
        }

        fun getPackageName(): String? {
            if (null == packageName) {
                // Same retry rule as getSContent: a null result leaves packageName null, and the
                // next call tries again.
                setPackageName(
                    try {
                        val activityThreadClass = Class.forName("android.app.ActivityThread")
                        activityThreadClass.getDeclaredMethod("currentPackageName")
                            .invoke(null) as String?
                    } catch (e: Exception) {
                        // Fallback when the hidden method cannot be called. It uses the Context's
                        // package name, which may itself come from the reflection in getSContent.
                        getSContent()?.packageName
                    }
                )
            }
            return packageName
        }

        @JvmStatic
        /**
         * 获取指定字段的值
         * @param fieldName [String] 字段名
         * @return [Boolean] true or false
         */
        fun getBuildConfigValue(fieldName: String): Boolean {
            var result = false
            try {
                // With a null package name the class name becomes "null.BuildConfig", which fails
                // to load, so the method returns false.
                val cls = Class.forName("${getPackageName()}.BuildConfig")
                val field = cls.getField(fieldName)
                // Passing null reads a static field. A missing class or field, a non-static field,
                // or a value that is not a Boolean all throw, which leaves result false.
                result = field[null] as Boolean
            } catch (ignored: Exception) {
            }
            return result
        }
    }

    /**
     * 创建
     * @return [Boolean] true or false
     */
    override fun onCreate(): Boolean {
        // A provider's onCreate runs before Application.onCreate, so later callers find both
        // values already set.
        setSContent(context)
        setPackageName(getSContent()?.packageName)
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
