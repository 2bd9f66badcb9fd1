/*
 * Lint-only check limiting int arguments to the three PayType values; SOURCE retention means other
 * ints still compile and reach switch defaults.
 */
package com.brisafen.payadapter.support.annotation;

import androidx.annotation.IntDef;

import com.brisafen.payadapter.support.PayType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({PayType.TYPE_HUAWEI, PayType.TYPE_ALIPAY, PayType.TYPE_WECHAT})
@Retention(RetentionPolicy.SOURCE)
public @interface PayPlatformType {
}
