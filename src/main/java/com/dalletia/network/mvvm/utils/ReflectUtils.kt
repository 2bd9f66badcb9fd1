/*
 * Reflection helpers that read and write an object's fields, including private ones, across its
 * class hierarchy. progressData flattens an object's non-null fields into a string map, keeping
 * Strings as they are and encoding other values as JSON with Gson. setFieldValue and getFieldValue
 * look up one field by name, starting at the object's own class and moving up through superclasses
 * until it is found.
 */
package com.dalletia.network.mvvm.utils

import android.text.TextUtils
import com.google.gson.Gson
import kotlin.jvm.JvmStatic

class ReflectUtils {
    companion object {
        @JvmStatic
        fun progressData(
            _params: MutableMap<String, String>?,
            target: Any,
            _floorCls: Class<*>?
        ): MutableMap<String, String> {
            val params = _params ?: mutableMapOf()
            val floorCls = _floorCls ?: Any::class.java
            var cls: Class<*>? = target.javaClass
            val gson = Gson()
            // The walk stops before floorCls, compared by name. If floorCls is not an ancestor,
            // the walk ends after Object. Superclass fields are written after subclass ones, so a
            // same-named superclass field replaces the subclass value, and existing entries in
            // _params are overwritten.
            while (cls != null && cls.name != floorCls.name) {
                try {
                    val allFields = cls.declaredFields
                    for (field in allFields) {
                        val fieldName = field.name
                        if (fieldName != "serialVersionUID" && fieldName != "Companion") {
                            field.isAccessible = true
                            // Static fields are read too, since get ignores the target for them.
                            val fieldValue = field[target]
                            if (fieldValue != null) {
                                val fieldJson =
                                    if (fieldValue is String) fieldValue else gson.toJson(fieldValue)
                                params[fieldName] = fieldJson
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure skips only the rest of this class's fields; the walk still moves
                    // on to the superclass.
                    e.printStackTrace()
                }
                cls = cls.superclass
            }
            return params
        }

        @JvmStatic
        fun setFieldValue(obj: Any?, fieldName: String, value: Any) {
            if (obj == null || TextUtils.isEmpty(fieldName)) return
            var cls: Class<*>? = obj.javaClass
            while (cls != null && cls != Any::class.java) {
                try {
                    val field = cls.getDeclaredField(fieldName)
                    field.isAccessible = true
                    field[obj] = value
                    return
                } catch (e: Exception) {
                    // An IllegalArgumentException, raised when value does not fit the field's
                    // type, is handled like a missing field, and the search moves to the
                    // superclass. If no class declares the field, the call returns without any
                    // change or error.
                    if (e !is NoSuchFieldException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    cls = cls.superclass
                }
            }
        }

        @JvmStatic
        fun <T> getFieldValue(obj: Any?, fieldName: String): T? {
            if (obj == null || TextUtils.isEmpty(fieldName)) return null
            var fieldValue: T? = null
            var cls: Class<*>? = obj.javaClass
            while (cls != null && cls != Any::class.java) {
                try {
                    val field = cls.getDeclaredField(fieldName)
                    field.isAccessible = true
                    // The cast to T is unchecked because of type erasure, so a wrong T fails with
                    // a ClassCastException at the caller, not here.
                    fieldValue = field[obj] as T
                    break
                } catch (e: Exception) {
                    if (e !is NoSuchFieldException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    cls = cls.superclass
                }
            }
            return fieldValue
        }
    }
}
