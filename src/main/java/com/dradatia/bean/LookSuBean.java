/*
 * The appeal text and its image paths; imgList is an ArrayList and is null unless filled.
 */
package com.dradatia.bean;

import java.util.ArrayList;

/**
 * desc:申诉详情
 */
public class LookSuBean {

    private String content;
    private ArrayList<String> imgList;

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }
}
