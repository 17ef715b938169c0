package textutil;

/**
 * Small text helpers used by SearchResultList, and by DetailsFragment to wrap a phonetic in brackets.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    /**
     * Appends text and then suffix to the given builder and returns the whole built string, e.g.
     * join(new StringBuilder("["), "ab", "]") gives "[ab]".
     */
    public static String join(StringBuilder builder, String text, String suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns text without its last n characters, keeping the part from index from on (0 keeps the
     * whole start). When n is not smaller than what is kept, the result is "".
     */
    public static String dropLast(String text, int n, int from) {
        int end = text.length() - n;
        if (end <= from) {
            return "";
        }
        return text.substring(from, end);
    }
}
