package cn.belrivel.jiachangcai.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class SchemeUtil {

    /**
     * 跳转
     * @param url 链接
     */
    public static void jumpToActivity(String url, Context context) {
        // Empty, null or non-belrivel: links are ignored; all parse errors are caught and printed.
        if(!TextUtils.isEmpty(url)) {
            //组件跳转
            try {
                if(!url.startsWith("belrivel:")) return;
                String urlBody = url.replaceFirst("belrivel://", "");
                String prefixUrl = urlBody.split("\\u003F")[0];
                String params = urlBody.replaceFirst(prefixUrl, "").replaceFirst("\\u003F", "");
                String[] paramList = params.split("&");
                Map<String, String> paramsMap = new HashMap<String, String>();
                for(int i=0;i<paramList.length;i++) {
                    if(!paramList[i].contains("=")) continue;
                    String[] paramSingle = paramList[i].split("=");
                    // Pairs with an empty value or extra "=" are skipped; a later duplicate key
                    // overwrites an earlier one.
                    if(paramSingle.length !=2) continue;
                    String paramsKey = paramSingle[0];
                    String paramsValue = paramSingle[1];
                    paramsMap.put(paramsKey, paramsValue);
                }
                // Every belrivel link opens a recipe detail, whatever the path; the id is null when
                // absent.
                RecipeDetailActivity.start(context, paramsMap.get("id"), "Scheme跳转");
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }



}
