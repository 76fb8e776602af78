/*
 * Keeps the OssService passed to its constructor and has no other members.
 */
package com.dradatia.upload;

/**
 * 图片上传服务，通过 OssService 上传。
 */
public class ImageService {

    private OssService ossService;

    public ImageService(OssService ossService) {
        this.ossService = ossService;
    }
}
