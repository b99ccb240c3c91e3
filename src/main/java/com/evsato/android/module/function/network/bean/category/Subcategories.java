/*
 * One subcategory of a Category, holding only its id and name.
 */
package com.evsato.android.module.function.network.bean.category;

public class Subcategories {
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
