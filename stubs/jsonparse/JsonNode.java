// Part of the stand-in for the small JSON parser the code calls through com.facebook.appevents.m_2 (its
// library is not served here): one parsed JSON value. Arrays are ArrayNode; other values keep what org.json
// read (String, Number, Boolean or org.json.JSONObject). A JSON null is read as Java null.
package jsonparse;

public class JsonNode {
    final Object value;

    JsonNode(Object value) {
        this.value = value;
    }

    /** This value as an array; throws UnsupportedOperationException if it is not one. */
    public ArrayNode asArray() {
        throw new UnsupportedOperationException("Not an array: " + this);
    }

    /** This value as a string; throws UnsupportedOperationException if it is not one. */
    public String asString() {
        if (value instanceof String) {
            return (String) value;
        }
        throw new UnsupportedOperationException("Not a string: " + this);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
