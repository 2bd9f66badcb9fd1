/*
 * Single-method callback that is handed a non-null LanguageLocale on each invocation.
 */
package com.dalletia.language.callback;

import androidx.annotation.NonNull;

import com.dalletia.language.entity.LanguageLocale;

/**
 * 语言变化监听器
 */
public interface OnLanguageChangedListener {

    void onLanguageChanged(@NonNull LanguageLocale locale);
}
