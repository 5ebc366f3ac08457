package com.meldabex.qutoujianli.utils.pic;

/**
 * 图片选择 for a background: CropImage without a size, so the picture keeps its own.
 */
public class CropSelectImage extends CropImage {
}
