/*
 * Reports whether a class with the given fully qualified name can be loaded; only
 * ClassNotFoundException yields false.
 */
package com.belrivel.mcabtest.support.utils;

public class ClassUtils {


    public static boolean isLibraryCompile(String checkClass) {
        boolean isClassExist = true;
        try {
            Class.forName(checkClass);
        } catch (ClassNotFoundException e) {
            isClassExist = false;
        }
        return isClassExist;
    }

}
