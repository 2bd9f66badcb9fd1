/*
 * Implements every IMaterialListener method as a no-op, so callers override only the events they
 * need, as startFloating does with success alone. Failures are dropped unless overridden.
 */
package com.dalletia.operating.listener;

import androidx.annotation.NonNull;

/**
 * 只需关心部分回调时使用
 */
public class SimpleMaterialListener<T> implements IMaterialListener<T> {

    @Override
    public void onMaterialSuccess(@NonNull T material) {
    }

    @Override
    public void onMaterialExpose(@NonNull T material) {
    }

    @Override
    public void onMaterialClick(@NonNull T material) {
    }

    @Override
    public void onMaterialClose(@NonNull T material) {
    }

    @Override
    public void onMaterialFailed(int errorCode, String errorMsg) {
    }
}
