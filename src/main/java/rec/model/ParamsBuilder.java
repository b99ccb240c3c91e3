/*
 * Collects request parameters as string pairs in one HashMap, turning each numeric, boolean or
 * File value into text. Every add returns the builder so calls can chain, and build or
 * buildWithPager then hands back that same map, not a copy.
 */
package rec.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {
    public static final String OFFSET = "offset";
    public static final String LIMIT = "limit";
    public static final int DEFAULT_LIMIT = 20;

    private Map<String, String> mParams;
    private static final String SIGN = "sign";
    private static final String TIME = "timestamp";
    private static final String VERSION = "v";

    public ParamsBuilder() {
        mParams = new HashMap<>();
    }

    /**
     * A repeated key replaces its earlier value, because HashMap.put overwrites.
     */
    public ParamsBuilder add(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public ParamsBuilder add(String key, double value) {
        mParams.put(key, Double.toString(value));
        return this;
    }

    public ParamsBuilder add(String key, boolean value) {
        mParams.put(key, Boolean.toString(value));
        return this;
    }

    public ParamsBuilder add(String key, float value) {
        mParams.put(key, Float.toString(value));
        return this;
    }

    public ParamsBuilder add(String key, long value) {
        mParams.put(key, Long.toString(value));
        return this;
    }

    public ParamsBuilder add(String key, int value) {
        mParams.put(key, Integer.toString(value));
        return this;
    }

    /**
     * Only the file's name is stored, not its path or contents.
     */
    public ParamsBuilder add(String key, File file) {
        mParams.put(key, file.getName());
        return this;
    }

    /**
     * The returned map is the builder's own field, so later add calls still change it.
     */
    public Map<String, String> build(){
        return mParams;
    }

    /**
     * 常用的分页参数，limit，offset
     * @param pageCount 页码
     */
    public  Map<String, String> buildWithPager(int pageCount){
        // Offset is pageCount times 20, so pages count from zero: page 0 gives offset 0 and page 2
        // gives offset 40. Both puts overwrite any limit or offset added earlier.
        add(LIMIT, DEFAULT_LIMIT);
        add(OFFSET,pageCount*DEFAULT_LIMIT);
        return mParams;
    }

}
