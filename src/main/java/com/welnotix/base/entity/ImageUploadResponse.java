package com.welnotix.base.entity;

/**
 * 图片上传结果
 */
public class ImageUploadResponse extends BaseResponse {
}
