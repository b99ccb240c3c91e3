/*
 * Holds one product of a list: id, name, price as text, cover image and favourites count. The
 * selected flag defaults to false and changes through setIsSelected; the setter's name differs
 * from the isSelected getter.
 */
package com.evsato.android.module.function.network.bean.category;

/**
 * 单品 in a list; selected is the local edit-mode choice, not sent by the server.
 */
public class Item {
    private String id;

    private String name;

    private String price;

    private String cover_image_url;

    private int favorites_count;

    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public int getFavorites_count() {
        return favorites_count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
