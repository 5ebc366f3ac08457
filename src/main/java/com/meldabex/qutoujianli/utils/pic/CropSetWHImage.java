package com.meldabex.qutoujianli.utils.pic;

/**
 * CropImage to the caller's own width and height.
 */
public class CropSetWHImage extends CropImage {
}
