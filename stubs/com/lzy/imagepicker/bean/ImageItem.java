package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for ImagePicker's picture item (com.lzy.widget:imagepicker is not served on Maven
 * Central): the path of a picked picture file, handed between the screens in Intent extras.
 */
public class ImageItem implements Serializable {

    public String path;
}
