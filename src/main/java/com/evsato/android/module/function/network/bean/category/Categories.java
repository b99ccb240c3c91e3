/*
 * Wraps the category list that CategoryRequest.productTree receives.
 */
package com.evsato.android.module.function.network.bean.category;

import java.util.List;

public class Categories {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
