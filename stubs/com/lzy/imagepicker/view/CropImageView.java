package com.lzy.imagepicker.view;

/**
 * Stand-in for ImagePicker's crop view (com.lzy.widget:imagepicker is not served on Maven Central):
 * only the shape setting that the app passes to ImagePicker.setStyle. The app turns cropping off.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
