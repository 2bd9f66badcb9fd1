/*
 * Reports whether a class can be found by name, so callers can check for an optional library
 * before using it.
 */
package com.belrivel.control;

public class ClassUtils {

    /**
     *描述：判断classname类是否加载
     * classname 类名称
     */
    public static boolean isLibraryCompile(String classname){
        boolean isLoad = false;
        try {
            // Any class that fails to load for another reason throws past this catch.
            Class.forName(classname);
            isLoad = true;
        } catch (ClassNotFoundException e) {
            isLoad  = false;
        }
        return isLoad;
    }
}
