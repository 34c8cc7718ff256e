package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * Result of adding a course to the shopping cart.
 */
public class AddToCartBean {

    private boolean isexsits;
    /**
     * The element type is Object, so entries carry no cart item type.
     */
    private List<Object> shopcartList;
    private String id;

    public boolean isIsexsits() {
        return isexsits;
    }

    public List<Object> getShopcartList() {
        return shopcartList;
    }

    public String getId() {
        return id;
    }
}
