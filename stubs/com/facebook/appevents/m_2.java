// Stand-in, under the minified name the code uses, for the entry point of a small JSON parser bundled in
// Facebook's SDK (not served here): j(text) parses a JSON text into a value (see jsonparse.JsonReader, which
// hands on to org.json).
package com.facebook.appevents;

import jsonparse.JsonNode;
import jsonparse.JsonReader;

public final class m_2 {
    private m_2() {
    }

    public static JsonNode j(String text) {
        return JsonReader.parse(text);
    }
}
