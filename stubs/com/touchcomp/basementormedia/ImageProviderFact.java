/*
 * Stand-in for the application's icon provider, which is not available: every icon is a blank
 * (transparent) 16x16 placeholder image.
 */
package com.touchcomp.basementormedia;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageProviderFact {

    private static final ImageProviderFact INSTANCE = new ImageProviderFact();

    public static ImageProviderFact get() {
        return INSTANCE;
    }

    private Image blank() {
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    public Image getImageCancel() {
        return blank();
    }

    public Image getImageCancelL() {
        return blank();
    }

    public Image getImageCheck() {
        return blank();
    }

    public Image getImageCloneL() {
        return blank();
    }

    public Image getImageDelete() {
        return blank();
    }

    public Image getImageDeleteL() {
        return blank();
    }

    public Image getImageEditL() {
        return blank();
    }

    public Image getImageFind() {
        return blank();
    }

    public Image getImageFirstL() {
        return blank();
    }

    public Image getImageLastL() {
        return blank();
    }

    public Image getImageNew() {
        return blank();
    }

    public Image getImageNewL() {
        return blank();
    }

    public Image getImageNext() {
        return blank();
    }

    public Image getImageNextL() {
        return blank();
    }

    public Image getImagePrior() {
        return blank();
    }

    public Image getImagePriorL() {
        return blank();
    }

    public Image getImageSaveL() {
        return blank();
    }
}
