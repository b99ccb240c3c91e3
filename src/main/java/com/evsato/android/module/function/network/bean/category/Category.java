/*
 * One category of the product tree: id, name, icon URL and its subcategories, each of which holds
 * just an id and a name.
 */
package com.evsato.android.module.function.network.bean.category;

import java.util.List;

public class Category {
    private String id;

    private String name;

    private String icon_url;

    private List<Subcategories> subcategories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public List<Subcategories> getSubcategories() {
        return subcategories;
    }
}
