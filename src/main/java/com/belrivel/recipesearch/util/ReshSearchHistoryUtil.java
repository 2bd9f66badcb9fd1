/*
 * Keeps recent searches in SharedPreferences as one newline-joined string. Saving reads the list,
 * moves the keyword to the front, trims to ten and writes it back.
 */
package com.belrivel.recipesearch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 内置历史记录界面的搜索记录：最新的在前，去重，最多 10 条
 */
public class ReshSearchHistoryUtil {

    private static final String SP_NAME = "resh_search_history";
    private static final String KEY_HISTORY = "history";
    private static final String SEPARATOR = "\n";
    private static final int MAX_COUNT = 10;

    public static void saveSearchHistory(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = getSearchHistory(context);
        // Removes an earlier copy first, so each keyword appears once, newest at index 0.
        history.remove(keyword);
        // Newlines become spaces so the entry cannot split into several when read back; e.g.
        // "a\nb" is stored as "a b".
        history.add(0, keyword.replace(SEPARATOR, " "));
        // With ten stored and a new keyword the list reaches eleven, and the oldest entry is
        // dropped.
        while (history.size() > MAX_COUNT) {
            history.remove(history.size() - 1);
        }
        // apply updates memory at once and writes to disk in the background.
        sp(context).edit().putString(KEY_HISTORY, TextUtils.join(SEPARATOR, history)).apply();
    }

    public static List<String> getSearchHistory(Context context) {
        String saved = sp(context).getString(KEY_HISTORY, "");
        // An empty stored string gives an empty list rather than one empty entry; copying into an
        // ArrayList makes the list mutable for save.
        return TextUtils.isEmpty(saved) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split(SEPARATOR)));
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
