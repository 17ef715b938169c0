/*
 * Robolectric tests that launch the home activity on a prepared, offline device, wait until the
 * dictionary and the history DB are open, and then query them through the SharedClass statics.
 * start() does the launch and the waiting, and each test calls DevicePhone.prepare() and offline()
 * before it so the first launch already sees that device. words() turns result rows into headwords
 * so that lists can be compared as plain strings. The DB calls are pinned to exact answers from
 * the bundled sample, so any change to the sample data or to the lookup rules shows up here.
 */
package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The sample dictionary as the app copies and opens it, read through MyDBHelper and HistoryDBHelper. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Builds the activity and runs it through create, start and resume, then polls until the
     * search button shows and the static history DB is open; the assertion fails the test if that
     * takes longer than DevicePhone.WAIT_MILLIS. The controller is returned so that a test can
     * drive the lifecycle further.
     */
    private ActivityController<BravoDict> start() throws Exception {
        ActivityController<BravoDict> c = Robolectric.buildActivity(BravoDict.class).setup();
        assertTrue(DevicePhone.runUntil(() -> c.get().findViewById(R.id.fab).getVisibility() == View.VISIBLE
                && SharedClass.historyDB != null && SharedClass.historyDB.isOpen(), DevicePhone.WAIT_MILLIS));
        return c;
    }

    /**
     * Takes List<?> so it accepts both getList() results and typed lists; every element must be a
     * SearchResultList or the cast throws.
     */
    private static List<String> words(List<?> rows) {
        List<String> out = new ArrayList<>();
        for (Object r : rows) out.add(((SearchResultList) r).getDisplayWord());
        return out;
    }

    @Test
    public void freshInstallCopiesAndReadsTheSample() throws Exception {
        DevicePhone.prepare();
        DevicePhone.offline();
        start();
        MyDBHelper db = SharedClass.dbConnect;
        // The copied file must have exactly the sample's byte length, so a partial copy fails
        // here.
        assertEquals(64301056L, new File(db.getFilePath()).length());
        Map<?, ?> random = db.getRandomWord();
        // The "WORD_KEY" list holds the word at index 0 and its id at index 1; the id is parsed
        // from its string form.
        int randomId = Integer.parseInt(((List<?>) random.get("WORD_KEY")).get(1).toString());
        // getWordById takes the id as a String, hence the "" + randomId; looking the id up again
        // must give back the same word.
        assertEquals(((List<?>) random.get("WORD_KEY")).get(0), db.getWordById("" + randomId));

        // Suggestions come as labelled groups; the first group, "suggest", holds the prefix
        // matches in the order asserted.
        SearchResults[] found = db.searchForSuggestions("kit");
        assertEquals("suggest", found[0].getLabel());
        assertEquals(Arrays.asList("kitap", "kitaplık"), words(found[0].getList()));
        assertEquals(49062, db.getIdByWord("kitap"));
        assertEquals(132960, db.getIdByWord("House"));
        assertEquals(120220, db.getIdByWord("e-mail"));
        assertEquals(121505, db.getIdByWord("etc.")); // the dot is dropped as the index keys are
        // 0 is the answer for a word with no entry.
        assertEquals(0, db.getIdByWord("xyzq"));

        HashMap<String, String> basic = db.getBasicInfoForWord(103469);
        assertEquals("book", basic.get("word"));
        assertEquals("bʊk", basic.get("US_chsWord"));
        // Comparing toString() pins both the order of the keys and their lists, including the
        // leading empty key with an empty list.
        assertEquals("{=[], noun=[kitap], verb=[rezervasyon yapmak, yer ayırtmak]}", db.getDefinitionForWord(103469).toString());
        assertEquals("{e=books, s=booked, r=booked, o=booking}", db.getGrammarById(103469).toString());
        assertEquals("[Noun, Verb]", db.getEnglishExplanation(103469).keySet().toString());
        ExampleSentenceList example = (ExampleSentenceList) db.getExampleSentence(103469, 0, true).get(0);
        assertEquals("The book is red.", example.getSentence());
        assertEquals("Kitap kırmızı.", example.getTranslation());
        assertTrue(words(db.getRelatedWords(103469, true)).contains("kitap"));
        // With true, the misspelling "helo" yields exactly these two words in this order; with
        // false, only the first candidate for "kitab" is checked.
        assertEquals(Arrays.asList("hello", "hell"), words(db.getSimilarWordList("helo", true)));
        assertEquals("kitap", db.getSimilarWordList("kitab", false).get(0).getDisplayWord());
        List<Integer> ids = new ArrayList<>();
        // Flattens the per-line groups into ids: the four words give three entries, 0 marks a part
        // with no entry, and 103469 is "book" as above.
        for (ArrayList<SearchResultList> line : db.getWordComponents("good evening my book", "")) for (SearchResultList r : line) ids.add(r.getId());
        assertEquals(Arrays.asList(128840, 0, 103469), ids);
        // An old favorite id given as a string maps to the new id, also as a string.
        assertEquals("131718", db.migrateOldFavorite("12"));
    }

    @Test
    public void damagedDictionaryIsCopiedAndOpenedAgainOnTheNextStart() throws Exception {
        DevicePhone.prepare();
        DevicePhone.offline();
        ActivityController<BravoDict> first = start();
        // Only the activity is torn down, so the static dbConnect stays as it was and the next
        // start in this process must deal with it.
        first.pause().stop().destroy();
        // Opened in append mode, so 4096 zero bytes go past the end and the file no longer has the
        // sample's length.
        try (FileOutputStream out = new FileOutputStream(SharedClass.dbConnect.getFilePath(), true)) {
            out.write(new byte[4096]);
        }
        start(); // same process: the static connection fails its check, is closed and replaced
        // The original length again shows that the file was copied once more rather than kept.
        assertEquals(64301056L, new File(SharedClass.dbConnect.getFilePath()).length());
        assertEquals(Arrays.asList("kitap", "kitaplık"), words(SharedClass.dbConnect.searchForSuggestions("kit")[0].getList()));
    }

    @Test
    public void historyStoresTypedTextAsTyped() throws Exception {
        DevicePhone.prepare();
        DevicePhone.offline();
        start();
        // The String-only insert stores free text; inserting it twice must still leave a single
        // row.
        SharedClass.historyDB.insert("don't");
        SharedClass.historyDB.insert("don't");
        ArrayList<SearchResultList> history = SharedClass.historyDB.query(true);
        assertEquals(Arrays.asList("don't"), words(history));
        // Free-text rows carry id 0, since they have no dictionary entry.
        assertEquals(0, history.get(0).getId());
    }
}
