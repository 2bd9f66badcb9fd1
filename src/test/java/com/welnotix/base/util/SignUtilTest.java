/*
 * Checks SignUtil's request signature: the MD5 of the params joined as key=value in key order,
 * with salt and timestamp added and empty values left out.
 */
package com.welnotix.base.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.welnotix.base.base.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SignUtilTest {

    @Test
    public void signIsMd5OfSortedParamsAndSkipsEmptyValues() {
        String expected = MD5Util.md5("mobile=13800000000&salt=YOUR_SIGN_SALT&t=1700000000");
        assertEquals(expected, SignUtil.signVerificationCode("13800000000", "1700000000"));
        // Pins MD5Util to the standard MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));

        Map<String, String> withEmpty = new HashMap<>();
        withEmpty.put("mobile", "13800000000");
        // A fresh empty String object, so the skip must compare content, not identity.
        withEmpty.put("nick", new String(""));
        assertEquals(expected, SignUtil.sign(withEmpty, "1700000000"));

        Map<String, String> emptyFirst = new HashMap<>();
        // An empty value that sorts first must leave no stray separator.
        emptyFirst.put("avatar", "");
        emptyFirst.put("mobile", "13800000000");
        assertEquals(expected, SignUtil.sign(emptyFirst, "1700000000"));
    }
}
