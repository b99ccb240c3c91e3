/*
 * Parses a JSON object string into a Map through Gson; numeric values come back as Double.
 */
package rec.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtil {

    private final Gson gson = new Gson();

    public Map<String, Object> toMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
