// Part of the stand-in for the small JSON parser the code calls through com.facebook.appevents.m_2 (its
// library is not served here): a parsed JSON array; elements holds its values in order (null for a JSON
// null).
package jsonparse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArrayNode extends JsonNode {
    public final List<JsonNode> elements;

    ArrayNode(List<JsonNode> elements) {
        super(null);
        this.elements = Collections.unmodifiableList(new ArrayList<>(elements));
    }

    @Override
    public ArrayNode asArray() {
        return this;
    }

    /** The value at index (null for a JSON null); throws IndexOutOfBoundsException outside the array. */
    public JsonNode get(int index) {
        return elements.get(index);
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
