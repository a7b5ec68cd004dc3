package adt;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Collects an ad's tracking parameters and builds them into one ADT string.
 */
public final class AdtBuilder {
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public String build() {
        return new JSONObject(params).toString();
    }
}
