package com.SuperKotlin.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for PictureViewer's settings (com.github.SuperKotlin:PictureViewer is JitPack-only, not
 * on Maven Central): the pictures to page through, the first one shown and whether the "n/total"
 * label shows. Downloading (needDownload, setDownloadPath) is kept but not offered: the app turns
 * it off.
 */
public class PictureConfig implements Serializable {

    ArrayList<String> list = new ArrayList<>();
    int position;
    boolean showNumber;
    boolean needDownload;
    String downloadPath;

    private PictureConfig() {
    }

    public static class Builder {

        private final PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList<String> list) {
            config.list = list == null ? new ArrayList<>() : list;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean showNumber) {
            config.showNumber = showNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
