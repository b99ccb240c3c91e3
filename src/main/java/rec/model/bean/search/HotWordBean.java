/*
 * Holds a list of hot word strings and a placeholder string, built either empty or through the
 * two-argument constructor.
 */
package rec.model.bean.search;

import java.util.List;

/**
 * @Description: 热词
 */
public class HotWordBean {

    /**
     * This field is reached through getHotWords and setHotWords, whose names differ from the field
     * name, and the list is stored as passed rather than copied.
     */
    private List<String> hot_words;
    private String placeholder;

    public HotWordBean() {
    }

    public HotWordBean(List<String> hot_words, String placeholder) {
        this.hot_words = hot_words;
        this.placeholder = placeholder;
    }

    public List<String> getHotWords() {
        return hot_words;
    }

    public void setHotWords(List<String> hot_words) {
        this.hot_words = hot_words;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
