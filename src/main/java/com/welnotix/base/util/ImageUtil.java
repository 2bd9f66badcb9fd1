/*
 * Provides image helpers: building remote image URLs with a size suffix, opening the
 * PictureSelector gallery with a fixed configuration, choosing the local path of a picked
 * LocalMedia, and encoding a file or Bitmap as Base64 JPEG. A typical path runs from
 * selectedPicture, whose result comes back under PictureConfig.CHOOSE_REQUEST, through
 * getLocalMediaPath to filePath2Base64 and then bitmap2Base64. The class keeps no mutable state.
 */
package com.welnotix.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图像处理类
 */
public class ImageUtil {

    /**
     * Suffix values meant as the description argument of getImageUrl and getBelriVelImageUrl,
     * appended after ".jpg".
     */
    public static final String W640 = "!640w";
    public static final String HW360 = "!360hw";
    public static final String W360 = "!360w";
    public static final String HW180 = "!180hw";
    public static final String W180 = "!180w";
    public static final String HW120 = "!120hw";
    public static final String W120 = "!120w";
    public static final String W240 = "!240w";
    public static final String HW72 = "!72hw";
    public static final String W480 = "!480w";
    public static final String HW44 = "!44hw";
    public static final String W1080 = "!1080w";
    public static final String W720 = "!720w";

    /**
     * Any key starting with "http", including "https", is treated as a complete URL and returned
     * unchanged.
     */
    private static final String HTTP = "http";
    private static final String SUFFIX = ".jpg";


    /**
     * Relative keys are joined to a fixed host prefix as prefix + str + ".jpg" + description. For
     * example, "a/b" with W360 ends in "a/b.jpg!360w". Null or empty input returns "".
     */
    public static String getImageUrl(String str, String description) {
        if(TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith(HTTP)) {
            return str;
        }

        return "http://pic.images.example/web/" + str + SUFFIX + description;
    }

    /**
     * Follows the same steps as getImageUrl and gives identical output for the same arguments.
     */
    public static String getBelriVelImageUrl(String key,String description){
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        if (key.startsWith(HTTP)) {
            return key;
        }

        return "http://pic.images.example/web/" + key + SUFFIX + description;
    }

    /**
     * 图片选择
     */
    public static void selectedPicture(Activity activity,
                                                  int maxSelectNum,
                                                  boolean isCutPic) {
        // The Activity and Fragment overloads both forward to one builder, which checks the
        // runtime type to choose the matching PictureSelector.create call.
        selectedDefaultPicture(activity, maxSelectNum, isCutPic);
    }

    public static void selectedPicture(Fragment fragment,
                                       int maxSelectNum,
                                       boolean isCutPic) {
        selectedDefaultPicture(fragment, maxSelectNum, isCutPic);
    }

    /**
     * 图片选择基本设置
     */
    private static void selectedDefaultPicture(Object object,
                                               int maxSelectNum,
                                               boolean isCutPic) {
        // Accepts Object so that one body serves both overloads; null returns without opening
        // anything.
        if (object == null) {
            return;
        }
        PictureSelector selector = null;
        if (object instanceof Activity) {
            selector = PictureSelector.create((Activity) object);
        } else if (object instanceof Fragment) {
            selector = PictureSelector.create((Fragment) object);
        }
        // The selector stays null only when the object is neither an Activity nor a Fragment.
        // Otherwise the chain below opens an image-only gallery in single mode when maxSelectNum
        // is 1 and in multiple mode for any other value, including 0. Cropping follows isCutPic,
        // and compression is always requested.
        if (selector == null) {
            return;
        }
        // 打开相册，仅图片
        selector.openGallery(PictureMimeType.ofImage())
                // 最大照片选择
                .maxSelectNum(maxSelectNum)
                // 行数
                .imageSpanCount(3)
                // 单选多选
                .selectionMode(maxSelectNum == 1 ?
                        PictureConfig.SINGLE :
                        PictureConfig.MULTIPLE)
                // 预览图片
                .previewImage(false)
                // 预览视频
                .previewVideo(false)
                // 预览音频
                .enablePreviewAudio(false)
                // 是否开启相机
                .isCamera(true)
                // 保存png格式
                .imageFormat(PictureMimeType.PNG)
                // 缩放动画
                .isZoomAnim(true)
                // 缩放比例
                .sizeMultiplier(0.5f)
                //是否裁剪
                .enableCrop(isCutPic)
                // 是否压缩 true or false
                .compress(true)
                // 长宽
                .glideOverride(200, 200)
                // 1比1裁剪
                .withAspectRatio(1, 1)
                //底部不显示预览
                .hideBottomControls(true)
                //view gif
                .isGif(false)
                //是否开启可拖动裁剪框 true or false
                .freeStyleCropEnabled(false)
                //是否圆形裁剪
                .circleDimmedLayer(false)
                .showCropFrame(true)
                //是否显示裁剪网格
                .showCropGrid(true)
                //声音
                .openClickSound(false)
                //已选视频或照片
                .selectionMedia(null)
                .previewEggs(true)
                //裁剪压缩质量
                .cropCompressQuality(90)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                //同步和异步回调
                .synOrAsy(false)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 获取选中图片的本地路径，优先压缩图，其次裁剪图
     */
    public static String getLocalMediaPath(LocalMedia media) {
        // Prefers the compressed path, then the cropped path, then the original path, and returns
        // null for null media.
        if (media == null) {
            return null;
        }
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else if (media.isCut()) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    /**
     * 图片文件 转 Base64
     */
    public static String filePath2Base64(String filePath, @IntRange(from = 0, to = 100) int quality) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and bitmap2Base64
        // then returns null.
        return bitmap2Base64(BitmapFactory.decodeFile(filePath), quality);
    }

    /**
     * Bitmap 转 Base64，转换后回收 Bitmap
     */
    public static String bitmap2Base64(Bitmap bitmap, @IntRange(from = 0, to = 100) int quality) {
        // Null or already recycled bitmaps return null at once, because compressing a recycled
        // bitmap fails.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality runs from 0 to 100 for JPEG. NO_WRAP keeps the Base64 output on a single
            // line with no inserted newlines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] bitmapBytes = baos.toByteArray();
            result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            // The caller's bitmap is recycled only after encoding succeeds, so the caller must not
            // draw it afterwards. If compression throws, the bitmap stays unrecycled and the
            // method returns null.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream releases nothing, but the close sits in finally so
            // every path runs it.
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
