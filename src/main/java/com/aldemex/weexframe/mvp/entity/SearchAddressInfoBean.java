package com.aldemex.weexframe.mvp.entity;

/**
 * A place found by the location search: its title and address, and whether it is the chosen one.
 */
public class SearchAddressInfoBean {

    public String title;
    public String addressName;
    public boolean isChoose;
}
