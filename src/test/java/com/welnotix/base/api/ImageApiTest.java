package com.welnotix.base.api;

import static org.junit.Assert.assertEquals;

import cn.belrivel.jiachangcai.AppTestSupport;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.ImageUploadResponse;
import com.welnotix.base.http.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageApiTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /** Uploads as the caller would and returns what it heard, "state:message" or "code:error". */
    private static List<String> upload(String base64) {
        final List<String> results = new ArrayList<>();
        ImageApi.uploadImageWithBase64(base64, new BaseSubscriber<ImageUploadResponse>() {
            @Override
            public void onSuccess(ImageUploadResponse response) {
                results.add(response.getState() + ":" + response.getMessage());
            }

            @Override
            public void onFailed(int what, String error) {
                results.add(what + ":" + error);
            }
        });
        return results;
    }

    @Test
    public void emptyPictureIsRefusedWithoutARequest() {
        // answered at once: no request is made
        assertEquals(List.of("-5004:图片异常，请重新选择"), upload(""));
    }

    @Test
    public void pictureIsUploaded() {
        List<String> results = upload(android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.DEFAULT));
        AppTestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of("0:上传成功"), results);
    }
}
