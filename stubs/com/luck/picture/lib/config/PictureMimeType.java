// Stand-in for the PictureSelector library (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib.config;

/**
 * Media kinds. This stand-in picks images only.
 */
public final class PictureMimeType {

    /** All media kinds (the value is passed to openGallery). */
    public static int ofAll() {
        return 0;
    }

    /** Images only (the value is passed to openGallery). */
    public static int ofImage() {
        return 1;
    }

    /** 1 = image. Every item of this stand-in is an image, including items with no type (null). */
    public static int pictureToVideo(String pictureType) {
        return 1;
    }
}
