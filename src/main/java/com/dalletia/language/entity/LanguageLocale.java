/*
 * Immutable holder for the app's chosen Locale, set once by the constructor and marked non-null.
 */
package com.dalletia.language.entity;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * 应用语言
 */
public class LanguageLocale {

    private final Locale locale;

    public LanguageLocale(@NonNull Locale locale) {
        this.locale = locale;
    }

    @NonNull
    public Locale getLocale() {
        return locale;
    }
}
