/*
 * An insertion-ordered map of request parameters, which httpGet iterates to build its query string
 * in the order entries were added; it can also render itself as JSON or as key=value text.
 */
package com.drameza.android.http;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestParam extends LinkedHashMap<String, Object> {

    public RequestParam() {
        // do nothing
    }

    public RequestParam(Map<String, Object> map) {
        super(map);
    }

    public JSONObject toJson() {
        return new JSONObject(this);
    }

    /**
     * ex: RequestParam requestParam = new RequestParam().put("key", "value").put("key1", "value1")
     */
    public RequestParam put(String key, String value) {
        // Returns this so calls can be chained, unlike the map's own put, which returns the
        // previous value.
        super.put(key, value);
        return this;
    }

    public String builder() {
        StringBuilder result = new StringBuilder();

        Iterator<String> keyIterator = keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // Values are appended unencoded, so a null value appears as the text null.
            result.append(key).append("=").append(get(key));

            if (keyIterator.hasNext()) {
                result.append("&");
            }
        }
        return result.toString();
    }

}
