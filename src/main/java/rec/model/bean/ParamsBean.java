/*
 * Holds the online parameters as a single map from string names to string values.
 */
package rec.model.bean;

import java.util.HashMap;

/**
 * 在线参数: {"params": {"name": "value", ...}}.
 */
public class ParamsBean {
    private HashMap<String, String> params;

    public HashMap<String, String> getParams() {
        return params;
    }
}
