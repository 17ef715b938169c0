/*
 * Holds one dictionary search hit as a record of an id, a display word, pinyin, a translation, a
 * count, the cht and chs strings and a score, with one constructor for each set of those fields
 * that callers supply. Alongside the record sit static text helpers. getPinyinSound splits a
 * space-separated pinyin string into syllables and hands each one to getPinyinTone, which reads a
 * trailing tone digit and puts the matching tone mark on one vowel letter. removeAccents strips
 * diacritics. The instance methods getPinyinSound and getRemovedDisplayWord run those helpers on
 * the stored pinyin and display word on every call, so no converted text is kept.
 */
package com.drabetia.dictionary.turkish;

import textutil.TextJoiner;
import java.text.Normalizer;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Every field except score is final, and no method writes a field after construction, so an
 * instance does not change once built. Each constructor fills the fields it is not given with ""
 * or zero, so callers never see null here unless they pass null in.
 */
public final class SearchResultList {
    /**
     * Set from an argument only by the constructor whose last parameter is ignored; every other
     * constructor stores "" here.
     */
    private final String chs;
    /**
     * Like chs, this takes an argument only in the constructor with the ignored last parameter and
     * is "" everywhere else.
     */
    private final String cht;
    /**
     * Taken from an argument only by the first constructor (id, displayWord, pinyin, translate,
     * count); every other constructor stores 0.
     */
    private final int count;
    /**
     * Empty only when the instance was built through the cht/chs constructor, which sets it to "".
     * getRemovedDisplayWord derives its result from this value.
     */
    private final String displayWord;
    /**
     * Stays 0 only when the displayWord-only constructor is used; every other constructor takes it
     * as an argument.
     */
    private final int id;
    /**
     * Expected as numbered syllables separated by spaces, the form getPinyinSound converts.
     * Constructors without a pinyin argument store "", for which getPinyinSound returns "".
     */
    private final String pinyin;
    /**
     * The only non-final field. It is assigned only by the (id, displayWord, score) constructor;
     * every other constructor leaves the default 0.0.
     */
    private double score;
    /**
     * Holds "" when built by the displayWord-only, (id, displayWord), (id, displayWord, score) or
     * cht/chs constructors.
     */
    private final String translate;

    /**
     * The only constructor that stores a count. cht and chs become "", and score keeps its default
     * 0.0.
     */
    public SearchResultList(int id, String displayWord, String pinyin, String translate, int count) {
        this.cht = "";
        this.chs = "";
        this.translate = translate;
        this.displayWord = displayWord;
        this.id = id;
        this.count = count;
        this.pinyin = pinyin;
    }

    /**
     * Builds the tone-marked form of a whole pinyin string one syllable at a time. StringTokenizer
     * skips runs of delimiters, so "ni3  hao3 " yields two tokens, and the result has exactly one
     * space between converted syllables and none at either end. Empty or all-space input returns
     * "" because the loop never runs. A null argument makes the StringTokenizer constructor throw
     * NullPointerException.
     */
    public static String getPinyinSound(String pinyin) {
        // Only the space character is a delimiter. Tabs or other whitespace stay inside a token
        // and reach getPinyinTone as part of the syllable, where only the last character is read
        // as the tone.
        StringTokenizer st = new StringTokenizer(pinyin, " ");
        String str = "";
        // The flag lets the first token replace the empty str instead of being appended, so the
        // result never starts with a separator.
        boolean first = true;
        while (st.hasMoreTokens()) {
            if (first) {
                // Tokens from StringTokenizer are never empty, so getPinyinTone can always read a
                // last character here.
                str = getPinyinTone(st.nextToken());
                first = false;
            } else {
                // Example: for "ni3 hao3", the first pass sets str to the converted "ni3" with its
                // i marked. The second pass appends one space and the converted "hao3" with its a
                // marked. Each syllable carries its own tone mark.
                str = str + ' ' + getPinyinTone(st.nextToken());
            }
        }
        // A token with no tone digit passes through unchanged, so mixed input such as "ni3 ma"
        // keeps "ma" as written.
        return str;
    }

    // Turns a numbered pinyin syllable (tone digit as last character) into its tone-marked form.
    private static String getPinyinTone(String word) {
        // Dispatches on the final character only. Digits 1 to 4 select four parallel branches with
        // the same rule chain, differing only in which marked letters they substitute; 5 and any
        // other character are handled separately. Because getPinyinSound never passes an empty
        // token, charAt(-1) is not reached from there. A direct call with "" would throw
        // StringIndexOutOfBoundsException.
        switch (word.charAt(word.length() - 1)) {
            // In each of the four numbered branches, the ü spellings are tested first, then finals
            // that span several letters in a fixed order, then single vowels. Within each group a
            // lowercase test comes before its capitalized twin. The first test that matches
            // returns at once, so the order of the tests decides which vowel is marked.
            case '1':
                {
                    // py is the word after TextJoiner.dropLast(word, 1, 0). The substring and
                    // endsWith tests below are written for a syllable whose tone digit is already
                    // gone; for example, endsWith("u:") only matches if the digit no longer
                    // follows the colon.
                    String py = TextJoiner.dropLast(word, 1, 0);
                    // "u:" spells ü in this input. When a syllable ends with "u:e", one substring
                    // replace turns the u: pair into plain ü and puts the tone mark on the e.
                    if (py.endsWith("u:e")) {
                        return py.replace("u:e", "\u00fc\u0113");
                    }
                    // For a syllable ending "u:", such as "lu:", every lowercase u in py becomes
                    // the tone-marked ü. dropLast is then applied to the replaced text, whose last
                    // character is the colon.
                    if (py.endsWith("u:")) {
                        return TextJoiner.dropLast(py.replace('u', '\u01d6'), 1, 0);
                    }
                    // Capital form of the previous rule. endsWith is case-sensitive, so "U:" never
                    // matches the lowercase test, and only capital U letters are replaced here.
                    if (py.endsWith("U:")) {
                        return TextJoiner.dropLast(py.replace('U', '\u01d5'), 1, 0);
                    }
                    // A syllable containing "iong" or "Iong" skips every inner test and reaches
                    // the last return of this branch, which marks o: "xiong" gets its o marked.
                    // Note that String.replace(char, char) swaps every occurrence of that letter
                    // in py, not only one.
                    if (py.indexOf("iong") == -1 && py.indexOf("Iong") == -1) {
                        // "iang" and "uang" (and their capitals) skip to the second-to-last
                        // return, which marks a: "guang" and "liang" both get the a marked.
                        if (py.indexOf("iang") == -1 && py.indexOf("Iang") == -1 && py.indexOf("uang") == -1
                                && py.indexOf("Uang") == -1) {
                            // With those longer finals ruled out, "ong", "ing" and "eng" each mark
                            // their own vowel: "cong" gets o, "xing" gets i, "feng" gets e.
                            if (py.indexOf("ong") != -1) {
                                return py.replace('o', '\u014d');
                            }
                            // A capitalized twin replaces only the capital letter. For example,
                            // "Ong" at the start of a syllable gets its O marked and leaves any
                            // lowercase o alone.
                            if (py.indexOf("Ong") != -1) {
                                return py.replace('O', '\u014c');
                            }
                            if (py.indexOf("ing") != -1) {
                                return py.replace('i', '\u012b');
                            }
                            if (py.indexOf("Ing") != -1) {
                                return py.replace('I', '\u012a');
                            }
                            if (py.indexOf("eng") != -1) {
                                return py.replace('e', '\u0113');
                            }
                            if (py.indexOf("Eng") != -1) {
                                return py.replace('E', '\u0112');
                            }
                            // If any of ang, iao, ian, uai, uan or their capital forms is present,
                            // the condition fails and control drops to the return after this
                            // block, which marks a: "tian", "bang" and "kuai" all get the a.
                            // Capitalized forms such as "Ian" still mark the lowercase a inside
                            // them.
                            if (py.indexOf("ang") == -1 && py.indexOf("iao") == -1 && py.indexOf("Iao") == -1
                                    && py.indexOf("ian") == -1 && py.indexOf("Ian") == -1 && py.indexOf("uai") == -1
                                    && py.indexOf("Uai") == -1 && py.indexOf("uan") == -1 && py.indexOf("Uan") == -1) {
                                // "Ang" is reached only when no lowercase "ang" is present, so the
                                // capital A is the letter to mark.
                                if (py.indexOf("Ang") != -1) {
                                    return py.replace('A', '\u0100');
                                }
                                // "iu", "Iu" and "un" fail this condition and fall to the return
                                // that marks u: "liu" and "dun" both get the u marked.
                                if (py.indexOf("iu") == -1 && py.indexOf("Iu") == -1 && py.indexOf("un") == -1) {
                                    // Capital "Un" comes only after lowercase "un" has been ruled
                                    // out, and it marks the capital U.
                                    if (py.indexOf("Un") != -1) {
                                        return py.replace('U', '\u016a');
                                    }
                                    // The ou, uo and io families fall to the return that marks o:
                                    // "gou", "duo" and "Guo" all get the lowercase o marked.
                                    if (py.indexOf("ou") == -1 && py.indexOf("uo") == -1 && py.indexOf("Uo") == -1
                                            && py.indexOf("io") == -1 && py.indexOf("Io") == -1) {
                                        // "Ou" starts a syllable with capital O, which is the
                                        // letter marked.
                                        if (py.indexOf("Ou") != -1) {
                                            return py.replace('O', '\u014c');
                                        }
                                        // "in", "ui" and "Ui" fall to the return that marks i:
                                        // "xin" and "gui" both get the i.
                                        if (py.indexOf("in") == -1 && py.indexOf("ui") == -1 && py.indexOf("Ui") == -1) {
                                            // Capital "In" at the start of a syllable marks the
                                            // capital I.
                                            if (py.indexOf("In") != -1) {
                                                return py.replace('I', '\u012a');
                                            }
                                            // ei, en, er, ie, ue and the Ie/Ue capitals fall to
                                            // the return that marks e: "bei", "xie" and "yue" all
                                            // get the e marked.
                                            if (py.indexOf("ei") == -1 && py.indexOf("en") == -1
                                                    && py.indexOf("er") == -1 && py.indexOf("er") == -1
                                                    && py.indexOf("ie") == -1 && py.indexOf("ue") == -1
                                                    && py.indexOf("Ie") == -1 && py.indexOf("Ue") == -1) {
                                                // Syllables that begin with Ei, En or Er mark the
                                                // capital E.
                                                if (py.indexOf("Ei") == -1 && py.indexOf("En") == -1
                                                        && py.indexOf("Er") == -1 && py.indexOf("Er") == -1) {
                                                    // ai, ao, an, ia, ua and the Ia/Ua capitals fall to
                                                    // the return that marks a: "gao", "jia", "hua" and
                                                    // "lan" all get the a.
                                                    if (py.indexOf("ai") == -1 && py.indexOf("ao") == -1
                                                            && py.indexOf("an") == -1 && py.indexOf("ia") == -1
                                                            && py.indexOf("ua") == -1 && py.indexOf("Ia") == -1
                                                            && py.indexOf("Ua") == -1) {
                                                        // Syllables that begin with Ai, Ao or An mark the
                                                        // capital A.
                                                        if (py.indexOf("Ai") == -1 && py.indexOf("Ao") == -1
                                                                && py.indexOf("An") == -1) {
                                                            // By this point every multi-letter combination
                                                            // tested above is ruled out. The first letter
                                                            // present in the order u, U, o, O, i, I, e, E, a, A
                                                            // gets the mark: "lu" marks u, "shi" marks i, "ma"
                                                            // marks a.
                                                            if (py.indexOf("u") != -1) {
                                                                return py.replace('u', '\u016b');
                                                            }
                                                            if (py.indexOf("U") != -1) {
                                                                return py.replace('U', '\u016a');
                                                            }
                                                            if (py.indexOf("o") != -1) {
                                                                return py.replace('o', '\u014d');
                                                            }
                                                            if (py.indexOf("O") != -1) {
                                                                return py.replace('O', '\u014c');
                                                            }
                                                            if (py.indexOf("i") != -1) {
                                                                return py.replace('i', '\u012b');
                                                            }
                                                            if (py.indexOf("I") != -1) {
                                                                return py.replace('I', '\u012a');
                                                            }
                                                            if (py.indexOf("e") != -1) {
                                                                return py.replace('e', '\u0113');
                                                            }
                                                            if (py.indexOf("E") != -1) {
                                                                return py.replace('E', '\u0112');
                                                            }
                                                            if (py.indexOf("a") != -1) {
                                                                return py.replace('a', '\u0101');
                                                            }
                                                            // A syllable with no vowel letter, such as "m",
                                                            // comes back as py with no mark.
                                                            return py.indexOf("A") != -1 ? py.replace('A', '\u0100')
                                                                    : py;
                                                        }
                                                        // Reached from the "Ai", "Ao", "An" test above.
                                                        return py.replace('A', '\u0100');
                                                    }
                                                    return py.replace('a', '\u0101');
                                                }
                                                return py.replace('E', '\u0112');
                                            }
                                            return py.replace('e', '\u0113');
                                        }
                                        return py.replace('i', '\u012b');
                                    }
                                    return py.replace('o', '\u014d');
                                }
                                return py.replace('u', '\u016b');
                            }
                            return py.replace('a', '\u0101');
                        }
                        return py.replace('a', '\u0101');
                    }
                    // Reached for any syllable containing "iong" or "Iong".
                    return py.replace('o', '\u014d');
                }
            // Tone 2 runs the same tests in the same order as tone 1, and only the substituted
            // marked letters differ. A change to the rule chain has to be repeated in all four
            // numbered branches to keep them in step.
            case '2':
                {
                    // Same trimming of the tone digit as in the tone 1 branch.
                    String py = TextJoiner.dropLast(word, 1, 0);
                    // Same ü handling as tone 1, with the tone 2 mark on the e.
                    if (py.endsWith("u:e")) {
                        return py.replace("u:e", "\u00fc\u00e9");
                    }
                    if (py.endsWith("u:")) {
                        return TextJoiner.dropLast(py.replace('u', '\u01d8'), 1, 0);
                    }
                    if (py.endsWith("U:")) {
                        return TextJoiner.dropLast(py.replace('U', '\u01d7'), 1, 0);
                    }
                    // The nesting below mirrors tone 1 test for test. For example, "xiong" marks o
                    // and "guang" marks a here as well.
                    if (py.indexOf("iong") == -1 && py.indexOf("Iong") == -1) {
                        if (py.indexOf("iang") == -1 && py.indexOf("Iang") == -1 && py.indexOf("uang") == -1
                                && py.indexOf("Uang") == -1) {
                            if (py.indexOf("ong") != -1) {
                                return py.replace('o', '\u00f3');
                            }
                            if (py.indexOf("Ong") != -1) {
                                return py.replace('O', '\u00d3');
                            }
                            if (py.indexOf("ing") != -1) {
                                return py.replace('i', '\u00ed');
                            }
                            if (py.indexOf("Ing") != -1) {
                                return py.replace('I', '\u00cd');
                            }
                            if (py.indexOf("eng") != -1) {
                                return py.replace('e', '\u00e9');
                            }
                            if (py.indexOf("Eng") != -1) {
                                return py.replace('E', '\u00c9');
                            }
                            if (py.indexOf("ang") == -1 && py.indexOf("iao") == -1 && py.indexOf("Iao") == -1
                                    && py.indexOf("ian") == -1 && py.indexOf("Ian") == -1 && py.indexOf("uai") == -1
                                    && py.indexOf("Uai") == -1 && py.indexOf("uan") == -1 && py.indexOf("Uan") == -1) {
                                if (py.indexOf("Ang") != -1) {
                                    return py.replace('A', '\u00c1');
                                }
                                if (py.indexOf("iu") == -1 && py.indexOf("Iu") == -1 && py.indexOf("un") == -1) {
                                    if (py.indexOf("Un") != -1) {
                                        return py.replace('U', '\u00da');
                                    }
                                    if (py.indexOf("ou") == -1 && py.indexOf("uo") == -1 && py.indexOf("Uo") == -1
                                            && py.indexOf("io") == -1 && py.indexOf("Io") == -1) {
                                        if (py.indexOf("Ou") != -1) {
                                            return py.replace('O', '\u00d3');
                                        }
                                        if (py.indexOf("in") == -1 && py.indexOf("ui") == -1 && py.indexOf("Ui") == -1) {
                                            if (py.indexOf("In") != -1) {
                                                return py.replace('I', '\u00cd');
                                            }
                                            if (py.indexOf("ei") == -1 && py.indexOf("en") == -1
                                                    && py.indexOf("er") == -1 && py.indexOf("er") == -1
                                                    && py.indexOf("ie") == -1 && py.indexOf("ue") == -1
                                                    && py.indexOf("Ie") == -1 && py.indexOf("Ue") == -1) {
                                                if (py.indexOf("Ei") == -1 && py.indexOf("En") == -1
                                                        && py.indexOf("Er") == -1 && py.indexOf("Er") == -1) {
                                                    if (py.indexOf("ai") == -1 && py.indexOf("ao") == -1
                                                            && py.indexOf("an") == -1 && py.indexOf("ia") == -1
                                                            && py.indexOf("ua") == -1 && py.indexOf("Ia") == -1
                                                            && py.indexOf("Ua") == -1) {
                                                        if (py.indexOf("Ai") == -1 && py.indexOf("Ao") == -1
                                                                && py.indexOf("An") == -1) {
                                                            // Single-vowel syllables follow the same u, o, i, e,
                                                            // a priority as tone 1.
                                                            if (py.indexOf("u") != -1) {
                                                                return py.replace('u', '\u00fa');
                                                            }
                                                            if (py.indexOf("U") != -1) {
                                                                return py.replace('U', '\u00da');
                                                            }
                                                            if (py.indexOf("o") != -1) {
                                                                return py.replace('o', '\u00f3');
                                                            }
                                                            if (py.indexOf("O") != -1) {
                                                                return py.replace('O', '\u00d3');
                                                            }
                                                            if (py.indexOf("i") != -1) {
                                                                return py.replace('i', '\u00ed');
                                                            }
                                                            if (py.indexOf("I") != -1) {
                                                                return py.replace('I', '\u00cd');
                                                            }
                                                            if (py.indexOf("e") != -1) {
                                                                return py.replace('e', '\u00e9');
                                                            }
                                                            if (py.indexOf("E") != -1) {
                                                                return py.replace('E', '\u00c9');
                                                            }
                                                            if (py.indexOf("a") != -1) {
                                                                return py.replace('a', '\u00e1');
                                                            }
                                                            return py.indexOf("A") != -1 ? py.replace('A', '\u00c1')
                                                                    : py;
                                                        }
                                                        return py.replace('A', '\u00c1');
                                                    }
                                                    return py.replace('a', '\u00e1');
                                                }
                                                return py.replace('E', '\u00c9');
                                            }
                                            return py.replace('e', '\u00e9');
                                        }
                                        return py.replace('i', '\u00ed');
                                    }
                                    return py.replace('o', '\u00f3');
                                }
                                return py.replace('u', '\u00fa');
                            }
                            return py.replace('a', '\u00e1');
                        }
                        return py.replace('a', '\u00e1');
                    }
                    return py.replace('o', '\u00f3');
                }
            // Tone 3 repeats the tone 1 rule chain and substitutes tone 3 marked letters.
            case '3':
                {
                    String py = TextJoiner.dropLast(word, 1, 0);
                    // A syllable ending "u:e" becomes plain ü plus the tone 3 mark on the e.
                    if (py.endsWith("u:e")) {
                        return py.replace("u:e", "\u00fc\u011b");
                    }
                    if (py.endsWith("u:")) {
                        return TextJoiner.dropLast(py.replace('u', '\u01da'), 1, 0);
                    }
                    if (py.endsWith("U:")) {
                        return TextJoiner.dropLast(py.replace('U', '\u01d9'), 1, 0);
                    }
                    // Longer finals are tested in the same order as tone 1, so "hao3" marks a and
                    // "gou3" marks o.
                    if (py.indexOf("iong") == -1 && py.indexOf("Iong") == -1) {
                        if (py.indexOf("iang") == -1 && py.indexOf("Iang") == -1 && py.indexOf("uang") == -1
                                && py.indexOf("Uang") == -1) {
                            if (py.indexOf("ong") != -1) {
                                return py.replace('o', '\u01d2');
                            }
                            if (py.indexOf("Ong") != -1) {
                                return py.replace('O', '\u01d1');
                            }
                            if (py.indexOf("ing") != -1) {
                                return py.replace('i', '\u01d0');
                            }
                            if (py.indexOf("Ing") != -1) {
                                return py.replace('I', '\u01cf');
                            }
                            if (py.indexOf("eng") != -1) {
                                return py.replace('e', '\u011b');
                            }
                            if (py.indexOf("Eng") != -1) {
                                return py.replace('E', '\u011a');
                            }
                            if (py.indexOf("ang") == -1 && py.indexOf("iao") == -1 && py.indexOf("Iao") == -1
                                    && py.indexOf("ian") == -1 && py.indexOf("Ian") == -1 && py.indexOf("uai") == -1
                                    && py.indexOf("Uai") == -1 && py.indexOf("uan") == -1 && py.indexOf("Uan") == -1) {
                                if (py.indexOf("Ang") != -1) {
                                    return py.replace('A', '\u01cd');
                                }
                                if (py.indexOf("iu") == -1 && py.indexOf("Iu") == -1 && py.indexOf("un") == -1) {
                                    if (py.indexOf("Un") != -1) {
                                        return py.replace('U', '\u01d3');
                                    }
                                    if (py.indexOf("ou") == -1 && py.indexOf("uo") == -1 && py.indexOf("Uo") == -1
                                            && py.indexOf("io") == -1 && py.indexOf("Io") == -1) {
                                        if (py.indexOf("Ou") != -1) {
                                            return py.replace('O', '\u01d1');
                                        }
                                        if (py.indexOf("in") == -1 && py.indexOf("ui") == -1 && py.indexOf("Ui") == -1) {
                                            if (py.indexOf("In") != -1) {
                                                return py.replace('I', '\u01cf');
                                            }
                                            if (py.indexOf("ei") == -1 && py.indexOf("en") == -1
                                                    && py.indexOf("er") == -1 && py.indexOf("er") == -1
                                                    && py.indexOf("ie") == -1 && py.indexOf("ue") == -1
                                                    && py.indexOf("Ie") == -1 && py.indexOf("Ue") == -1) {
                                                if (py.indexOf("Ei") == -1 && py.indexOf("En") == -1
                                                        && py.indexOf("Er") == -1 && py.indexOf("Er") == -1) {
                                                    if (py.indexOf("ai") == -1 && py.indexOf("ao") == -1
                                                            && py.indexOf("an") == -1 && py.indexOf("ia") == -1
                                                            && py.indexOf("ua") == -1 && py.indexOf("Ia") == -1
                                                            && py.indexOf("Ua") == -1) {
                                                        if (py.indexOf("Ai") == -1 && py.indexOf("Ao") == -1
                                                                && py.indexOf("An") == -1) {
                                                            if (py.indexOf("u") != -1) {
                                                                return py.replace('u', '\u01d4');
                                                            }
                                                            if (py.indexOf("U") != -1) {
                                                                return py.replace('U', '\u01d3');
                                                            }
                                                            if (py.indexOf("o") != -1) {
                                                                return py.replace('o', '\u01d2');
                                                            }
                                                            if (py.indexOf("O") != -1) {
                                                                return py.replace('O', '\u01d1');
                                                            }
                                                            if (py.indexOf("i") != -1) {
                                                                return py.replace('i', '\u01d0');
                                                            }
                                                            if (py.indexOf("I") != -1) {
                                                                return py.replace('I', '\u01cf');
                                                            }
                                                            if (py.indexOf("e") != -1) {
                                                                return py.replace('e', '\u011b');
                                                            }
                                                            if (py.indexOf("E") != -1) {
                                                                return py.replace('E', '\u011a');
                                                            }
                                                            if (py.indexOf("a") != -1) {
                                                                return py.replace('a', '\u01ce');
                                                            }
                                                            return py.indexOf("A") != -1 ? py.replace('A', '\u01cd')
                                                                    : py;
                                                        }
                                                        return py.replace('A', '\u01cd');
                                                    }
                                                    return py.replace('a', '\u01ce');
                                                }
                                                return py.replace('E', '\u011a');
                                            }
                                            return py.replace('e', '\u011b');
                                        }
                                        return py.replace('i', '\u01d0');
                                    }
                                    return py.replace('o', '\u01d2');
                                }
                                return py.replace('u', '\u01d4');
                            }
                            return py.replace('a', '\u01ce');
                        }
                        return py.replace('a', '\u01ce');
                    }
                    return py.replace('o', '\u01d2');
                }
            // Tone 4 repeats the tone 1 rule chain and substitutes tone 4 marked letters.
            case '4':
                {
                    String py = TextJoiner.dropLast(word, 1, 0);
                    // A syllable ending "u:e" becomes plain ü plus the tone 4 mark on the e.
                    if (py.endsWith("u:e")) {
                        return py.replace("u:e", "\u00fc\u00e8");
                    }
                    if (py.endsWith("u:")) {
                        return TextJoiner.dropLast(py.replace('u', '\u01dc'), 1, 0);
                    }
                    if (py.endsWith("U:")) {
                        return TextJoiner.dropLast(py.replace('U', '\u01db'), 1, 0);
                    }
                    // The same ordered tests as the other numbered tones, so "xie4" marks e and
                    // "dui4" marks i.
                    if (py.indexOf("iong") == -1 && py.indexOf("Iong") == -1) {
                        if (py.indexOf("iang") == -1 && py.indexOf("Iang") == -1 && py.indexOf("uang") == -1
                                && py.indexOf("Uang") == -1) {
                            if (py.indexOf("ong") != -1) {
                                return py.replace('o', '\u00f2');
                            }
                            if (py.indexOf("Ong") != -1) {
                                return py.replace('O', '\u00d2');
                            }
                            if (py.indexOf("ing") != -1) {
                                return py.replace('i', '\u00ec');
                            }
                            if (py.indexOf("Ing") != -1) {
                                return py.replace('I', '\u00cc');
                            }
                            if (py.indexOf("eng") != -1) {
                                return py.replace('e', '\u00e8');
                            }
                            if (py.indexOf("Eng") != -1) {
                                return py.replace('E', '\u00c8');
                            }
                            if (py.indexOf("ang") == -1 && py.indexOf("iao") == -1 && py.indexOf("Iao") == -1
                                    && py.indexOf("ian") == -1 && py.indexOf("Ian") == -1 && py.indexOf("uai") == -1
                                    && py.indexOf("Uai") == -1 && py.indexOf("uan") == -1 && py.indexOf("Uan") == -1) {
                                if (py.indexOf("Ang") != -1) {
                                    return py.replace('A', '\u00c0');
                                }
                                if (py.indexOf("iu") == -1 && py.indexOf("Iu") == -1 && py.indexOf("un") == -1) {
                                    if (py.indexOf("Un") != -1) {
                                        return py.replace('U', '\u00d9');
                                    }
                                    if (py.indexOf("ou") == -1 && py.indexOf("uo") == -1 && py.indexOf("Uo") == -1
                                            && py.indexOf("io") == -1 && py.indexOf("Io") == -1) {
                                        if (py.indexOf("Ou") != -1) {
                                            return py.replace('O', '\u00d2');
                                        }
                                        if (py.indexOf("in") == -1 && py.indexOf("ui") == -1 && py.indexOf("Ui") == -1) {
                                            if (py.indexOf("In") != -1) {
                                                return py.replace('I', '\u00cc');
                                            }
                                            if (py.indexOf("ei") == -1 && py.indexOf("en") == -1
                                                    && py.indexOf("er") == -1 && py.indexOf("er") == -1
                                                    && py.indexOf("ie") == -1 && py.indexOf("ue") == -1
                                                    && py.indexOf("Ie") == -1 && py.indexOf("Ue") == -1) {
                                                if (py.indexOf("Ei") == -1 && py.indexOf("En") == -1
                                                        && py.indexOf("Er") == -1 && py.indexOf("Er") == -1) {
                                                    if (py.indexOf("ai") == -1 && py.indexOf("ao") == -1
                                                            && py.indexOf("an") == -1 && py.indexOf("ia") == -1
                                                            && py.indexOf("ua") == -1 && py.indexOf("Ia") == -1
                                                            && py.indexOf("Ua") == -1) {
                                                        if (py.indexOf("Ai") == -1 && py.indexOf("Ao") == -1
                                                                && py.indexOf("An") == -1) {
                                                            if (py.indexOf("u") != -1) {
                                                                return py.replace('u', '\u00f9');
                                                            }
                                                            if (py.indexOf("U") != -1) {
                                                                return py.replace('U', '\u00d9');
                                                            }
                                                            if (py.indexOf("o") != -1) {
                                                                return py.replace('o', '\u00f2');
                                                            }
                                                            if (py.indexOf("O") != -1) {
                                                                return py.replace('O', '\u00d2');
                                                            }
                                                            if (py.indexOf("i") != -1) {
                                                                return py.replace('i', '\u00ec');
                                                            }
                                                            if (py.indexOf("I") != -1) {
                                                                return py.replace('I', '\u00cc');
                                                            }
                                                            if (py.indexOf("e") != -1) {
                                                                return py.replace('e', '\u00e8');
                                                            }
                                                            if (py.indexOf("E") != -1) {
                                                                return py.replace('E', '\u00c8');
                                                            }
                                                            if (py.indexOf("a") != -1) {
                                                                return py.replace('a', '\u00e0');
                                                            }
                                                            return py.indexOf("A") != -1 ? py.replace('A', '\u00c0')
                                                                    : py;
                                                        }
                                                        return py.replace('A', '\u00c0');
                                                    }
                                                    return py.replace('a', '\u00e0');
                                                }
                                                return py.replace('E', '\u00c8');
                                            }
                                            return py.replace('e', '\u00e8');
                                        }
                                        return py.replace('i', '\u00ec');
                                    }
                                    return py.replace('o', '\u00f2');
                                }
                                return py.replace('u', '\u00f9');
                            }
                            return py.replace('a', '\u00e0');
                        }
                        return py.replace('a', '\u00e0');
                    }
                    return py.replace('o', '\u00f2');
                }
            // Tone 5 puts no mark on any vowel; only the ü spelling is rewritten. There is no
            // "u:e" rule here, so a syllable ending in "u:e" comes back as py with its colon.
            case '5':
                {
                    String py = TextJoiner.dropLast(word, 1, 0);
                    // For a syllable ending "u:", such as "lu:", every lowercase u becomes plain
                    // ü. dropLast is then applied to the replaced text, whose last character is
                    // the colon.
                    if (py.endsWith("u:")) {
                        return TextJoiner.dropLast(py.replace('u', '\u00fc'), 1, 0);
                    }
                    // Capital "U:" becomes plain capital Ü in the same way. Anything else, such as
                    // "ma" from "ma5", is returned as py.
                    return py.endsWith("U:") ? TextJoiner.dropLast(py.replace('U', '\u00dc'), 1, 0) : py;
                }
            // Without a tone digit 1 to 5 at the end, the word is returned whole, including its
            // last character: "ma" stays "ma", and so does a syllable ending in 0 or 6 to 9.
            default:
                return word;
        }
    }

    /**
     * Strips diacritics in two steps. NFD decomposition splits each precomposed accented letter
     * into its base letter followed by combining marks. The regex then deletes every run of
     * characters from the Combining Diacritical Marks block (U+0300 to U+036F). A null argument
     * returns null. Letters with no decomposition, such as dotless ı, are left unchanged.
     */
    public static String removeAccents(String value) {
        if (value == null) {
            return null;
        }
        // Without this decomposition step, precomposed letters would contain no separate mark
        // character for the regex to match, and they would survive unchanged.
        String nfdNormalizedString = Normalizer.normalize(value, Normalizer.Form.NFD);
        // The pattern is compiled again on each call. The + lets each run of consecutive marks be
        // removed in one replacement.
        return Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(nfdNormalizedString).replaceAll("");
    }

    public final String getChs() {
        return this.chs;
    }

    public final String getCht() {
        return this.cht;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getDisplayWord() {
        return this.displayWord;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPinyin() {
        return this.pinyin;
    }

    /**
     * Recomputed from displayWord on every call. It returns null if displayWord is null and "" for
     * instances built by the cht/chs constructor.
     */
    public final String getRemovedDisplayWord() {
        return removeAccents(this.displayWord);
    }

    /**
     * 0.0 unless the instance was built through the (id, displayWord, score) constructor.
     */
    public final double getScore() {
        return this.score;
    }

    public final String getTranslate() {
        return this.translate;
    }

    /**
     * Passes the stored pinyin to the static converter. Instances built without a pinyin argument
     * hold "", so this returns "" for them.
     */
    public final String getPinyinSound() {
        return getPinyinSound(this.pinyin);
    }

    /**
     * The only constructor that sets score. pinyin, translate, cht and chs become "", and count
     * becomes 0.
     */
    public SearchResultList(int id, String displayWord, double score) {
        this.count = 0;
        this.cht = "";
        this.chs = "";
        this.pinyin = "";
        this.translate = "";
        this.displayWord = displayWord;
        this.id = id;
        this.score = score;
    }

    /**
     * Like the score constructor, but score keeps its default 0.0.
     */
    public SearchResultList(int id, String displayWord) {
        this.count = 0;
        this.cht = "";
        this.chs = "";
        this.pinyin = "";
        this.translate = "";
        this.displayWord = displayWord;
        this.id = id;
    }

    /**
     * The minimal form: id and count are 0, every text field except displayWord is "", and score
     * is 0.0.
     */
    public SearchResultList(String displayWord) {
        this.id = 0;
        this.count = 0;
        this.cht = "";
        this.chs = "";
        this.pinyin = "";
        this.translate = "";
        this.displayWord = displayWord;
    }

    /**
     * The only constructor that stores cht and chs. It sets displayWord to "", so
     * getRemovedDisplayWord returns "" for these instances. The last parameter is never read. A
     * call that passes an int there binds to the first constructor instead, because Java overload
     * resolution prefers a match without boxing, so this one is reached with a reference argument
     * such as null.
     */
    public SearchResultList(int id, String cht, String chs, String pinyin, Object ignored) {
        this.displayWord = "";
        this.count = 0;
        this.id = id;
        this.cht = cht;
        this.chs = chs;
        this.pinyin = pinyin;
        this.translate = "";
    }

    /**
     * Keeps pinyin and translate but no count. Its parameter order, with displayWord first, is
     * what separates it from the first constructor.
     */
    public SearchResultList(String displayWord, int id, String pinyin, String translate) {
        this.count = 0;
        this.cht = "";
        this.chs = "";
        this.id = id;
        this.displayWord = displayWord;
        this.pinyin = pinyin;
        this.translate = translate;
    }

    /**
     * Like the constructor above but without pinyin, which becomes "", so getPinyinSound returns
     * "" for these instances.
     */
    public SearchResultList(String displayWord, int id, String translate) {
        this.count = 0;
        this.cht = "";
        this.chs = "";
        this.id = id;
        this.displayWord = displayWord;
        this.pinyin = "";
        this.translate = translate;
    }
}
