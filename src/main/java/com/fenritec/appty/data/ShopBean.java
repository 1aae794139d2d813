/*
 * Holds one product for Java serialization and Gson, with every field a String that starts as "".
 * Even prices, amounts and sales are text. Comparisons on them are therefore string comparisons:
 * SearchShopActivity's test against "0" would not match "0.00". A JSON key that is present with a
 * null value makes Gson set the field to null; only absent keys keep "".
 */
package com.fenritec.appty.data;

import java.io.Serializable;

/**
 * One product of the API's product lists, filled by Gson. Fields missing from the JSON keep their
 * empty-string defaults, so callers may read and split them without null checks.
 */
public class ShopBean implements Serializable {

    /**
     * Setters do no null check, so passing null replaces the "" default.
     */
    private String pict_url = "";
    private String title = "";
    // price after the coupon
    private String quanhou_jiage = "";
    // original price
    private String size = "";
    // coupon amount
    private String coupon_info_money = "";
    // monthly sales
    private String volume = "";
    /**
     * Kept as the raw JSON text; nothing here parses it as a date.
     */
    private String coupon_end_time = "";
    // "0" Taobao, otherwise Tmall
    private String user_type = "";
    // short description
    private String jianjie = "";
    private String shop_title = "";
    // image urls separated by "|"
    private String small_images = "";
    /**
     * An id kept as text, with no numeric handling.
     */
    private String tao_id = "";
    /**
     * Unlike the other fields this name is camelCase; Gson matches names exactly, so the JSON key
     * must be "shopIcon".
     */
    private String shopIcon = "";
    // description image urls separated by "|", each without its scheme
    private String pcDescContent = "";

    /**
     * Gson builds instances through this no-argument constructor, so the "" initializers run
     * before it fills fields.
     */
    public ShopBean() {
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuanhou_jiage() {
        return quanhou_jiage;
    }

    public void setQuanhou_jiage(String quanhou_jiage) {
        this.quanhou_jiage = quanhou_jiage;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCoupon_info_money() {
        return coupon_info_money;
    }

    public void setCoupon_info_money(String coupon_info_money) {
        this.coupon_info_money = coupon_info_money;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getSmall_images() {
        return small_images;
    }

    public void setSmall_images(String small_images) {
        this.small_images = small_images;
    }

    public String getTao_id() {
        return tao_id;
    }

    public void setTao_id(String tao_id) {
        this.tao_id = tao_id;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getPcDescContent() {
        return pcDescContent;
    }

    public void setPcDescContent(String pcDescContent) {
        this.pcDescContent = pcDescContent;
    }
}
