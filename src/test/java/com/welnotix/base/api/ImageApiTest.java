package com.welnotix.base.api;

import static org.junit.Assert.assertEquals;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.ImageUploadResponse;
import com.welnotix.base.http.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageApiTest {

    @Test
    public void emptyPictureIsRefusedWithoutARequest() {
        final List<String> results = new ArrayList<>();
        ImageApi.uploadImageWithBase64("", new BaseSubscriber<ImageUploadResponse>() {
            @Override
            public void onSuccess(ImageUploadResponse response) {
                results.add("success");
            }

            @Override
            public void onFailed(int what, String error) {
                results.add(what + ":" + error);
            }
        });
        assertEquals(List.of("-5004:图片异常，请重新选择"), results);
    }
}
