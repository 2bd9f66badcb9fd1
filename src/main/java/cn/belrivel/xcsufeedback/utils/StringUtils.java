/*
 * Splits a URL's query into a map from parameter name to decoded value.
 */
package cn.belrivel.xcsufeedback.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    /**
     * The query parameters of a URL, by name (decoded).
     */
    public static Map<String, String> urlSplit(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value, so a name repeated in the query keeps
            // only its first value.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
