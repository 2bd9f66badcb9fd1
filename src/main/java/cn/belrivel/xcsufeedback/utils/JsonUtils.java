/*
 * Two helpers that turn string maps into a URL query or into JSON object text.
 */
package cn.belrivel.xcsufeedback.utils;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtils {

    /**
     * Appends the parameters to the URL's query (values encoded); null values are left out.
     */
    public static String paramsConvertUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Keys already in the URL stay, and appending a key that is already there adds a
                // second value instead of replacing the first.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String simpleMapToJsonStr(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
