/*
 * Holds one key string, which is package-private and can also be changed through setKey.
 */
package rec.event;

/**
 * key信息
 */
public class KeyHolder {
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public KeyHolder(String key){
        this.key = key;
    }
}
