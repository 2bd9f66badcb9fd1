/*
 * Resolves color, string and dimension resource ids to values through the application object from
 * BaseApplication.getInstance(), so callers need no Context of their own.
 */
package com.welnotix.base.util;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.welnotix.base.base.BaseApplication;

/**
 * @ClassName: ContextCompatUtil
 * @Description: 兼容Context工具类
 */
public class ContextCompatUtil {

    /**
     * Returns a reference color.
     */
    public static int getColor(@ColorRes int pColorRid) {
        // ContextCompat.getColor uses the platform lookup suited to the running API level.
        return ContextCompat.getColor(BaseApplication.getInstance(), pColorRid);
    }

    /**
     * Returns a reference string.
     */
    public static String getText(@StringRes int pTextRid) {
        // getText may return styled text, and toString drops any spans.
        return BaseApplication.getInstance().getText(pTextRid).toString();
    }

    /**
     * Returns a reference dimen.
     */
    public static int getDimen(@DimenRes int pDimenRid) {
        // getDimension returns pixels as a float, and the cast truncates them; for example, 10.7f
        // becomes 10.
        return (int) BaseApplication.getInstance().getResources().getDimension(pDimenRid);
    }

}
