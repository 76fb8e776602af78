/*
 * Holds one set of settings from the server: agreement and help texts, contact and about text, a
 * share address, a per-park price and timestamps. It has only plain fields with getters and
 * setters. Because it implements Serializable, it can travel as an Intent or Bundle extra or be
 * written with Java serialization.
 */
package com.dradatia.bean;

import java.io.Serializable;

/**
 * desc:存储后台配置信息
 */
public class ConfigBean implements Serializable {

    private String setMealPurchaseAgreement;//停车服务协议
    private int id;//配置id
    private String contactUs;//联系我们
    /**
     * Kept as an int, so it holds whole units only and cannot store a fractional price.
     */
    private int parkPrice;//单个停车场价格
    private String aboutUs;//关于我们
    private String shareUrl;//分享地址
    private String guideUse;//使用教程
    private String registAgreement;//注册协议
    /**
     * Unlike the two fields below, this is a primitive long, so it reads 0 when never set.
     */
    private long createdTime;
    /**
     * Typed Object, so a reader must check the type and cast whatever was stored. It is null until
     * set, and the same holds for deletedTime.
     */
    private Object updatedTime;
    private Object deletedTime;

    public String getSetMealPurchaseAgreement() {
        return setMealPurchaseAgreement;
    }

    public void setSetMealPurchaseAgreement(String setMealPurchaseAgreement) {
        this.setMealPurchaseAgreement = setMealPurchaseAgreement;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    public int getParkPrice() {
        return parkPrice;
    }

    public void setParkPrice(int parkPrice) {
        this.parkPrice = parkPrice;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGuideUse() {
        return guideUse;
    }

    public void setGuideUse(String guideUse) {
        this.guideUse = guideUse;
    }

    public String getRegistAgreement() {
        return registAgreement;
    }

    public void setRegistAgreement(String registAgreement) {
        this.registAgreement = registAgreement;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public Object getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Object updatedTime) {
        this.updatedTime = updatedTime;
    }

    public Object getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(Object deletedTime) {
        this.deletedTime = deletedTime;
    }
}
