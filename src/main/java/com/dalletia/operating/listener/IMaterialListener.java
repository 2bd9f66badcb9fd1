/*
 * Receives a material request's success, or its failure code and message, and then that material's
 * exposure, click and close events.
 */
package com.dalletia.operating.listener;

import androidx.annotation.NonNull;

/**
 * 素材回调
 */
public interface IMaterialListener<T> {

    void onMaterialSuccess(@NonNull T material);

    void onMaterialExpose(@NonNull T material);

    void onMaterialClick(@NonNull T material);

    void onMaterialClose(@NonNull T material);

    void onMaterialFailed(int errorCode, String errorMsg);
}
