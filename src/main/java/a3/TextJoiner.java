package a3;

/**
 * Small text helper used by DetailsFragment to wrap a phonetic in brackets.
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
}
