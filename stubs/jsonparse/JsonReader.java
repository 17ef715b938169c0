// Part of the stand-in for the small JSON parser the code calls through com.facebook.appevents.m_2 (its
// library is not served here): reads a JSON text with org.json (part of Android) into JsonNode values.
package jsonparse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public final class JsonReader {
    private JsonReader() {
    }

    /**
     * The value a whole JSON text holds (null for a JSON null); throws IllegalArgumentException if the text is
     * not JSON.
     */
    public static JsonNode parse(String text) {
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                throw new IllegalArgumentException("Text after the JSON value");
            }
            return wrap(value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not JSON: " + e.getMessage(), e);
        }
    }

    private static JsonNode wrap(Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<JsonNode> elements = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                elements.add(wrap(array.opt(i)));
            }
            return new ArrayNode(elements);
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return new JsonNode(value);
    }
}
