/*
 * Holds the suggested search words and the placeholder text; getHotWords reads the hot_words
 * field.
 */
package com.evsato.android.module.function.network.bean.search;

import java.util.List;

/**
 * The same body as HotWordBean: {"hot_words": [...], "placeholder": "..."}.
 */
public class HotWords {
    private List<String> hot_words;

    private String placeholder;

    public List<String> getHotWords() {
        return hot_words;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
