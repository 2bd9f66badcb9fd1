/*
 * Reads and writes a named field on an object by reflection. The search starts at the object's own
 * class and moves up through each superclass, stopping before Object, so inherited private fields
 * are found too. Both methods act on the first class that declares the name, so a field in a
 * subclass wins over one of the same name higher up.
 */
package com.dalletia.app.updater.utils.reflect;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * 根据字段名获取字段的值
     *
     * @param inst          对象实例
     * @param fieldFullName 字段名称
     * @return Object 字段的值
     */
    public static Object getFieldValue(Object inst, String fieldFullName) {

        // A null instance or empty name gives null, the same as a field that is not found, so
        // callers cannot tell these apart from a field that holds null.
        if (inst == null || TextUtils.isEmpty(fieldFullName)) {
            return null;
        }

        Class clazz = inst.getClass();
        //沿父类逐级查找字段
        while (clazz != null && clazz != Object.class) {

            try {
                Field field = clazz.getDeclaredField(fieldFullName);
                field.setAccessible(true);
                return field.get(inst);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, not only a missing field, moves the search up one class.
                clazz = clazz.getSuperclass();
            }

        }

        // Reached when no class below Object declares the name.
        return null;
    }

    /**
     * 根据字段名设置字段的值
     *
     * @param inst          当前实例
     * @param fieldFullName 字段名称
     * @param value         字段值
     */
    public static void setFieldValue(Object inst, String fieldFullName, Object value) {

        if (inst == null || TextUtils.isEmpty(fieldFullName)) {
            return;
        }

        Class clazz = inst.getClass();
        //沿父类逐级查找字段
        while (clazz != null && clazz != Object.class) {

            try {
                Field field = clazz.getDeclaredField(fieldFullName);
                field.setAccessible(true);
                field.set(inst, value);
                return;
            } catch (Exception e) {
                // A missing field is the normal result while climbing, so only other failures are
                // printed. A failed set, such as a value of the wrong type, also keeps climbing
                // and may end with nothing written.
                if (!(e instanceof NoSuchFieldException)) {
                    e.printStackTrace();
                }
                clazz = clazz.getSuperclass();
            }

        }
    }

}
