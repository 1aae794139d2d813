package com.ixvovex.model.data;

/**
 * One row of the agreement screens: each field is the text of the TextView tv_&lt;field&gt; of
 * item_xieyi. Fields left unset stay null and show as empty text.
 */
public class ClothesBean {
    /**
     * Each field name matches a tv_ id in item_xieyi. Renaming a field means renaming that id too.
     */
    public String name;
    public String name1;
    public String name2;
    public String name4;
    public String name5;
    public String name7;
    public String name8;
    public String name10;
    public String name11;
    public String name13;
    public String name14;
    public String name15;
    public String name16;
    public String name17;
    public String name18;
    public String name19;
    public String name20;
    public String name21;
}
