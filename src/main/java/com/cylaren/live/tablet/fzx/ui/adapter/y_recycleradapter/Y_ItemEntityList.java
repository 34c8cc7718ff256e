/*
 * Backs a multi-type list with two parallel lists: addItem appends to both, so position i in
 * layoutIds matches position i in items. Binders are stored per layout id in a SparseArray, so one
 * binder serves every item with that layout. Adding a binder again for the same id replaces the
 * old one. The add methods return this so calls can be chained.
 */
package com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a multi-type list: each item keeps its layout id and data; binders are kept per layout id.
 */
public class Y_ItemEntityList {

    private final List<Integer> layoutIds = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final SparseArray<Y_OnBind> onBinds = new SparseArray<>();

    public Y_ItemEntityList addItem(int layoutId, Object data) {
        layoutIds.add(layoutId);
        items.add(data);
        return this;
    }

    public Y_ItemEntityList addOnBind(int layoutId, Y_OnBind onBind) {
        onBinds.put(layoutId, onBind);
        return this;
    }

    public int getItemCount() {
        return items.size();
    }

    public Object getItemData(int position) {
        return items.get(position);
    }

    public int getItemLayoutId(int position) {
        return layoutIds.get(position);
    }

    public Y_OnBind getOnBind(int position) {
        // Returns null when no binder was registered for the item's layout id.
        return onBinds.get(layoutIds.get(position));
    }

    public List<Object> getItems() {
        // The live list, not a copy. Adding or removing through it directly would put it out of
        // step with layoutIds.
        return items;
    }
}
