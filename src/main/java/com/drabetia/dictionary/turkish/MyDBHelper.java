/*
 * Manages a prebuilt SQLite dictionary with separate English and Turkish word tables, and answers
 * lookups, suggestions, fuzzy matches and phrase segmentation against it. open() first checks the
 * on-device copy by exact file size and schema version. When that check fails it extracts a fresh
 * copy from a zipped asset, then keeps a handle in myDataBase that every query method uses. Prefix
 * searches narrow the shared indexWordList table to an id range taken from the static
 * termIndexList; loadIndex() must fill that table before any search method runs, and close()
 * clears it again. The static analyze_percentage reports the progress of getWordComponents to
 * other callers, and the value -1 doubles as its cancel flag. Word ids choose the table: isEnglish
 * sends ids of zero or below, and of 93908 upward, to engWordList and all other ids to
 * turWordList.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Base64;

import org.apache.commons.codec.language.Soundex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

/**
 * The index table, the progress value and the map are static, so every instance shares them, and
 * closing any instance clears them for all the others.
 */
final public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * Set by open() and read by every query method; until open() succeeds it stays null, so any
     * query called earlier fails with a NullPointerException on rawQuery.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Used for asset access, the package-derived default directory, string resources and the
     * default shared preferences read by searchForSuggestions.
     */
    private final Context myContext;
    /**
     * Apache Commons Codec Soundex coder; getSimilarWordList uses it to keep only English
     * candidates whose code equals the search word's code.
     */
    final Soundex soundex;
    /**
     * A directory prefix to which the file name is appended directly, so a non-empty value needs a
     * trailing separator; a blank value makes copy, check, upgrade and getFilePath fall back to
     * /data/data/<package>/databases/.
     */
    private final String DB_PATH;

    // entries 0-345 index the English word list, entries 346-708 the Turkish one
    private static TermIndexList[] termIndexList = new TermIndexList[710];
    /**
     * Static map that close() empties and then sets to null, after which it stays null for the
     * rest of the process.
     */
    private static HashMap<String, String> chineseWordMap = new HashMap<String, String>();
    /**
     * Whole-number percentage from 0 to 100 written by getWordComponents as words are consumed;
     * the value -1, set through resetAnalyzePercentage2, is read by that method as a request to
     * stop.
     */
    private static float analyze_percentage = 0f;

    /**
     * The helper's name is dbPath plus the file name, so getWritableDatabase and
     * getReadableDatabase open the file that copyDataBase writes; version 1 is the same
     * user_version that checkDataBase insists on.
     */
    public MyDBHelper(Context context, String dbPath) {
        super (context, dbPath + "dictPic.jpg", null, 1);
        soundex = new Soundex();
        this.myContext = context;
        DB_PATH = dbPath;
    }

    /**
     * Unpacks the bundled asset, read as a zip archive, into the database file and returns 0 on
     * success or -1 after any exception, which is passed to SharedClass.appendLog. Each entry is
     * written in turn to the same output file, so if the archive holds several entries only the
     * last one remains on disk.
     */
    private int copyDataBase(){
        int returnValue = 0;
        Context context = this.myContext;
        try {
            //Open your local db as the input stream
            InputStream myInput = context.getAssets().open("dictPic.jpg");
            // ZipInputStream reads entries one after another; bytes come from the current entry
            // only after getNextEntry has positioned it.
            ZipInputStream zis = new ZipInputStream(myInput);

            // Path to the extracted file of your newly extracted database on the device
            String path = DB_PATH.trim().length() == 0 ? ("/data/data/" + context.getPackageName() + "/databases/") : DB_PATH;
            String outFileName = path + "dictPic.jpg";
            File dir = new File(path);
            // Creates missing parent directories first; without them the FileOutputStream
            // constructor would throw FileNotFoundException on a fresh install and the method
            // would return -1.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // getNextEntry returns null after the last entry, ending the copy; an archive with no
            // entries writes nothing and still returns 0.
            while (zis.getNextEntry() != null) {
                //Open the empty db as the output stream
                FileOutputStream myOutput = new FileOutputStream(outFileName);
                // transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the current entry rather than the archive, so each
                // pass copies exactly one entry through the 1024-byte buffer.
                while ((length = zis.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                zis.closeEntry();
                // Each output stream is flushed and closed before the next entry reopens the same
                // path, which FileOutputStream truncates.
                myOutput.flush();
                myOutput.close();
            }
            myInput.close();
            zis.close();
        } catch (Exception ex) {
            SharedClass.appendLog(ex);
            returnValue = -1;
        }
        return returnValue;
    }

    /**
     * Returns the last progress value written by getWordComponents, or -1 after a cancel request
     * until a reset.
     */
    static public float getAnalyzePercentage() {
        return analyze_percentage;
    }

    /**
     * Call before starting a getWordComponents run: a leftover -1 would make that method stop at
     * its first check and return an empty list.
     */
    static public void resetAnalyzePercentage() {
        analyze_percentage = 0f;
    }

    /**
     * Requests cancellation; getWordComponents compares against exactly -1 before each sentence,
     * each phrase attempt and each progress update, and returns the sentences handled so far.
     */
    static public void resetAnalyzePercentage2() {
        analyze_percentage = -1f;
    }

    /**
     * Rebuilds the static prefix table that turns the first one or two characters of a search into
     * an indexWordList id range. Each entry pairs a prefix with the _id where its block begins,
     * and the ids never decrease, so the next entry's id ends a two-character range and the next
     * single-character entry's id ends a one-character range. Searches read indexes 346 and 709 as
     * final end markers, so the table must keep exactly 710 entries with single-character prefixes
     * at both of those positions.
     */
    static public void loadIndex() {
        int counting = 0;
        termIndexList = new TermIndexList[710];
        // Example: "ab" starts at 202 and the next entry "ac" at 515, so the prefix "ab" covers
        // ids 202 to 514, while the single letter "a" starts at 1 and runs until the next
        // single-character entry "b" at 5080.
        termIndexList[counting++] = new TermIndexList("a", 1);
        termIndexList[counting++] = new TermIndexList("a ", 2);
        termIndexList[counting++] = new TermIndexList("aa", 197);
        termIndexList[counting++] = new TermIndexList("ab", 202);
        termIndexList[counting++] = new TermIndexList("ac", 515);
        termIndexList[counting++] = new TermIndexList("ad", 956);
        termIndexList[counting++] = new TermIndexList("ae", 1333);
        termIndexList[counting++] = new TermIndexList("af", 1394);
        termIndexList[counting++] = new TermIndexList("ag", 1566);
        termIndexList[counting++] = new TermIndexList("ah", 1707);
        termIndexList[counting++] = new TermIndexList("ai", 1715);
        termIndexList[counting++] = new TermIndexList("aj", 1890);
        termIndexList[counting++] = new TermIndexList("ak", 1891);
        termIndexList[counting++] = new TermIndexList("al", 1894);
        termIndexList[counting++] = new TermIndexList("am", 2354);
        termIndexList[counting++] = new TermIndexList("an", 2594);
        termIndexList[counting++] = new TermIndexList("ao", 3123);
        termIndexList[counting++] = new TermIndexList("ap", 3125);
        termIndexList[counting++] = new TermIndexList("aq", 3445);
        termIndexList[counting++] = new TermIndexList("ar", 3476);
        termIndexList[counting++] = new TermIndexList("as", 3916);
        termIndexList[counting++] = new TermIndexList("at", 4345);
        termIndexList[counting++] = new TermIndexList("au", 4700);
        termIndexList[counting++] = new TermIndexList("av", 4921);
        termIndexList[counting++] = new TermIndexList("aw", 5003);
        termIndexList[counting++] = new TermIndexList("ax", 5052);
        termIndexList[counting++] = new TermIndexList("ay", 5065);
        termIndexList[counting++] = new TermIndexList("az", 5069);
        termIndexList[counting++] = new TermIndexList("b", 5080);
        termIndexList[counting++] = new TermIndexList("b ", 5081);
        termIndexList[counting++] = new TermIndexList("b&", 5085);
        termIndexList[counting++] = new TermIndexList("ba", 5086);
        termIndexList[counting++] = new TermIndexList("bc", 6182);
        termIndexList[counting++] = new TermIndexList("be", 6183);
        termIndexList[counting++] = new TermIndexList("bi", 8402);
        termIndexList[counting++] = new TermIndexList("bl", 8787);
        termIndexList[counting++] = new TermIndexList("bo", 9351);
        termIndexList[counting++] = new TermIndexList("br", 9983);
        termIndexList[counting++] = new TermIndexList("bs", 10667);
        termIndexList[counting++] = new TermIndexList("bu", 10669);
        termIndexList[counting++] = new TermIndexList("by", 11280);
        termIndexList[counting++] = new TermIndexList("c", 11423);
        termIndexList[counting++] = new TermIndexList("ca", 11424);
        termIndexList[counting++] = new TermIndexList("cd", 13122);
        termIndexList[counting++] = new TermIndexList("ce", 13124);
        termIndexList[counting++] = new TermIndexList("ch", 13378);
        termIndexList[counting++] = new TermIndexList("ci", 14424);
        termIndexList[counting++] = new TermIndexList("cl", 14674);
        termIndexList[counting++] = new TermIndexList("co", 15286);
        termIndexList[counting++] = new TermIndexList("cr", 18526);
        termIndexList[counting++] = new TermIndexList("ct", 19196);
        termIndexList[counting++] = new TermIndexList("cu", 19197);
        termIndexList[counting++] = new TermIndexList("cy", 19624);
        termIndexList[counting++] = new TermIndexList("cz", 19678);
        termIndexList[counting++] = new TermIndexList("d", 19687);
        termIndexList[counting++] = new TermIndexList("d ", 19688);
        termIndexList[counting++] = new TermIndexList("da", 19690);
        termIndexList[counting++] = new TermIndexList("de", 20056);
        termIndexList[counting++] = new TermIndexList("dh", 21961);
        termIndexList[counting++] = new TermIndexList("di", 21963);
        termIndexList[counting++] = new TermIndexList("dj", 23683);
        termIndexList[counting++] = new TermIndexList("dn", 23685);
        termIndexList[counting++] = new TermIndexList("do", 23686);
        termIndexList[counting++] = new TermIndexList("dr", 24584);
        termIndexList[counting++] = new TermIndexList("du", 25196);
        termIndexList[counting++] = new TermIndexList("dv", 25413);
        termIndexList[counting++] = new TermIndexList("dw", 25415);
        termIndexList[counting++] = new TermIndexList("dy", 25437);
        termIndexList[counting++] = new TermIndexList("e", 25478);
        termIndexList[counting++] = new TermIndexList("e ", 25479);
        termIndexList[counting++] = new TermIndexList("ea", 25480);
        termIndexList[counting++] = new TermIndexList("eb", 25629);
        termIndexList[counting++] = new TermIndexList("ec", 25645);
        termIndexList[counting++] = new TermIndexList("ed", 25708);
        termIndexList[counting++] = new TermIndexList("ee", 25779);
        termIndexList[counting++] = new TermIndexList("ef", 25787);
        termIndexList[counting++] = new TermIndexList("eg", 25852);
        termIndexList[counting++] = new TermIndexList("eh", 25895);
        termIndexList[counting++] = new TermIndexList("ei", 25896);
        termIndexList[counting++] = new TermIndexList("ej", 25915);
        termIndexList[counting++] = new TermIndexList("ek", 25931);
        termIndexList[counting++] = new TermIndexList("el", 25938);
        termIndexList[counting++] = new TermIndexList("em", 26171);
        termIndexList[counting++] = new TermIndexList("en", 26453);
        termIndexList[counting++] = new TermIndexList("eo", 27142);
        termIndexList[counting++] = new TermIndexList("ep", 27146);
        termIndexList[counting++] = new TermIndexList("eq", 27236);
        termIndexList[counting++] = new TermIndexList("er", 27318);
        termIndexList[counting++] = new TermIndexList("es", 27410);
        termIndexList[counting++] = new TermIndexList("et", 27554);
        termIndexList[counting++] = new TermIndexList("eu", 27641);
        termIndexList[counting++] = new TermIndexList("ev", 27709);
        termIndexList[counting++] = new TermIndexList("ew", 27875);
        termIndexList[counting++] = new TermIndexList("ex", 27878);
        termIndexList[counting++] = new TermIndexList("ey", 28605);
        termIndexList[counting++] = new TermIndexList("f", 28650);
        termIndexList[counting++] = new TermIndexList("f ", 28651);
        termIndexList[counting++] = new TermIndexList("fa", 28652);
        termIndexList[counting++] = new TermIndexList("fb", 29339);
        termIndexList[counting++] = new TermIndexList("fe", 29341);
        termIndexList[counting++] = new TermIndexList("fi", 29717);
        termIndexList[counting++] = new TermIndexList("fj", 30306);
        termIndexList[counting++] = new TermIndexList("fl", 30307);
        termIndexList[counting++] = new TermIndexList("fo", 30971);
        termIndexList[counting++] = new TermIndexList("fr", 31798);
        termIndexList[counting++] = new TermIndexList("fu", 32363);
        termIndexList[counting++] = new TermIndexList("fy", 32680);
        termIndexList[counting++] = new TermIndexList("g", 32681);
        termIndexList[counting++] = new TermIndexList("g ", 32682);
        termIndexList[counting++] = new TermIndexList("ga", 32683);
        termIndexList[counting++] = new TermIndexList("ge", 33258);
        termIndexList[counting++] = new TermIndexList("gh", 33768);
        termIndexList[counting++] = new TermIndexList("gi", 33793);
        termIndexList[counting++] = new TermIndexList("gl", 34204);
        termIndexList[counting++] = new TermIndexList("gn", 34454);
        termIndexList[counting++] = new TermIndexList("go", 34477);
        termIndexList[counting++] = new TermIndexList("gr", 35084);
        termIndexList[counting++] = new TermIndexList("gu", 35879);
        termIndexList[counting++] = new TermIndexList("gy", 36161);
        termIndexList[counting++] = new TermIndexList("h", 36216);
        termIndexList[counting++] = new TermIndexList("h ", 36217);
        termIndexList[counting++] = new TermIndexList("ha", 36219);
        termIndexList[counting++] = new TermIndexList("hb", 37403);
        termIndexList[counting++] = new TermIndexList("he", 37404);
        termIndexList[counting++] = new TermIndexList("hi", 38082);
        termIndexList[counting++] = new TermIndexList("ho", 38432);
        termIndexList[counting++] = new TermIndexList("hu", 39363);
        termIndexList[counting++] = new TermIndexList("hy", 39653);
        termIndexList[counting++] = new TermIndexList("i", 39819);
        termIndexList[counting++] = new TermIndexList("i ", 39820);
        termIndexList[counting++] = new TermIndexList("ia", 40292);
        termIndexList[counting++] = new TermIndexList("ib", 40294);
        termIndexList[counting++] = new TermIndexList("ic", 40302);
        termIndexList[counting++] = new TermIndexList("id", 40361);
        termIndexList[counting++] = new TermIndexList("if", 40546);
        termIndexList[counting++] = new TermIndexList("ig", 40556);
        termIndexList[counting++] = new TermIndexList("ik", 40580);
        termIndexList[counting++] = new TermIndexList("il", 40582);
        termIndexList[counting++] = new TermIndexList("im", 40716);
        termIndexList[counting++] = new TermIndexList("in", 41218);
        termIndexList[counting++] = new TermIndexList("io", 43854);
        termIndexList[counting++] = new TermIndexList("ip", 43880);
        termIndexList[counting++] = new TermIndexList("iq", 43884);
        termIndexList[counting++] = new TermIndexList("ir", 43885);
        termIndexList[counting++] = new TermIndexList("is", 44024);
        termIndexList[counting++] = new TermIndexList("it", 44216);
        termIndexList[counting++] = new TermIndexList("iv", 44416);
        termIndexList[counting++] = new TermIndexList("iz", 44441);
        termIndexList[counting++] = new TermIndexList("j", 44443);
        termIndexList[counting++] = new TermIndexList("ja", 44443);
        termIndexList[counting++] = new TermIndexList("jc", 44636);
        termIndexList[counting++] = new TermIndexList("je", 44637);
        termIndexList[counting++] = new TermIndexList("ji", 44774);
        termIndexList[counting++] = new TermIndexList("jo", 44852);
        termIndexList[counting++] = new TermIndexList("ju", 45037);
        termIndexList[counting++] = new TermIndexList("k", 45272);
        termIndexList[counting++] = new TermIndexList("ka", 45272);
        termIndexList[counting++] = new TermIndexList("ke", 45331);
        termIndexList[counting++] = new TermIndexList("kh", 45619);
        termIndexList[counting++] = new TermIndexList("ki", 45627);
        termIndexList[counting++] = new TermIndexList("kk", 45831);
        termIndexList[counting++] = new TermIndexList("kl", 45832);
        termIndexList[counting++] = new TermIndexList("kn", 45841);
        termIndexList[counting++] = new TermIndexList("ko", 46024);
        termIndexList[counting++] = new TermIndexList("kr", 46052);
        termIndexList[counting++] = new TermIndexList("ku", 46064);
        termIndexList[counting++] = new TermIndexList("l", 46076);
        termIndexList[counting++] = new TermIndexList("la", 46076);
        termIndexList[counting++] = new TermIndexList("le", 46838);
        termIndexList[counting++] = new TermIndexList("li", 47434);
        termIndexList[counting++] = new TermIndexList("ll", 48092);
        termIndexList[counting++] = new TermIndexList("lo", 48093);
        termIndexList[counting++] = new TermIndexList("ls", 48709);
        termIndexList[counting++] = new TermIndexList("lt", 48710);
        termIndexList[counting++] = new TermIndexList("lu", 48711);
        termIndexList[counting++] = new TermIndexList("ly", 48938);
        termIndexList[counting++] = new TermIndexList("m", 48978);
        termIndexList[counting++] = new TermIndexList("m ", 48978);
        termIndexList[counting++] = new TermIndexList("ma", 48979);
        termIndexList[counting++] = new TermIndexList("mc", 50545);
        termIndexList[counting++] = new TermIndexList("me", 50546);
        termIndexList[counting++] = new TermIndexList("mg", 51221);
        termIndexList[counting++] = new TermIndexList("mh", 51222);
        termIndexList[counting++] = new TermIndexList("mi", 51223);
        termIndexList[counting++] = new TermIndexList("mm", 52099);
        termIndexList[counting++] = new TermIndexList("mn", 52100);
        termIndexList[counting++] = new TermIndexList("mo", 52102);
        termIndexList[counting++] = new TermIndexList("mp", 52941);
        termIndexList[counting++] = new TermIndexList("mr", 52942);
        termIndexList[counting++] = new TermIndexList("ms", 52946);
        termIndexList[counting++] = new TermIndexList("mu", 52947);
        termIndexList[counting++] = new TermIndexList("my", 53314);
        termIndexList[counting++] = new TermIndexList("n", 53417);
        termIndexList[counting++] = new TermIndexList("na", 53417);
        termIndexList[counting++] = new TermIndexList("ne", 53668);
        termIndexList[counting++] = new TermIndexList("ni", 54067);
        termIndexList[counting++] = new TermIndexList("no", 54285);
        termIndexList[counting++] = new TermIndexList("nt", 54951);
        termIndexList[counting++] = new TermIndexList("nu", 54952);
        termIndexList[counting++] = new TermIndexList("ny", 55115);
        termIndexList[counting++] = new TermIndexList("o", 55121);
        termIndexList[counting++] = new TermIndexList("o ", 55122);
        termIndexList[counting++] = new TermIndexList("oa", 55123);
        termIndexList[counting++] = new TermIndexList("ob", 55151);
        termIndexList[counting++] = new TermIndexList("oc", 55346);
        termIndexList[counting++] = new TermIndexList("od", 55428);
        termIndexList[counting++] = new TermIndexList("oe", 55467);
        termIndexList[counting++] = new TermIndexList("of", 55476);
        termIndexList[counting++] = new TermIndexList("og", 55676);
        termIndexList[counting++] = new TermIndexList("oh", 55685);
        termIndexList[counting++] = new TermIndexList("oi", 55693);
        termIndexList[counting++] = new TermIndexList("ok", 55733);
        termIndexList[counting++] = new TermIndexList("ol", 55739);
        termIndexList[counting++] = new TermIndexList("om", 55834);
        termIndexList[counting++] = new TermIndexList("on", 55871);
        termIndexList[counting++] = new TermIndexList("oo", 56185);
        termIndexList[counting++] = new TermIndexList("op", 56200);
        termIndexList[counting++] = new TermIndexList("or", 56386);
        termIndexList[counting++] = new TermIndexList("os", 56631);
        termIndexList[counting++] = new TermIndexList("ot", 56687);
        termIndexList[counting++] = new TermIndexList("ou", 56712);
        termIndexList[counting++] = new TermIndexList("ov", 57116);
        termIndexList[counting++] = new TermIndexList("ow", 57629);
        termIndexList[counting++] = new TermIndexList("ox", 57648);
        termIndexList[counting++] = new TermIndexList("oy", 57683);
        termIndexList[counting++] = new TermIndexList("oz", 57696);
        termIndexList[counting++] = new TermIndexList("p", 57703);
        termIndexList[counting++] = new TermIndexList("pa", 57703);
        termIndexList[counting++] = new TermIndexList("pe", 58972);
        termIndexList[counting++] = new TermIndexList("ph", 59923);
        termIndexList[counting++] = new TermIndexList("pi", 60200);
        termIndexList[counting++] = new TermIndexList("pl", 60796);
        termIndexList[counting++] = new TermIndexList("pm", 61522);
        termIndexList[counting++] = new TermIndexList("pn", 61523);
        termIndexList[counting++] = new TermIndexList("po", 61535);
        termIndexList[counting++] = new TermIndexList("pr", 62438);
        termIndexList[counting++] = new TermIndexList("ps", 64038);
        termIndexList[counting++] = new TermIndexList("pt", 64089);
        termIndexList[counting++] = new TermIndexList("pu", 64097);
        termIndexList[counting++] = new TermIndexList("py", 64842);
        termIndexList[counting++] = new TermIndexList("q", 64888);
        termIndexList[counting++] = new TermIndexList("q ", 64888);
        termIndexList[counting++] = new TermIndexList("qu", 64890);
        termIndexList[counting++] = new TermIndexList("r", 65350);
        termIndexList[counting++] = new TermIndexList("ra", 65351);
        termIndexList[counting++] = new TermIndexList("re", 65998);
        termIndexList[counting++] = new TermIndexList("rh", 68461);
        termIndexList[counting++] = new TermIndexList("ri", 68530);
        termIndexList[counting++] = new TermIndexList("ro", 68884);
        termIndexList[counting++] = new TermIndexList("rp", 69483);
        termIndexList[counting++] = new TermIndexList("ru", 69484);
        termIndexList[counting++] = new TermIndexList("ry", 69853);
        termIndexList[counting++] = new TermIndexList("s", 69858);
        termIndexList[counting++] = new TermIndexList("sa", 69858);
        termIndexList[counting++] = new TermIndexList("sb", 70614);
        termIndexList[counting++] = new TermIndexList("sc", 70615);
        termIndexList[counting++] = new TermIndexList("sd", 71354);
        termIndexList[counting++] = new TermIndexList("se", 71355);
        termIndexList[counting++] = new TermIndexList("sh", 72543);
        termIndexList[counting++] = new TermIndexList("si", 73466);
        termIndexList[counting++] = new TermIndexList("sj", 74087);
        termIndexList[counting++] = new TermIndexList("sk", 74088);
        termIndexList[counting++] = new TermIndexList("sl", 74321);
        termIndexList[counting++] = new TermIndexList("sm", 74840);
        termIndexList[counting++] = new TermIndexList("sn", 75072);
        termIndexList[counting++] = new TermIndexList("so", 75364);
        termIndexList[counting++] = new TermIndexList("sp", 76015);
        termIndexList[counting++] = new TermIndexList("sq", 77033);
        termIndexList[counting++] = new TermIndexList("sr", 77181);
        termIndexList[counting++] = new TermIndexList("st", 77182);
        termIndexList[counting++] = new TermIndexList("su", 78798);
        termIndexList[counting++] = new TermIndexList("sv", 79851);
        termIndexList[counting++] = new TermIndexList("sw", 79852);
        termIndexList[counting++] = new TermIndexList("sy", 80236);
        termIndexList[counting++] = new TermIndexList("t", 80419);
        termIndexList[counting++] = new TermIndexList("t ", 80419);
        termIndexList[counting++] = new TermIndexList("ta", 80423);
        termIndexList[counting++] = new TermIndexList("te", 81341);
        termIndexList[counting++] = new TermIndexList("th", 81954);
        termIndexList[counting++] = new TermIndexList("ti", 83183);
        termIndexList[counting++] = new TermIndexList("tm", 83597);
        termIndexList[counting++] = new TermIndexList("to", 83598);
        termIndexList[counting++] = new TermIndexList("tr", 84259);
        termIndexList[counting++] = new TermIndexList("ts", 85286);
        termIndexList[counting++] = new TermIndexList("tu", 85293);
        termIndexList[counting++] = new TermIndexList("tv", 85654);
        termIndexList[counting++] = new TermIndexList("tw", 85656);
        termIndexList[counting++] = new TermIndexList("ty", 85810);
        termIndexList[counting++] = new TermIndexList("tz", 85873);
        termIndexList[counting++] = new TermIndexList("u", 85879);
        termIndexList[counting++] = new TermIndexList("u ", 85880);
        termIndexList[counting++] = new TermIndexList("ub", 85884);
        termIndexList[counting++] = new TermIndexList("ud", 85887);
        termIndexList[counting++] = new TermIndexList("uf", 85892);
        termIndexList[counting++] = new TermIndexList("ug", 85893);
        termIndexList[counting++] = new TermIndexList("uh", 85901);
        termIndexList[counting++] = new TermIndexList("ui", 85902);
        termIndexList[counting++] = new TermIndexList("uk", 85903);
        termIndexList[counting++] = new TermIndexList("ul", 85907);
        termIndexList[counting++] = new TermIndexList("um", 85944);
        termIndexList[counting++] = new TermIndexList("un", 85972);
        termIndexList[counting++] = new TermIndexList("up", 87758);
        termIndexList[counting++] = new TermIndexList("ur", 87948);
        termIndexList[counting++] = new TermIndexList("us", 88015);
        termIndexList[counting++] = new TermIndexList("ut", 88066);
        termIndexList[counting++] = new TermIndexList("uv", 88100);
        termIndexList[counting++] = new TermIndexList("ux", 88102);
        termIndexList[counting++] = new TermIndexList("uz", 88104);
        termIndexList[counting++] = new TermIndexList("v", 88106);
        termIndexList[counting++] = new TermIndexList("v ", 88106);
        termIndexList[counting++] = new TermIndexList("va", 88111);
        termIndexList[counting++] = new TermIndexList("ve", 88415);
        termIndexList[counting++] = new TermIndexList("vi", 88768);
        termIndexList[counting++] = new TermIndexList("vo", 89164);
        termIndexList[counting++] = new TermIndexList("vu", 89343);
        termIndexList[counting++] = new TermIndexList("vy", 89374);
        termIndexList[counting++] = new TermIndexList("w", 89375);
        termIndexList[counting++] = new TermIndexList("wa", 89375);
        termIndexList[counting++] = new TermIndexList("we", 90056);
        termIndexList[counting++] = new TermIndexList("wh", 90462);
        termIndexList[counting++] = new TermIndexList("wi", 91246);
        termIndexList[counting++] = new TermIndexList("wo", 91914);
        termIndexList[counting++] = new TermIndexList("wr", 92372);
        termIndexList[counting++] = new TermIndexList("wy", 92543);
        termIndexList[counting++] = new TermIndexList("x", 92544);
        termIndexList[counting++] = new TermIndexList("x ", 92545);
        termIndexList[counting++] = new TermIndexList("xa", 92550);
        termIndexList[counting++] = new TermIndexList("xe", 92553);
        termIndexList[counting++] = new TermIndexList("xi", 92562);
        termIndexList[counting++] = new TermIndexList("xm", 92563);
        termIndexList[counting++] = new TermIndexList("xy", 92564);
        termIndexList[counting++] = new TermIndexList("y", 92576);
        termIndexList[counting++] = new TermIndexList("ya", 92576);
        termIndexList[counting++] = new TermIndexList("yc", 92627);
        termIndexList[counting++] = new TermIndexList("ye", 92628);
        termIndexList[counting++] = new TermIndexList("yi", 92712);
        termIndexList[counting++] = new TermIndexList("yo", 92732);
        termIndexList[counting++] = new TermIndexList("yt", 92863);
        termIndexList[counting++] = new TermIndexList("yu", 92866);
        termIndexList[counting++] = new TermIndexList("z", 92876);
        termIndexList[counting++] = new TermIndexList("za", 92876);
        termIndexList[counting++] = new TermIndexList("ze", 92886);
        termIndexList[counting++] = new TermIndexList("zi", 92930);
        termIndexList[counting++] = new TermIndexList("zo", 92973);
        termIndexList[counting++] = new TermIndexList("zu", 93007);
        termIndexList[counting++] = new TermIndexList("zy", 93010);
        // Index 346 is the first entry of the second block and also the single-character end
        // marker for English scans, so the English letter "z" covers ids 92876 up to 93013.
        termIndexList[counting++] = new TermIndexList(" ", 93014);
        termIndexList[counting++] = new TermIndexList(" 2", 93014);
        termIndexList[counting++] = new TermIndexList(" a", 93015);
        termIndexList[counting++] = new TermIndexList(" b", 93016);
        termIndexList[counting++] = new TermIndexList(" d", 93017);
        termIndexList[counting++] = new TermIndexList(" e", 93020);
        termIndexList[counting++] = new TermIndexList(" g", 93021);
        termIndexList[counting++] = new TermIndexList(" i", 93022);
        termIndexList[counting++] = new TermIndexList(" n", 93025);
        termIndexList[counting++] = new TermIndexList(" r", 93028);
        termIndexList[counting++] = new TermIndexList(" y", 93029);
        termIndexList[counting++] = new TermIndexList("0", 93030);
        termIndexList[counting++] = new TermIndexList("01", 93030);
        termIndexList[counting++] = new TermIndexList("1", 93031);
        termIndexList[counting++] = new TermIndexList("1 ", 93031);
        termIndexList[counting++] = new TermIndexList("1/", 93034);
        termIndexList[counting++] = new TermIndexList("10", 93035);
        termIndexList[counting++] = new TermIndexList("11", 93037);
        termIndexList[counting++] = new TermIndexList("12", 93040);
        termIndexList[counting++] = new TermIndexList("13", 93042);
        termIndexList[counting++] = new TermIndexList("15", 93043);
        termIndexList[counting++] = new TermIndexList("16", 93044);
        termIndexList[counting++] = new TermIndexList("17", 93045);
        termIndexList[counting++] = new TermIndexList("18", 93046);
        termIndexList[counting++] = new TermIndexList("2", 93050);
        termIndexList[counting++] = new TermIndexList("2 ", 93050);
        termIndexList[counting++] = new TermIndexList("20", 93053);
        termIndexList[counting++] = new TermIndexList("21", 93054);
        termIndexList[counting++] = new TermIndexList("24", 93056);
        termIndexList[counting++] = new TermIndexList("28", 93058);
        termIndexList[counting++] = new TermIndexList("29", 93059);
        termIndexList[counting++] = new TermIndexList("3", 93060);
        termIndexList[counting++] = new TermIndexList("30", 93060);
        termIndexList[counting++] = new TermIndexList("37", 93061);
        termIndexList[counting++] = new TermIndexList("4", 93062);
        termIndexList[counting++] = new TermIndexList("45", 93062);
        termIndexList[counting++] = new TermIndexList("5", 93063);
        termIndexList[counting++] = new TermIndexList("50", 93063);
        termIndexList[counting++] = new TermIndexList("7", 93064);
        termIndexList[counting++] = new TermIndexList("7 ", 93064);
        termIndexList[counting++] = new TermIndexList("8", 93065);
        termIndexList[counting++] = new TermIndexList("8 ", 93065);
        // The Latin letters restart here with the same prefixes as the first block but higher ids;
        // the second scan starts at index 346, so "ab" there finds this entry and covers 93069 to
        // 93191.
        termIndexList[counting++] = new TermIndexList("a", 93066);
        termIndexList[counting++] = new TermIndexList("a ", 93067);
        termIndexList[counting++] = new TermIndexList("ab", 93069);
        termIndexList[counting++] = new TermIndexList("ac", 93192);
        termIndexList[counting++] = new TermIndexList("ad", 93727);
        termIndexList[counting++] = new TermIndexList("ae", 94009);
        termIndexList[counting++] = new TermIndexList("af", 94026);
        termIndexList[counting++] = new TermIndexList("ag", 94144);
        termIndexList[counting++] = new TermIndexList("ah", 94598);
        termIndexList[counting++] = new TermIndexList("ai", 94722);
        termIndexList[counting++] = new TermIndexList("aj", 94767);
        termIndexList[counting++] = new TermIndexList("ak", 94778);
        termIndexList[counting++] = new TermIndexList("al", 95326);
        termIndexList[counting++] = new TermIndexList("am", 96280);
        termIndexList[counting++] = new TermIndexList("an", 96567);
        termIndexList[counting++] = new TermIndexList("ao", 97221);
        termIndexList[counting++] = new TermIndexList("ap", 97223);
        termIndexList[counting++] = new TermIndexList("ar", 97313);
        termIndexList[counting++] = new TermIndexList("as", 98075);
        termIndexList[counting++] = new TermIndexList("at", 98859);
        termIndexList[counting++] = new TermIndexList("au", 99287);
        termIndexList[counting++] = new TermIndexList("av", 99290);
        termIndexList[counting++] = new TermIndexList("ay", 99509);
        termIndexList[counting++] = new TermIndexList("az", 100260);
        // Prefixes with U+0131, the dotless i, come after the plain Latin second letters within
        // each letter block, matching the id order.
        termIndexList[counting++] = new TermIndexList("a\u0131", 100491);
        termIndexList[counting++] = new TermIndexList("b", 100492);
        termIndexList[counting++] = new TermIndexList("b ", 100492);
        termIndexList[counting++] = new TermIndexList("ba", 100494);
        termIndexList[counting++] = new TermIndexList("bb", 102679);
        termIndexList[counting++] = new TermIndexList("be", 102680);
        termIndexList[counting++] = new TermIndexList("bi", 103747);
        termIndexList[counting++] = new TermIndexList("bl", 105132);
        termIndexList[counting++] = new TermIndexList("bo", 105155);
        termIndexList[counting++] = new TermIndexList("br", 106108);
        termIndexList[counting++] = new TermIndexList("bu", 106176);
        termIndexList[counting++] = new TermIndexList("b\u0131", 107565);
        termIndexList[counting++] = new TermIndexList("c", 107636);
        termIndexList[counting++] = new TermIndexList("c ", 107636);
        termIndexList[counting++] = new TermIndexList("ca", 107640);
        termIndexList[counting++] = new TermIndexList("cd", 108818);
        termIndexList[counting++] = new TermIndexList("ce", 108821);
        termIndexList[counting++] = new TermIndexList("ch", 109695);
        termIndexList[counting++] = new TermIndexList("ci", 109701);
        termIndexList[counting++] = new TermIndexList("cl", 110480);
        termIndexList[counting++] = new TermIndexList("co", 110482);
        termIndexList[counting++] = new TermIndexList("cu", 111224);
        termIndexList[counting++] = new TermIndexList("c\u0131", 111400);
        termIndexList[counting++] = new TermIndexList("d", 111769);
        termIndexList[counting++] = new TermIndexList("da", 111769);
        termIndexList[counting++] = new TermIndexList("de", 112743);
        termIndexList[counting++] = new TermIndexList("di", 114462);
        termIndexList[counting++] = new TermIndexList("dk", 115542);
        termIndexList[counting++] = new TermIndexList("dn", 115543);
        termIndexList[counting++] = new TermIndexList("do", 115544);
        termIndexList[counting++] = new TermIndexList("dr", 116771);
        termIndexList[counting++] = new TermIndexList("du", 116800);
        termIndexList[counting++] = new TermIndexList("dv", 117762);
        termIndexList[counting++] = new TermIndexList("d\u0131", 117765);
        termIndexList[counting++] = new TermIndexList("e", 117942);
        termIndexList[counting++] = new TermIndexList("e ", 117943);
        termIndexList[counting++] = new TermIndexList("eb", 117956);
        termIndexList[counting++] = new TermIndexList("ec", 117988);
        termIndexList[counting++] = new TermIndexList("ed", 118014);
        termIndexList[counting++] = new TermIndexList("ef", 118087);
        termIndexList[counting++] = new TermIndexList("eg", 118123);
        termIndexList[counting++] = new TermIndexList("eh", 118330);
        termIndexList[counting++] = new TermIndexList("ei", 118354);
        termIndexList[counting++] = new TermIndexList("ej", 118356);
        termIndexList[counting++] = new TermIndexList("ek", 118360);
        termIndexList[counting++] = new TermIndexList("el", 118671);
        termIndexList[counting++] = new TermIndexList("em", 119295);
        termIndexList[counting++] = new TermIndexList("en", 119511);
        termIndexList[counting++] = new TermIndexList("eo", 120056);
        termIndexList[counting++] = new TermIndexList("ep", 120058);
        termIndexList[counting++] = new TermIndexList("er", 120111);
        termIndexList[counting++] = new TermIndexList("es", 120396);
        termIndexList[counting++] = new TermIndexList("et", 120942);
        termIndexList[counting++] = new TermIndexList("eu", 121204);
        termIndexList[counting++] = new TermIndexList("ev", 121206);
        termIndexList[counting++] = new TermIndexList("ey", 121528);
        termIndexList[counting++] = new TermIndexList("ez", 121570);
        termIndexList[counting++] = new TermIndexList("f", 121628);
        termIndexList[counting++] = new TermIndexList("fa", 121628);
        termIndexList[counting++] = new TermIndexList("fb", 122113);
        termIndexList[counting++] = new TermIndexList("fe", 122115);
        termIndexList[counting++] = new TermIndexList("fi", 122315);
        termIndexList[counting++] = new TermIndexList("fl", 122726);
        termIndexList[counting++] = new TermIndexList("fo", 122815);
        termIndexList[counting++] = new TermIndexList("fr", 123037);
        termIndexList[counting++] = new TermIndexList("ft", 123172);
        termIndexList[counting++] = new TermIndexList("fu", 123173);
        termIndexList[counting++] = new TermIndexList("f\u0131", 123228);
        termIndexList[counting++] = new TermIndexList("g", 123465);
        termIndexList[counting++] = new TermIndexList("g ", 123465);
        termIndexList[counting++] = new TermIndexList("ga", 123467);
        termIndexList[counting++] = new TermIndexList("ge", 123892);
        termIndexList[counting++] = new TermIndexList("gi", 125422);
        termIndexList[counting++] = new TermIndexList("gl", 125808);
        termIndexList[counting++] = new TermIndexList("gn", 125831);
        termIndexList[counting++] = new TermIndexList("go", 125834);
        termIndexList[counting++] = new TermIndexList("gr", 126846);
        termIndexList[counting++] = new TermIndexList("gu", 126969);
        termIndexList[counting++] = new TermIndexList("g\u0131", 127925);
        termIndexList[counting++] = new TermIndexList("h", 128005);
        termIndexList[counting++] = new TermIndexList("h ", 128005);
        termIndexList[counting++] = new TermIndexList("ha", 128007);
        termIndexList[counting++] = new TermIndexList("he", 130236);
        termIndexList[counting++] = new TermIndexList("hi", 130908);
        termIndexList[counting++] = new TermIndexList("ho", 131335);
        termIndexList[counting++] = new TermIndexList("hr", 131576);
        termIndexList[counting++] = new TermIndexList("hu", 131599);
        termIndexList[counting++] = new TermIndexList("hy", 131853);
        termIndexList[counting++] = new TermIndexList("h\u0131", 131855);
        termIndexList[counting++] = new TermIndexList("i", 132114);
        termIndexList[counting++] = new TermIndexList("i ", 132114);
        termIndexList[counting++] = new TermIndexList("ia", 132115);
        termIndexList[counting++] = new TermIndexList("ib", 132130);
        termIndexList[counting++] = new TermIndexList("ic", 132172);
        termIndexList[counting++] = new TermIndexList("id", 132630);
        termIndexList[counting++] = new TermIndexList("if", 132759);
        termIndexList[counting++] = new TermIndexList("ig", 132828);
        termIndexList[counting++] = new TermIndexList("ih", 132910);
        termIndexList[counting++] = new TermIndexList("ik", 133043);
        termIndexList[counting++] = new TermIndexList("il", 133501);
        termIndexList[counting++] = new TermIndexList("im", 133982);
        termIndexList[counting++] = new TermIndexList("in", 134121);
        termIndexList[counting++] = new TermIndexList("ip", 134690);
        termIndexList[counting++] = new TermIndexList("ir", 134833);
        termIndexList[counting++] = new TermIndexList("is", 134920);
        termIndexList[counting++] = new TermIndexList("it", 135810);
        termIndexList[counting++] = new TermIndexList("iv", 135969);
        termIndexList[counting++] = new TermIndexList("iy", 135972);
        termIndexList[counting++] = new TermIndexList("iz", 136218);
        termIndexList[counting++] = new TermIndexList("j", 136348);
        termIndexList[counting++] = new TermIndexList("ja", 136348);
        termIndexList[counting++] = new TermIndexList("je", 136388);
        termIndexList[counting++] = new TermIndexList("ji", 136448);
        termIndexList[counting++] = new TermIndexList("jo", 136468);
        termIndexList[counting++] = new TermIndexList("ju", 136491);
        termIndexList[counting++] = new TermIndexList("k", 136527);
        termIndexList[counting++] = new TermIndexList("ka", 136527);
        termIndexList[counting++] = new TermIndexList("kd", 140717);
        termIndexList[counting++] = new TermIndexList("ke", 140718);
        termIndexList[counting++] = new TermIndexList("ki", 141856);
        termIndexList[counting++] = new TermIndexList("kl", 142447);
        termIndexList[counting++] = new TermIndexList("ko", 142548);
        termIndexList[counting++] = new TermIndexList("kr", 144457);
        termIndexList[counting++] = new TermIndexList("ks", 144713);
        termIndexList[counting++] = new TermIndexList("kt", 144718);
        termIndexList[counting++] = new TermIndexList("ku", 144719);
        termIndexList[counting++] = new TermIndexList("k\u0131", 146442);
        termIndexList[counting++] = new TermIndexList("l", 147546);
        termIndexList[counting++] = new TermIndexList("la", 147546);
        termIndexList[counting++] = new TermIndexList("le", 147815);
        termIndexList[counting++] = new TermIndexList("li", 147966);
        termIndexList[counting++] = new TermIndexList("lo", 148141);
        termIndexList[counting++] = new TermIndexList("ls", 148252);
        termIndexList[counting++] = new TermIndexList("lu", 148254);
        termIndexList[counting++] = new TermIndexList("l\u0131", 148344);
        termIndexList[counting++] = new TermIndexList("m", 148351);
        termIndexList[counting++] = new TermIndexList("ma", 148351);
        termIndexList[counting++] = new TermIndexList("me", 149611);
        termIndexList[counting++] = new TermIndexList("mg", 150609);
        termIndexList[counting++] = new TermIndexList("mi", 150610);
        termIndexList[counting++] = new TermIndexList("mm", 151012);
        termIndexList[counting++] = new TermIndexList("mo", 151013);
        termIndexList[counting++] = new TermIndexList("ms", 151290);
        termIndexList[counting++] = new TermIndexList("mu", 151291);
        termIndexList[counting++] = new TermIndexList("m\u0131", 151969);
        termIndexList[counting++] = new TermIndexList("n", 152066);
        termIndexList[counting++] = new TermIndexList("na", 152066);
        termIndexList[counting++] = new TermIndexList("ne", 152349);
        termIndexList[counting++] = new TermIndexList("ni", 152846);
        termIndexList[counting++] = new TermIndexList("no", 153013);
        termIndexList[counting++] = new TermIndexList("nu", 153198);
        termIndexList[counting++] = new TermIndexList("n\u0131", 153306);
        termIndexList[counting++] = new TermIndexList("o", 153307);
        termIndexList[counting++] = new TermIndexList("o ", 153308);
        termIndexList[counting++] = new TermIndexList("ob", 153352);
        termIndexList[counting++] = new TermIndexList("oc", 153383);
        termIndexList[counting++] = new TermIndexList("od", 153414);
        termIndexList[counting++] = new TermIndexList("of", 153625);
        termIndexList[counting++] = new TermIndexList("og", 153671);
        termIndexList[counting++] = new TermIndexList("oh", 153796);
        termIndexList[counting++] = new TermIndexList("oj", 153802);
        termIndexList[counting++] = new TermIndexList("ok", 153804);
        termIndexList[counting++] = new TermIndexList("ol", 154047);
        termIndexList[counting++] = new TermIndexList("om", 154568);
        termIndexList[counting++] = new TermIndexList("on", 154627);
        termIndexList[counting++] = new TermIndexList("oo", 155255);
        termIndexList[counting++] = new TermIndexList("op", 155256);
        termIndexList[counting++] = new TermIndexList("or", 155308);
        termIndexList[counting++] = new TermIndexList("os", 155875);
        termIndexList[counting++] = new TermIndexList("ot", 155896);
        termIndexList[counting++] = new TermIndexList("ov", 156172);
        termIndexList[counting++] = new TermIndexList("ox", 156240);
        termIndexList[counting++] = new TermIndexList("oy", 156245);
        termIndexList[counting++] = new TermIndexList("oz", 156498);
        termIndexList[counting++] = new TermIndexList("p", 156815);
        termIndexList[counting++] = new TermIndexList("pa", 156815);
        termIndexList[counting++] = new TermIndexList("pe", 158066);
        termIndexList[counting++] = new TermIndexList("pi", 158566);
        termIndexList[counting++] = new TermIndexList("pl", 158861);
        termIndexList[counting++] = new TermIndexList("pn", 158983);
        termIndexList[counting++] = new TermIndexList("po", 158984);
        termIndexList[counting++] = new TermIndexList("pr", 159348);
        termIndexList[counting++] = new TermIndexList("ps", 159567);
        termIndexList[counting++] = new TermIndexList("pt", 159591);
        termIndexList[counting++] = new TermIndexList("pu", 159592);
        termIndexList[counting++] = new TermIndexList("p\u0131", 159798);
        termIndexList[counting++] = new TermIndexList("r", 159848);
        termIndexList[counting++] = new TermIndexList("r ", 159848);
        termIndexList[counting++] = new TermIndexList("ra", 159849);
        termIndexList[counting++] = new TermIndexList("re", 160212);
        termIndexList[counting++] = new TermIndexList("rh", 160724);
        termIndexList[counting++] = new TermIndexList("ri", 160726);
        termIndexList[counting++] = new TermIndexList("ro", 160798);
        termIndexList[counting++] = new TermIndexList("ru", 160976);
        termIndexList[counting++] = new TermIndexList("r\u0131", 161233);
        termIndexList[counting++] = new TermIndexList("s", 161243);
        termIndexList[counting++] = new TermIndexList("s ", 161243);
        termIndexList[counting++] = new TermIndexList("sa", 161247);
        termIndexList[counting++] = new TermIndexList("sd", 163928);
        termIndexList[counting++] = new TermIndexList("se", 163929);
        termIndexList[counting++] = new TermIndexList("sf", 165613);
        termIndexList[counting++] = new TermIndexList("sh", 165617);
        termIndexList[counting++] = new TermIndexList("si", 165627);
        termIndexList[counting++] = new TermIndexList("sk", 166734);
        termIndexList[counting++] = new TermIndexList("sl", 166760);
        termIndexList[counting++] = new TermIndexList("sm", 166781);
        termIndexList[counting++] = new TermIndexList("sn", 166784);
        termIndexList[counting++] = new TermIndexList("so", 166791);
        termIndexList[counting++] = new TermIndexList("sp", 168110);
        termIndexList[counting++] = new TermIndexList("sr", 168200);
        termIndexList[counting++] = new TermIndexList("st", 168202);
        termIndexList[counting++] = new TermIndexList("su", 168380);
        termIndexList[counting++] = new TermIndexList("sv", 169584);
        termIndexList[counting++] = new TermIndexList("sw", 169586);
        termIndexList[counting++] = new TermIndexList("s\u0131", 169590);
        termIndexList[counting++] = new TermIndexList("t", 170394);
        termIndexList[counting++] = new TermIndexList("t ", 170394);
        termIndexList[counting++] = new TermIndexList("ta", 170399);
        termIndexList[counting++] = new TermIndexList("tc", 172209);
        termIndexList[counting++] = new TermIndexList("te", 172210);
        termIndexList[counting++] = new TermIndexList("th", 174029);
        termIndexList[counting++] = new TermIndexList("ti", 174036);
        termIndexList[counting++] = new TermIndexList("to", 174284);
        termIndexList[counting++] = new TermIndexList("tp", 174953);
        termIndexList[counting++] = new TermIndexList("tr", 174954);
        termIndexList[counting++] = new TermIndexList("tu", 175158);
        termIndexList[counting++] = new TermIndexList("tv", 175799);
        termIndexList[counting++] = new TermIndexList("t\u0131", 175801);
        termIndexList[counting++] = new TermIndexList("u", 176033);
        termIndexList[counting++] = new TermIndexList("u ", 176033);
        termIndexList[counting++] = new TermIndexList("uc", 176038);
        termIndexList[counting++] = new TermIndexList("ud", 176510);
        termIndexList[counting++] = new TermIndexList("uf", 176512);
        termIndexList[counting++] = new TermIndexList("ug", 176603);
        termIndexList[counting++] = new TermIndexList("uk", 176659);
        termIndexList[counting++] = new TermIndexList("ul", 176667);
        termIndexList[counting++] = new TermIndexList("um", 176791);
        termIndexList[counting++] = new TermIndexList("un", 176895);
        termIndexList[counting++] = new TermIndexList("up", 177004);
        termIndexList[counting++] = new TermIndexList("ur", 177007);
        termIndexList[counting++] = new TermIndexList("us", 177110);
        termIndexList[counting++] = new TermIndexList("ut", 177422);
        termIndexList[counting++] = new TermIndexList("uv", 177475);
        termIndexList[counting++] = new TermIndexList("uy", 177492);
        termIndexList[counting++] = new TermIndexList("uz", 177886);
        termIndexList[counting++] = new TermIndexList("v", 178336);
        termIndexList[counting++] = new TermIndexList("v ", 178336);
        termIndexList[counting++] = new TermIndexList("va", 178340);
        termIndexList[counting++] = new TermIndexList("vb", 178765);
        termIndexList[counting++] = new TermIndexList("ve", 178766);
        termIndexList[counting++] = new TermIndexList("vi", 179016);
        termIndexList[counting++] = new TermIndexList("vo", 179184);
        termIndexList[counting++] = new TermIndexList("vr", 179227);
        termIndexList[counting++] = new TermIndexList("vs", 179228);
        termIndexList[counting++] = new TermIndexList("vu", 179229);
        termIndexList[counting++] = new TermIndexList("v\u0131", 179341);
        termIndexList[counting++] = new TermIndexList("w", 179374);
        termIndexList[counting++] = new TermIndexList("wa", 179374);
        termIndexList[counting++] = new TermIndexList("we", 179377);
        termIndexList[counting++] = new TermIndexList("wi", 179381);
        termIndexList[counting++] = new TermIndexList("wo", 179383);
        termIndexList[counting++] = new TermIndexList("x", 179384);
        termIndexList[counting++] = new TermIndexList("x ", 179384);
        termIndexList[counting++] = new TermIndexList("y", 179387);
        termIndexList[counting++] = new TermIndexList("ya", 179387);
        termIndexList[counting++] = new TermIndexList("ye", 182051);
        termIndexList[counting++] = new TermIndexList("yi", 183290);
        termIndexList[counting++] = new TermIndexList("yo", 183377);
        termIndexList[counting++] = new TermIndexList("yp", 183900);
        termIndexList[counting++] = new TermIndexList("yu", 183901);
        termIndexList[counting++] = new TermIndexList("yy", 184847);
        termIndexList[counting++] = new TermIndexList("y\u0131", 184848);
        termIndexList[counting++] = new TermIndexList("z", 185087);
        termIndexList[counting++] = new TermIndexList("z ", 185087);
        termIndexList[counting++] = new TermIndexList("za", 185088);
        termIndexList[counting++] = new TermIndexList("ze", 185456);
        termIndexList[counting++] = new TermIndexList("zi", 185685);
        termIndexList[counting++] = new TermIndexList("zo", 185836);
        termIndexList[counting++] = new TermIndexList("zu", 186036);
        termIndexList[counting++] = new TermIndexList("z\u0131", 186066);
        termIndexList[counting++] = new TermIndexList("\u0131", 186162);
        termIndexList[counting++] = new TermIndexList("\u0131b", 186162);
        termIndexList[counting++] = new TermIndexList("\u0131c", 186175);
        termIndexList[counting++] = new TermIndexList("\u0131d", 186183);
        termIndexList[counting++] = new TermIndexList("\u0131g", 186184);
        termIndexList[counting++] = new TermIndexList("\u0131h", 186185);
        termIndexList[counting++] = new TermIndexList("\u0131k", 186192);
        termIndexList[counting++] = new TermIndexList("\u0131l", 186212);
        termIndexList[counting++] = new TermIndexList("\u0131m", 186243);
        termIndexList[counting++] = new TermIndexList("\u0131n", 186244);
        termIndexList[counting++] = new TermIndexList("\u0131p", 186346);
        termIndexList[counting++] = new TermIndexList("\u0131r", 186347);
        termIndexList[counting++] = new TermIndexList("\u0131s", 186426);
        termIndexList[counting++] = new TermIndexList("\u0131t", 186813);
        termIndexList[counting++] = new TermIndexList("\u0131v", 186836);
        termIndexList[counting++] = new TermIndexList("\u0131y", 186839);
        termIndexList[counting++] = new TermIndexList("\u0131z", 186861);
        termIndexList[counting++] = new TermIndexList("*", 186877);
    }

    /**
     * Static probe for a database in any directory: returns the file's size in bytes when SQLite
     * can open it read-only, otherwise 0. Unlike the instance method, a blank dbPath is not
     * replaced by the default directory, and neither size nor version is checked.
     */
    public static long checkDataBase(String dbPath) {
        long returnVal = 0;
        SQLiteDatabase tmpDB = null;
        try {
            // A missing or unreadable file throws SQLiteException here; it is logged and tmpDB
            // stays null, so the method returns 0.
            tmpDB = SQLiteDatabase.openDatabase(dbPath + "dictPic.jpg", null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException sqlite) {
            SharedClass.appendLog(sqlite);
        }
        // The handle is closed before the size is read; only the successful open is used as
        // evidence.
        if (tmpDB != null) {
            tmpDB.close();
            File dict = new File(dbPath + "dictPic.jpg");
            if (dict.exists()) {
                returnVal = dict.length();
            }
        }
        return returnVal;
    }
    
    /**
     * Returns true only when the file opens read-only, is exactly 64301056 bytes long and reports
     * user version 1. A file that opens but fails either test is deleted, so open() extracts a
     * fresh copy. A file that cannot be opened is left in place and reported as false, and any
     * other exception is logged and also gives false.
     */
    public boolean checkDataBase() {
        boolean returnVal = true;
        try {
            SQLiteDatabase tmpDB = null;
            String path = DB_PATH;
            // A blank DB_PATH uses the package's default databases directory, matching
            // copyDataBase.
            if (path.trim().length() == 0) {
                path = "/data/data/" + myContext.getPackageName() + "/databases/";
            }

            try {
                String myPath = path + "dictPic.jpg";
                tmpDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException sqlite) {
                SharedClass.appendLog(sqlite);
            }
            if (tmpDB != null) {
                File dict = new File(path + "dictPic.jpg");
                // getVersion reads SQLite's user_version; a file of the right size but another
                // version is deleted as well.
                if ((dict.length() != 64301056L) || tmpDB.getVersion() != 1) {
                    returnVal = false;
                    if (dict.exists ()) {
                        dict.delete();
                    }
                }
                tmpDB.close();
            } else {
                returnVal = false;
            }
        } catch (Exception ex) {
            SharedClass.appendLog(ex);
            return false;
        }
        return returnVal;
    }

    /**
     * Prepares myDataBase and returns a status. It returns 0 when the existing file passed
     * checkDataBase, or the copyDataBase result (0 or -1) after extraction. It returns -2 if
     * extraction threw past its own handler, and -1 when the helper could not open the database
     * afterwards. A result of 0 alone does not tell whether a copy took place.
     */
    public int open() {
        int returnValue = -1;
        int checkResult;
        try {
            boolean dbExist = checkDataBase();
            checkResult = -2;
            try {
                // Extraction runs only after a failed check; a wrong-sized or wrong-version file
                // has already been deleted, and any file that remains is truncated by
                // FileOutputStream.
                checkResult = dbExist ? 0 : copyDataBase();
            } catch (Exception e) {}
        } catch (Exception e) {
            SharedClass.appendLog(e);
            checkResult = -1;
        }
        try {
            //Open the database
            myDataBase = this.getWritableDatabase();
            myDataBase.close();
            myDataBase = this.getReadableDatabase();
            returnValue = checkResult;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return returnValue;
    }

    /**
     * Closes the query handle and the helper, and also clears the static chineseWordMap and
     * termIndexList. Since those are shared, loadIndex() must run again before any prefix search
     * on this or any other instance. Until then the index scans throw NullPointerException, which
     * getSimilarWordList catches and getWordComponents and searchForSuggestions do not.
     */
    @Override
    final public synchronized void close() {
        if(myDataBase != null)
            myDataBase.close();
        if(chineseWordMap != null)
            chineseWordMap.clear();
        chineseWordMap = null;
        termIndexList = null;
    	super.close();
	}

    /**
     * Empty because the schema and data arrive in the extracted file; nothing is created by SQL.
     */
    @Override
    final public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Runs when the helper's version 1 is above the file's user_version; it deletes the dictionary
	 * file, so the next checkDataBase fails and open() extracts the asset again.
	 */
	@Override
	final public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Guards against a call that is not a real version increase; only then is the file
        // removed.
        if(newVersion > oldVersion) {
            String path = DB_PATH;
            if (path.trim().length() == 0) {
                path = "/data/data/" + myContext.getPackageName() + "/databases/";
            }

            // Deletes the file at the same resolved path that copyDataBase writes and getFilePath
            // reports.
            File dict = new File(path + "dictPic.jpg");
            if (dict.exists ()) {
                dict.delete();
            }
        }
	}

    /**
     * False when open() never set the handle, after the handle was closed, or when asking threw
     * (the exception is logged).
     */
    public boolean isOpen() {
        try {
            if (myDataBase != null)
                return myDataBase.isOpen();
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return false;
    }

    /**
     * Full path of the dictionary file, built with the same fallback directory as copy, check and
     * upgrade.
     */
    public String getFilePath() {
        String path = DB_PATH;
        if (path.trim().length() == 0) {
            path = "/data/data/" + myContext.getPackageName() + "/databases/";
        }
        return path + "dictPic.jpg";
    }

    /**
     * Splits the id space between the two tables: for example 93907 maps to turWordList and 93908
     * to engWordList, and 0 or negative ids count as English. Most id-based methods route their
     * query through this test. getFirstDefinitionForPos compares wordId < 93908 on its own, so it
     * sends 0 and negative ids to turWordList.
     */
    public static boolean isEnglish(int wordId) {
        return wordId <= 0 || wordId >= 93908;
    }
    
    /**
     * Returns getSelectedDefinition for one random selectable entry, or an empty map when the
     * chosen table has no row with isSelectable = 1.
     */
    public LinkedHashMap getRandomWord() {
    	LinkedHashMap meaning = new LinkedHashMap();
    	Cursor cursor = null;
        String command = "";
        Random rnd = new Random();
        // nextInt(2) gives 0 or 1, so each table is chosen with equal chance, and ORDER BY
        // RANDOM() LIMIT 1 then picks the row within it.
        int selected = rnd.nextInt(2);

        if(selected == 0) {
            command = "SELECT _id, displayWord FROM turWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
        } else {
            command = "SELECT _id, displayWord FROM engWordList WHERE isSelectable = 1 ORDER BY RANDOM() LIMIT 1;";
        }
        cursor = myDataBase.rawQuery(command,null);
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            String word = cursor.getString(1);

            return getSelectedDefinition(Integer.parseInt(cursor.getString(0)), word);
        }
        cursor.close();
        return meaning;
    }

    /**
     * Resolves a typed word to a single id, or 0 when nothing matches or the word is empty after
     * cleanup. The index join over both tables runs first; only when it finds nothing is
     * displayWord compared exactly in turWordList.
     */
    public int getIdByWord(String search) {
        // Trims, lowercases, joins pairs of spaces and removes hyphens and dots, so " Well-Known.
        // " becomes "wellknown".
        String word = search.trim().toLowerCase().replaceAll("  ", " ");
        String command = "";
        word = word.replaceAll("-|\\.", "");
        word = word.trim().toLowerCase();

        if(word.length() > 0) {
            Cursor cursor = null;
            int returnValue = 0;
            // UNION removes duplicate ids, and ORDER BY id DESC puts the largest id first, so when
            // both tables match an English id from 93908 upward is returned ahead of any Turkish
            // one.
            command = "SELECT (turWordList._id) AS id FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? UNION SELECT (engWordList._id) AS id FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = ? ORDER BY id DESC";

            cursor = myDataBase.rawQuery(command, new String[]{word, word});
            if(cursor != null) {
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    returnValue = cursor.getInt(0);
                    return returnValue;
                } else {
                    cursor.close();
                }
            }

            // Second chance against the stored Turkish display form; the cleaned, lowercased word
            // must equal displayWord exactly, so a displayWord with capitals or hyphens cannot
            // match here.
            command = "SELECT (turWordList._id) AS id FROM turWordList WHERE displayWord = ?  ORDER BY id DESC";
            cursor = myDataBase.rawQuery(command, new String[]{word});
            if(cursor != null) {
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    returnValue = cursor.getInt(0);
                    return returnValue;
                } else {
                    cursor.close();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the display word for a numeric id given as text, the input itself when no row
     * exists, and "" for a blank id. The id is parsed to choose the table, so non-numeric text
     * throws NumberFormatException before any query runs.
     */
    public String getWordById(String wordId) {

        if(wordId.trim().length() == 0)
            return "";
        String command = "";
        // The id text is concatenated into the SQL as is, after parsing has confirmed it is
        // numeric.
        if(isEnglish(Integer.parseInt(wordId)))
            command = "SELECT displayWord FROM engWordList WHERE _id=" + wordId + ";";
        else
            command = "SELECT displayWord FROM turWordList WHERE _id=" + wordId + ";";

        // falls back to the id itself when no word is found
        String word = wordId;
        Cursor cursor;

        cursor = myDataBase.rawQuery(command,null);
        if(cursor != null) {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                word = cursor.getString(0);
            } else {
                cursor.close();
            }
        }
        return word;
    }

    /**
     * Returns the key "word" plus two more keys. For English ids these hold the
     * DictTranslate.decrypt results of the US_phonetic and UK_phonetic columns; for Turkish ids
     * both are empty strings. With no row the map is empty, and with several rows the last row's
     * values remain because put overwrites.
     */
    public HashMap<String, String> getBasicInfoForWord(int wordId) {
        HashMap<String, String> info = new HashMap<String, String>();
        String command = "";

        if(isEnglish(wordId))
            command = "SELECT displayWord, US_phonetic, UK_phonetic FROM engWordList WHERE _id = ?;";
        else
            command = "SELECT displayWord FROM turWordList WHERE _id = ?;";

        // The id is bound as a string parameter; SQLite's type affinity lets it match an integer
        // _id.
        Cursor cursor = myDataBase.rawQuery(command, new String[]{"" + wordId});

        if(cursor != null) {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    info.put("word", cursor.getString(0));
                    if(isEnglish(wordId)) {
                        info.put("US_chsWord", DictTranslate.decrypt(cursor.getString(1)));
                        info.put("UK_pinyin", DictTranslate.decrypt(cursor.getString(2)));
                    } else {
                        info.put("US_chsWord", "");
                        info.put("UK_pinyin", "");
                    }
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return info;
    }

    /**
     * Groups a word's definitions by part-of-speech label. posTypes and explanations are parallel
     * lists separated by character 2, and each explanation holds items separated by character 3.
     * Each code is decoded with DictTranslate.decryptEncryptedCode and turned into a label by
     * SharedClass.wordUsageType, and the items go under that label without duplicates. A row whose
     * two lists differ in length contributes nothing.
     */
    public LinkedHashMap<String, ArrayList<String>> getDefinitionForWord(int wordId) {
        LinkedHashMap<String, ArrayList<String>> meaning = new LinkedHashMap<String, ArrayList<String>>();
        String command = "";

        if(isEnglish(wordId))
            command = "SELECT posTypes, explanations  FROM engWordList WHERE _id = ?;";
        else
            command = "SELECT posTypes, explanations  FROM turWordList WHERE _id = ?;";

        Cursor cursor;
        ArrayList<String> defArr;
        cursor = myDataBase.rawQuery(command,new String[]{"" + wordId});

        if(cursor != null) {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    String tmpExpl = cursor.getString(1);
                    String tmpPos = cursor.getString(0);

                    // getString returns null for SQL NULL, so both columns must be non-null; an
                    // empty explanation or pos field skips the row.
                    if(tmpExpl.trim().length() > 0 && tmpPos.length() > 0) {
                        String[] expArr = tmpExpl.split(Character.toString ((char) 2));
                        String[] posArr = tmpPos.split(Character.toString ((char) 2));

                        String usage = "";
                        if(expArr.length == posArr.length) {
                            for(int i = 0; i < posArr.length; i++) {
                                String tmpPosStr = posArr[i].trim();
                                String tmpExplStr = expArr[i].trim();

                                if(tmpPosStr.length() != 0 && tmpExplStr.length() != 0) {
                                    tmpPosStr = DictTranslate.decryptEncryptedCode(wordId, tmpPosStr);
                                    usage = SharedClass.wordUsageType(myContext, tmpPosStr);
                                    // The map keeps insertion order, and the empty-string key is
                                    // inserted no later than the first non-empty label, so "" is
                                    // always the first key whenever the map has any entry.
                                    if(usage.length() > 0 && (! meaning.containsKey(""))) {
                                        meaning.put("", new ArrayList<String>());
                                    }
                                    if(! meaning.containsKey(usage)) {
                                        meaning.put(usage, new ArrayList<String>());
                                    }
                                    defArr = meaning.get(usage);
                                    // Items are split on character 3, and duplicates within a
                                    // label are skipped, so the same text listed under two codes
                                    // with one label is kept once.
                                    String[] expItem = tmpExplStr.split(Character.toString ((char) 3));
                                    for (String item : expItem) {
                                        if (!defArr.contains(item)) {
                                            defArr.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return meaning;
    }
    
    public HashMap getFirstDefinitionForPos(int wordId) {
    	HashMap meaning = new HashMap();
    	ArrayList arr = null;
    	Cursor cursor = null;
        String command = "";

        // This threshold alone picks the table, unlike isEnglish, so ids of 0 or below query
        // turWordList here.
        if(wordId < 93908)
            command = "SELECT displayWord,  explanations FROM turWordList WHERE _id = ?;";
        else
            command = "SELECT displayWord,  explanations, US_phonetic, UK_phonetic FROM engWordList WHERE _id = ?;";

        cursor = myDataBase.rawQuery(command,new String[]{"" + wordId});
        
        if(cursor != null) {
        if(cursor.getCount() > 0) {
        	cursor.moveToFirst();

            do {
            	String tmpWord = cursor.getString(0);
            	String tmpExpl = cursor.getString(1);

            	if(tmpExpl.trim().length() > 0) {
                    // A fresh list replaces any earlier one for the same word, so when several
                    // rows share a displayWord only the last row's items are kept.
                    meaning.put(tmpWord, new ArrayList());
                    arr =  (ArrayList) meaning.get(tmpWord);

                    String[] expArr = tmpExpl.split(Character.toString((char) 2));

                    for (String tmpExplStr : expArr) {
                        if (tmpExplStr.trim().length() != 0) {
                            String[] expItem = tmpExplStr.split(Character.toString((char) 3));
                            String item = expItem[0];

                            if (!arr.contains(item)) {
                                arr.add(item);
                            }
                        }
                    }
                }

            } while(cursor.moveToNext());
        }
        cursor.close();
        }
    return meaning;
    }
    
    public ArrayList<String> getWordDefinitionList(int wordId, int posIndex) {
    	ArrayList meaning =  new ArrayList();
    	Cursor cursor = null;
        String command = "";

        // The Turkish query is the default and is replaced by the English one when isEnglish
        // holds; the id is an int, so concatenation yields only digits and a sign.
        command = "SELECT  explanations FROM turWordList WHERE turWordList._id = " + wordId + " ;";

        if(isEnglish(wordId))
            command = "SELECT  explanations FROM engWordList WHERE engWordList._id = " + wordId + " ;";

        cursor = myDataBase.rawQuery(command,null);
        
        if(cursor != null) {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                int i = 0;
                do {
                    String tmpExpl = cursor.getString(0);

                    if(tmpExpl.trim().length() > 0) {
                        String[] expArr = tmpExpl.split(Character.toString((char) 2));
                        String[] explItem;
                        String[] items;

                        for(int j = 0; j < expArr.length; j++) {
                            String tmpExplStr = expArr[j].trim();
                            if (tmpExplStr.length() != 0) {
                                explItem = tmpExplStr.split(Character.toString((char) 3));
                                for (int k = 0; k < explItem.length; k++) {
                                    // The counter spans all rows, segments and items, so the
                                    // numbering matches the order in which the explanations are
                                    // stored.
                                    i++;
                                    if (posIndex == 0 || posIndex == i) {
                                        // Removes parenthesised text that contains no nested
                                        // parentheses, then splits on commas: "run (fast), sprint"
                                        // yields "run" and "sprint".
                                        String item_ = explItem[k].replaceAll("\\([^\\(\\)]*\\)", "");
                                        items = item_.split(",");
                                        for (String item : items) {
                                            item = item.trim();
                                            // For items longer than one character that end in 的 or
                                            // 地, the form without that last character is added
                                            // too, before the full item, and each form is added
                                            // only once.
                                            if (item.length() > 1 && (item.endsWith("的") || item.endsWith("地"))) {
                                                String stripped = item.substring(0, item.length() - 1).trim();
                                                if (!meaning.contains(stripped.trim())) {
                                                    meaning.add(stripped.trim());
                                                }
                                            }
                                            if (!meaning.contains(item.trim())) {
                                                meaning.add(item.trim());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                } while(cursor.moveToNext());
            }
        }
        // Sort rule: a string containing a CJK ideograph in U+4E00–U+9FA5 goes after any string
        // without one. Strings without ideographs are compared in lowercase with all whitespace
        // removed, so "ice cream" sorts as "icecream".
        Collections.sort(meaning, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // The pattern is compiled on every comparison; find() only needs one ideograph
                // anywhere in the string.
                Pattern patternChinese = Pattern.compile("[\u4e00-\u9fa5]+");
                Matcher matchWordContainsHanzi1;
                Matcher matchWordContainsHanzi2;
                boolean hasHanzi1, hasHanzi2;

                String s1 = o1.toString();
                String s2 = o2.toString();
                matchWordContainsHanzi1 = patternChinese.matcher(s1);
                hasHanzi1 = matchWordContainsHanzi1.find();
                matchWordContainsHanzi2 = patternChinese.matcher(s2);
                hasHanzi2 = matchWordContainsHanzi2.find();
                if (hasHanzi1 || hasHanzi2) {
                    if (hasHanzi1)
                        return 1;
                    else
                        return -1;
                }

                return s1.replaceAll("\\s", "").toLowerCase().compareTo(s2.replaceAll("\\s", "").toLowerCase());
            }
        });

        String ss = meaning.toString();
    return meaning;
    }
    
    /**
     * Lists the Turkish entries that relationList links to the given id, each as a
     * SearchResultList holding the word, its id and a gloss. The gloss joins the distinct
     * explanation items with "; " in the stored order. When limit is set the query returns at most
     * 4 rows. Any exception ends the loop and returns the entries built so far.
     */
    public ArrayList getRelatedWords(int wordOrder, boolean limit) {
    	ArrayList meaning =  new ArrayList();
    	Cursor cursor = null;
        String gloss = "";
        ArrayList expItems;

        try {
        	// The linked side is always joined to turWordList, whatever table the given id belongs
        	// to.
        	String command = "SELECT turWordList._id, turWordList.displayWord,  posTypes, explanations FROM relationList, turWordList WHERE relationList.linkage_id = turWordList._id AND relationList.wordList_id = " + wordOrder + (limit ? " LIMIT 4" : "") + ";";
        
        	cursor = myDataBase.rawQuery(command,null);
        
        	if(cursor != null) {
               if(cursor.getCount() > 0) {
		    	  cursor.moveToFirst();
		    		do {
                        gloss = "";
                        expItems = new ArrayList();

                        String tmpId = cursor.getString(0);
                        String tmpWord = cursor.getString(1);
                        String tmpExpl = cursor.getString(3);
                        String tmpPos = cursor.getString(2);

                        // Same character-2 and character-3 layout as getDefinitionForWord; a row
                        // whose two lists differ in length reaches the next step with an empty
                        // gloss.
                        if (tmpExpl.trim().length() > 0 && tmpPos.length() > 0) {
                            String[] expArr = tmpExpl.split(Character.toString((char) 2));
                            String[] posArr = tmpPos.split(Character.toString((char) 2));

                            if (expArr.length == posArr.length) {
                                for (int i = 0; i < posArr.length; i++) {
                                    String tmpPosStr = posArr[i].trim();
                                    String tmpExplStr = expArr[i].trim();

                                    if (tmpPosStr.length() != 0 && tmpExplStr.length() != 0) {
                                        // Each code is decoded with the linked entry's own id,
                                        // parsed from column 0.
                                        tmpPosStr = DictTranslate.decryptEncryptedCode(Integer.parseInt(tmpId), tmpPosStr);
                                        SharedClass.wordUsageType(myContext, tmpPosStr);
                                        String[] expItem = tmpExplStr.split(Character.toString((char) 3));
                                        for (String s : expItem) {
                                            if (!expItems.contains(s)) {
                                                expItems.add(s);
                                                if (gloss.length() == 0)
                                                    gloss = s;
                                                else
                                                    gloss += "; " + s;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // When the first pass produced nothing, a second pass re-reads columns 0
                        // and 1, splits them the same way and stops at the first pair where both
                        // parts are non-empty, using that part of column 1 as the gloss.
                        if(gloss.length() == 0) {
                            tmpId = cursor.getString(0);
                            tmpWord = cursor.getString(1);
                            tmpExpl = cursor.getString(1);
                            tmpPos = cursor.getString(0);

                            if(tmpPos.trim().length() > 0 && tmpExpl.length() > 0) {
                                String[] expArr = tmpExpl.split(Character.toString ((char) 2));
                                String[] posArr = tmpPos.split(Character.toString ((char) 2));

                                if(expArr.length == posArr.length) {
                                    for(int i = 0; i < posArr.length; i++) {
                                        String tmpPosStr = posArr[i].trim();
                                        String tmpExplStr = expArr[i].trim();

                                        if(tmpPosStr.length() != 0 && tmpExplStr.length() != 0) {
                                            tmpPosStr = DictTranslate.decryptEncryptedCode(Integer.parseInt(tmpId), tmpPosStr);

                                            if(!tmpPosStr.equals("1") && !tmpPosStr.equals("2")) {
                                                tmpPosStr.equals("3");
                                            }

                                            if(gloss.length() == 0) {
                                                gloss = tmpExplStr;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // An entry is added for every row, even when the gloss is still empty.
                        meaning.add(new SearchResultList(tmpWord, Integer.parseInt(tmpId), gloss));

                    } while(cursor.moveToNext());
		    	   
    		   }
    		cursor.close();
           }
    	} catch(Exception ex) {}
    return meaning;
    }
       
    /**
     * Groups the engExplanations items of an English id under localized part-of-speech labels;
     * other ids give an empty map. Codes from engPosTypes are decoded per word and mapped to
     * string resources, for example "39" to R.string.noun and "67" to R.string.verb. Codes without
     * a branch, such as "4", fall through to R.string.definitions. Labels keep first-seen order,
     * and items are deduplicated within each label.
     */
    public LinkedHashMap getEnglishExplanation(int wordOrder) {
    	LinkedHashMap meaning = new LinkedHashMap();
    	Cursor cursor = null;
    	
    	if(! isEnglish(wordOrder))
    		return meaning;
    	
    	String command = "SELECT engPosTypes, engExplanations FROM engWordList WHERE _id = ? ;";

        cursor = myDataBase.rawQuery(command,new String[]{"" + wordOrder});
        if(cursor.getCount() > 0) {
    		   cursor.moveToFirst();
    		    do {
    		    		String tmpExpl = cursor.getString(1);
    		    		String tmpPos = cursor.getString(0);
    		    		
		    			if(tmpExpl.trim().length() > 0 && tmpPos.length() > 0) {
                            String[] expArr = tmpExpl.split(Character.toString((char) 2));
                            String[] posArr = tmpPos.split(Character.toString((char) 2));

                            if (expArr.length == posArr.length) {
                                for (int i = 0; i < posArr.length; i++) {
                                    String tmpPosStr = posArr[i].trim();
                                    String tmpExplStr = expArr[i].trim();

                                    if (tmpPosStr.length() != 0 && tmpExplStr.length() != 0) {
                                        tmpPosStr = DictTranslate.decryptEncryptedCode(wordOrder, tmpPosStr);

                                        // "0" maps to R.string.definition, which is a different
                                        // resource from the catch-all R.string.definitions used
                                        // for unmapped codes.
                                        if (tmpPosStr.equals("0")) {
                                            tmpPos = myContext.getString(R.string.definition);
                                        } else if (tmpPosStr.equals("1")) {
                                            tmpPos = myContext.getString(R.string.abbreviation);
                                        } else if (tmpPosStr.equals("2")) {
                                            tmpPos = myContext.getString(R.string.acronym);
                                        } else if (tmpPosStr.equals("3")) {
                                            tmpPos = myContext.getString(R.string.adjective);
                                        } else if (tmpPosStr.equals("5")) {
                                            tmpPos = myContext.getString(R.string.adverb);
                                        } else if (tmpPosStr.equals("12")) {
                                            tmpPos = myContext.getString(R.string.conjunction);
                                        } else if (tmpPosStr.equals("13")) {
                                            tmpPos = myContext.getString(R.string.contraction);
                                        } else if (tmpPosStr.equals("16")) {
                                            tmpPos = myContext.getString(R.string.determiner);
                                        } else if (tmpPosStr.equals("28")) {
                                            tmpPos = myContext.getString(R.string.initialism);
                                        } else if (tmpPosStr.equals("30")) {
                                            tmpPos = myContext.getString(R.string.interjection);
                                        } else if (tmpPosStr.equals("36")) {
                                            tmpPos = myContext.getString(R.string.letter);
                                        } else if (tmpPosStr.equals("39")) {
                                            tmpPos = myContext.getString(R.string.noun);
                                        } else if (tmpPosStr.equals("42")) {
                                            tmpPos = myContext.getString(R.string.numeral);
                                        } else if (tmpPosStr.equals("46")) {
                                            tmpPos = myContext.getString(R.string.phrase);
                                        } else if (tmpPosStr.equals("52")) {
                                            tmpPos = myContext.getString(R.string.prefix);
                                        } else if (tmpPosStr.equals("55")) {
                                            tmpPos = myContext.getString(R.string.preposition);
                                        } else if (tmpPosStr.equals("56")) {
                                            tmpPos = myContext.getString(R.string.prepositional_phrase);
                                        } else if (tmpPosStr.equals("59")) {
                                            tmpPos = myContext.getString(R.string.pronoun);
                                        } else if (tmpPosStr.equals("60")) {
                                            tmpPos = myContext.getString(R.string.proper_noun);
                                        } else if (tmpPosStr.equals("61")) {
                                            tmpPos = myContext.getString(R.string.proverb);
                                        } else if (tmpPosStr.equals("65")) {
                                            tmpPos = myContext.getString(R.string.symbol);
                                        } else if (tmpPosStr.equals("67")) {
                                            tmpPos = myContext.getString(R.string.verb);
                                        } else {
                                            tmpPos = myContext.getString(R.string.definitions);
                                        }
                                        DictTranslate.decryptEncryptedCode(wordOrder, posArr[i].trim());

                                        // Two codes that map to the same resource, or two unmapped
                                        // codes, share one list because the key is the localized
                                        // label.
                                        if (!meaning.containsKey(tmpPos))
                                            meaning.put(tmpPos, new ArrayList<String>());

                                        ArrayList expItems = (ArrayList) meaning.get(tmpPos);
                                        String[] expItem = tmpExplStr.split(Character.toString((char) 3));
                                        for (String s : expItem) {
                                            if (!expItems.contains(s)) {
                                                expItems.add(s);
                                            }
                                        }
                                    }
                                }
                            }

                        }

    		    	}while(cursor.moveToNext());
    		   
    		}
    		cursor.close();
    	return meaning;
    }
    
    /**
     * Returns grammar texts for an English id keyed by a short tag; other ids give an empty map.
     * Codes 2, 3–5, 6–8 and 9–11 collapse to the keys "e", "s", "r" and "o", and any other decoded
     * code is used as its own key. Texts sharing a key are joined with ", ": codes "3" and "4"
     * with texts "x" and "y" give {"s": "x, y"}.
     */
    public LinkedHashMap<String, String> getGrammarById(int wordOrder) {
    	LinkedHashMap<String, String> meaning = new LinkedHashMap<String, String>();
    	Cursor cursor = null;
    	
    	if(! isEnglish(wordOrder))
    		return meaning;

    	String command = "SELECT grammarTypes, grammars  FROM engWordList WHERE _id = ? ";

        cursor = myDataBase.rawQuery(command,new String[]{"" + wordOrder});
        
        if(cursor.getCount() > 0) {
    		   cursor.moveToFirst();
    		    do {
    		    		// The whole grammars field is decrypted before it is split, while each
    		    		// grammarTypes code is decoded on its own, so the separator characters
    		    		// must survive DictTranslate.decrypt.
    		    		String tmpExpl = DictTranslate.decrypt(cursor.getString(1));
    		    		String tmpPos = cursor.getString(0);
    		    		
		    			if(tmpPos.trim().length() > 0 && tmpExpl.length() > 0) {
                            String[] expArr = tmpExpl.split(Character.toString((char) 2));
                            String[] posArr = tmpPos.split(Character.toString((char) 2));

                            if (expArr.length == posArr.length) {
                                for (int i = 0; i < posArr.length; i++) {
                                    String tmpPosStr = posArr[i].trim();
                                    String tmpExplStr = expArr[i].trim();

                                    if (tmpPosStr.length() != 0 && tmpExplStr.length() != 0) {
                                        tmpPosStr = DictTranslate.decryptEncryptedCode(wordOrder, tmpPosStr);
                                        tmpPos = tmpPosStr;
                                        if (tmpPos.equals("2"))
                                            tmpPos = "e";
                                        else if (tmpPos.equals("3") || tmpPos.equals("4") || tmpPos.equals("5"))
                                            tmpPos = "s";
                                        else if (tmpPos.equals("6") || tmpPos.equals("7") || tmpPos.equals("8"))
                                            tmpPos = "r";
                                        else if (tmpPos.equals("9") || tmpPos.equals("10") || tmpPos.equals("11"))
                                            tmpPos = "o";

                                        // Joining keeps the first text first; a key first seen
                                        // late still keeps its first-insertion position in the
                                        // LinkedHashMap.
                                        if (meaning.containsKey(tmpPos))
                                            meaning.put(tmpPos, meaning.get(tmpPos) + ", " + tmpExplStr);
                                        else
                                            meaning.put(tmpPos, tmpExplStr);
                                    }
                                }
                            }

                        }

    		    	}while(cursor.moveToNext());
    		   
    		}
    		cursor.close();
    	return meaning;
    }
    
    /**
     * Returns the distinct explainOrder values that have example sentences for the word, as
     * Integers in cursor order; an id with no examples gives an empty list.
     */
    public ArrayList getExplanationOrderForWord(int wordOrder) {
    	ArrayList meaning = new ArrayList();
        int tmpInt = 0;
    	Cursor cursor = null;
        String command = "SELECT DISTINCT explainOrder FROM exampleList WHERE exampleList.wordList_id = ?";
        cursor = myDataBase.rawQuery(command,new String[]{"" + wordOrder});
        
        if(cursor != null) {
        if(cursor.getCount() > 0) {
        	cursor.moveToFirst();
            do {
            	tmpInt = cursor.getInt(0);
            	if(! meaning.contains(tmpInt))
                	meaning.add(tmpInt);
            } while(cursor.moveToNext());
        }
        cursor.close();
        }
    return meaning;
    }
    
    /**
     * Returns ExampleSentenceList pairs of sentence and decrypted translation. explainOrder 0
     * takes examples for every sense, and any other value restricts them to that sense. With limit
     * set, SQL returns at most 4 rows before duplicates are dropped, so fewer than 4 pairs may
     * come back.
     */
    public ArrayList getExampleSentence(int wordOrder, int explainOrder, boolean limit) {
    	ArrayList meaning = new ArrayList();
        String tmpKey = "";
        String tmpValue = "";
    	Cursor cursor = null;
        String command = "SELECT DISTINCT sentenceList.english, sentenceList.translation FROM exampleList, sentenceList WHERE exampleList.sentenceList_id = sentenceList._id AND exampleList.wordList_id = " + wordOrder + "  " + (limit ? " LIMIT 4" : "") + ";";
    	
    	// The sense filter is added only for a non-zero explainOrder; both ids are ints
    	// concatenated as digits.
    	if(explainOrder != 0)
    			command = "SELECT DISTINCT sentenceList.english, sentenceList.translation FROM exampleList, sentenceList WHERE exampleList.sentenceList_id = sentenceList._id AND exampleList.wordList_id = " + wordOrder + " AND explainOrder=" + explainOrder + " " + (limit ? " LIMIT 4" : "") + ";";
        
    	cursor = myDataBase.rawQuery(command,null);
        if(cursor.getCount() > 0) {
    		   cursor.moveToFirst();
    		    do {
    		    		boolean found = false;
    		    		tmpKey  = cursor.getString(0);
    		    		tmpValue = DictTranslate.decrypt(cursor.getString(1));

		    			for(int i = 0, l = meaning.size(); i < l; i++) {
		    	      		ExampleSentenceList tmpExample = (ExampleSentenceList) meaning.get(i);
		    			   // A row is dropped when either its sentence or its translation equals
		    			   // one already kept, so two sentences sharing a translation yield only
		    			   // the first.
		    			   if(tmpExample.getSentence().equals(tmpKey) || tmpExample.getTranslation().equals(tmpValue)) {
		    				   found = true;
		    				   break;
		    			   }
		    			}
		    			
		    			if(! found)
		    			meaning.add(new ExampleSentenceList(tmpKey, tmpValue));
		    		
    		    	} while(cursor.moveToNext());
    		   
        }
        cursor.close();
    	return meaning;
    }
     
    
    public LinkedHashMap<String, ArrayList<String>> getSelectedDefinition(int wordOrder, String displayWord) {
    	LinkedHashMap meaning = new LinkedHashMap();
    	String command = ""; 
        Cursor cursor = null;
                
        // Inserted before any definition, so iteration always meets "WORD_KEY" first; a definition
        // item that is literally "WORD_KEY" would add its labels to this list.
        meaning.put("WORD_KEY", new ArrayList());
        ((ArrayList) meaning.get("WORD_KEY")).add(displayWord);
        ((ArrayList) meaning.get("WORD_KEY")).add("" + wordOrder);
        
        command = "SELECT posTypes, explanations FROM turWordList WHERE turWordList._id = " + wordOrder + " ;";
        
        if(isEnglish(wordOrder))
        	command = "SELECT posTypes, explanations FROM engWordList WHERE engWordList._id = " + wordOrder + " ;";

        cursor = myDataBase.rawQuery(command,null);
        if(cursor.getCount() > 0) {
            ArrayList defArr = null;
            cursor.moveToFirst();

            do {
                int i = 0;

                String tmpExpl = cursor.getString(1);
                String tmpPos = cursor.getString(0);

                if (tmpExpl.trim().length() > 0 && tmpPos.length() > 0) {
                    String[] expArr = tmpExpl.split(Character.toString((char) 2));
                    String[] posArr = tmpPos.split(Character.toString((char) 2));

                    String usage = "";

                    if (expArr.length == posArr.length) {
                        // Math.min caps the loop at three pairs even when a row stores more.
                        for (i = 0; i < Math.min(3, posArr.length); i++) {
                            String tmpPosStr = posArr[i].trim();
                            String tmpExplStr = expArr[i].trim();

                            if (tmpPosStr.length() != 0 && tmpExplStr.length() != 0) {
                                tmpPosStr = DictTranslate.decryptEncryptedCode(wordOrder, tmpPosStr);
                                usage = SharedClass.wordUsageType(myContext, tmpPosStr);
                                String[] expItem = tmpExplStr.split(Character.toString((char) 3));
                                // Only the text before the first character-3 separator becomes the
                                // key; the other items of that explanation are not used.
                                String item = expItem[0];

                                if (!meaning.containsKey(item))
                                    meaning.put(item, new ArrayList());

                                defArr = (ArrayList) meaning.get(item);

                                if (!defArr.contains(usage)) {
                                    defArr.add(usage);
                                }
                            }
                        }
                    }

                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return meaning;
    }

    /**
     * Offers close matches in one language for a misspelt word. Candidates are all entries whose
     * index word lies in the id range of the word's one- or two-character prefix, scored by
     * SharedClass.diceCoefficient against the raw input. English candidates need a score above
     * 0.15 and the same Soundex code as the input; Turkish ones only need a score above 0. Results
     * are sorted by score, highest first, and an unknown prefix or an exception returns what was
     * gathered, possibly an empty list.
     */
    public ArrayList<SearchResultList> getSimilarWordList(String word, boolean english) {
        ArrayList list = new ArrayList();
        try {
            String searchWord = word.trim().toLowerCase();
            if(searchWord.length() > 0) {
                String varCharList;
                // Two characters are used unless the second is a SQL wildcard: "kitap" gives "ki",
                // while "k%" gives "k".
                if(searchWord.length() > 1 && (! ("" + searchWord.charAt(1)).equals("%")) && (! ("" + searchWord.charAt(1)).equals("_")))
                    varCharList = searchWord.substring(0, 2);
                else if(searchWord.length() > 0)
                    varCharList = searchWord.substring(0, 1);
                else
                    varCharList = "";

                int startEnglish = -1;
                int endEnglish = -1;
                int startTurkish = -1;
                int endTurkish = -1;

                // Scans the English half (indexes 0–345) for an exact prefix match; the loop stops
                // at the first hit.
                for(int i = 0; i < 346; i++) {
                    if (varCharList.equals(termIndexList[i].getIndexWord())) {
                        startEnglish = termIndexList[i].getIndexListId();
                        // The trim makes a letter-plus-space prefix such as "a " count as one
                        // character, so it runs to the next single letter: ids 2 to 5079.
                        if (varCharList.trim().length() == 1) {
                            // Index 346 is within the loop bound, so a single letter in the last
                            // English block still finds an end, e.g. "z" ends at 93014.
                            for (int j = i + 1; j <= 346; j++) {
                                if (termIndexList[j].getIndexWord().length() == 1) {
                                    endEnglish = termIndexList[j].getIndexListId();
                                    break;
                                }
                            }
                        } else {
                            // A two-character hit ends at the following entry, so "zy" at index
                            // 345 covers 93010 to 93013.
                            endEnglish = termIndexList[i + 1].getIndexListId();
                        }
                        break;
                    }
                }

                // Same scan over the Turkish half, where index 709 supplies the last end.
                for(int i = 346; i < 709; i++) {
                    if (varCharList.equals(termIndexList[i].getIndexWord())) {
                        startTurkish = termIndexList[i].getIndexListId();
                        if (varCharList.trim().length() == 1) {
                            for (int j = i + 1; j <= 709; j++) {
                                if (termIndexList[j].getIndexWord().length() == 1) {
                                    endTurkish = termIndexList[j].getIndexListId();
                                    break;
                                }
                            }
                        } else {
                            endTurkish = termIndexList[i + 1].getIndexListId();
                        }
                        break;
                    }
                }

                if(english) {
                    // A prefix missing from the table leaves start at -1, so no query runs and the
                    // list stays empty.
                    if(startEnglish > 0 && endEnglish > 0) {
                        Cursor cursor = myDataBase.rawQuery("SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id ;",
                                new String[]{"" + startEnglish, "" + endEnglish});
                        if(cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            // English candidates must also share the soundex code of the searched word
                            String wordCode = SearchResultList.removeAccents(word);
                            // Soundex throws for characters it cannot map; the removeAccents text
                            // then serves as the code, so only candidates that also fail to encode
                            // and have the same text pass.
                            try {
                                wordCode = soundex.encode(SearchResultList.removeAccents(word));
                            } catch(Exception e) {}
                            do {
                                String tmpId = cursor.getString(0);
                                String tmpWord = cursor.getString(1);
                                double dice = SharedClass.diceCoefficient(word, tmpWord);
                                String tmpCode = SearchResultList.removeAccents(tmpWord);
                                try {
                                    tmpCode = soundex.encode(SearchResultList.removeAccents(tmpWord));
                                } catch(Exception e) {}
                                // Example: "recieve" and "receive" both encode to R210, so
                                // "receive" is kept once its dice score is above 0.15.
                                if(dice > 0.15 && tmpCode.equals(wordCode)) {
                                    list.add(new SearchResultList(Integer.parseInt(tmpId), tmpWord, dice));
                                }
                            } while(cursor.moveToNext());
                        }
                    }
                } else if(startTurkish > 0 && endTurkish > 0) {
                    // Turkish candidates skip the Soundex test, since any positive dice score
                    // admits them.
                    Cursor cursor = myDataBase.rawQuery("SELECT DISTINCT(turWordList._id), turWordList.displayWord FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id ;",
                            new String[]{"" + startTurkish, "" + endTurkish});
                    if(cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            String tmpId = cursor.getString(0);
                            String tmpWord = cursor.getString(1);
                            double dice = SharedClass.diceCoefficient(word, tmpWord);
                            if(dice > 0.0) {
                                list.add(new SearchResultList(Integer.parseInt(tmpId), tmpWord, dice));
                            }
                        } while(cursor.moveToNext());
                    }
                }

                // Arguments are swapped in Double.compare, so higher scores sort first.
                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return Double.compare(((SearchResultList) o2).getScore(), ((SearchResultList) o1).getScore());
                    }
                });
                return list;
            }
        } catch(Exception e) {}
        return list;
    }

    /**
     * Splits text into dictionary words and phrases and returns one list per sentence. In each
     * sentence it tries the longest run of words from the current position, at most 20, shortening
     * it one word at a time until a lookup hits. A hit becomes a SearchResultList with its id, and
     * runs of words that never match are merged into one entry with id 0. filter limits lookups to
     * English (lang1 resource) or Turkish (lang2), and an empty filter searches both.
     */
    public ArrayList<ArrayList<SearchResultList>> getWordComponents(String text, String filter) {
        ArrayList<ArrayList<SearchResultList>> returnValue = new ArrayList<ArrayList<SearchResultList>>();
        String command = "";
        // Each real newline starts a new sentence; an empty text still yields one sentence because
        // split returns one empty string.
        String[] lines = text.split("\n");
        String[] tmpItems;
        ArrayList splitedLine = new ArrayList();
        int engStart = -1;
        int engEnd = -1;
        int turStart = -1;
        int turEnd = -1;

        for(int i = 0, l = lines.length; i < l; i++) {
            // The regex matches a backslash followed by n, so escaped newlines in the text also
            // start new sentences.
            tmpItems = lines[i].split("\\\\n");
            for(String item : tmpItems) {
                splitedLine.add(item);
            }
        }
        
        ArrayList sentenceList = new ArrayList();
        String[] wordItems;
        String line;

        // A cancel request here stops before the remaining lines are split; those lines then
        // produce no sentence at all.
        for(int i = 0; i < splitedLine.size(); i++) {
            line = splitedLine.get(i).toString();
            if(analyze_percentage == -1f) {
                break;
            }
            
            // Splitting on one space keeps empty words between repeated spaces, and they count
            // toward progress and phrase building. A line of only spaces splits into no words and
            // yields an empty list for that sentence.
            wordItems = line.split(" ");
            ArrayList sentenceWord = new ArrayList();

            for (String s : wordItems) {
                if (analyze_percentage == -1f) {
                    break;
                }
                sentenceWord.add(s);
            }

            sentenceList.add(sentenceWord);                
        }

        splitedLine.clear();
        
        // Total word count across all sentences, the denominator for the percentage.
        int splitedLineLength = 0;
        
        for(int i = 0, l = sentenceList.size(); i < l; i++) {
            splitedLineLength += ((ArrayList) sentenceList.get(i)).size();
        }
        
        int wordSize;
        ArrayList sentenceWord;
        String tmpWord = "";
        String pendingWord = "";
        ArrayList<SearchResultList> wordList = null;
        int begin;
        int offset = 0;
        int stepNum = 20;

        for(int i = 0; i < sentenceList.size(); i++) {
            if(analyze_percentage == -1f) {
                break;
            }

            sentenceWord = (ArrayList) sentenceList.get(i);

            // offset is the number of words in all earlier sentences, so progress covers the whole
            // text and not one sentence.
            if(i > 0) {
                offset += ((ArrayList) sentenceList.get(i - 1)).size();
            }

            wordList = new ArrayList<SearchResultList>();

            // Starts with the whole sentence from position 0; wordSize is the exclusive end of the
            // words tried.
            wordSize = sentenceWord.size();
            pendingWord = "";
            begin = 0;
            // tries the longest phrase first (at most stepNum words), shrinking it until a dictionary entry matches
            for(; wordSize > 0; wordSize--) {
                if (analyze_percentage == -1f) {
                    break;
                }

                // Caps a phrase at stepNum words: in a 30-word sentence the first try covers words
                // 0 to 19.
                if(wordSize - begin > stepNum) {
                    wordSize = begin + stepNum;
                }

                int tmpNum = wordSize - begin;
                tmpWord = "";

                for(int j = begin; j < begin + tmpNum; j++) {
                    tmpWord = tmpWord + " " + sentenceWord.get(j) + " ";
                }
                // Words are joined with spaces and runs of spaces collapsed before the listed
                // punctuation is removed: " Hello, " stays " Hello " as strippedWord and becomes
                // "hello" as searchWord.
                String spacedWord = tmpWord.replaceAll(" +", " ");
                String strippedWord = spacedWord.replaceAll("~|-|'|\\.|,|!|@|#|$|%|^|&|\\*|\\(|\\)|_|\\+|=|\\{|\\}|\\[|\\]|\\||\\\\|;|:|\"|<|>|\\?|\\/", "");
                String searchWord = strippedWord.trim().toLowerCase();

                // Reset for every try so no range carries over from the previous phrase; a side
                // left at -1 makes its half of the query "_id >= -1 AND _id < -1", which matches
                // no row.
                engStart=-1;
                engEnd=-1;
                turStart=-1;
                turEnd=-1;

                if(searchWord.length() > 0) {

                    // The two-character prefix is taken even when its second character is a space
                    // or a wildcard, unlike in getSimilarWordList.
                    String varCharList = "";
                    if(searchWord.length() > 1)
                        varCharList = searchWord.substring(0, 2);
                    else if(searchWord.length() > 0)
                        varCharList = searchWord.substring(0, 1);

                    // The English range is computed only when the filter is empty or names lang1;
                    // otherwise that half of every lookup stays empty.
                    if(filter.equals("") || filter.equals(myContext.getString(R.string.lang1))) {
                        for (int j = 0; j < 346; j++) {
                            if (varCharList.equals(termIndexList[j].getIndexWord())) {
                                engStart = termIndexList[j].getIndexListId();
                                if (varCharList.trim().length() == 1) {
                                    for (j++; j <= 346; j++) {
                                        int wl = termIndexList[j].getIndexWord().length();
                                        if (wl == 1) {
                                            engEnd = termIndexList[j].getIndexListId();
                                            break;
                                        }
                                    }
                                } else {
                                    engEnd = termIndexList[j + 1].getIndexListId();
                                }
                                break;
                            }
                        }
                    }

                    // The same for the Turkish half and lang2; it reuses the English scan's logic,
                    // ending single-character ranges at index 709.
                    if(filter.equals("") || filter.equals(myContext.getString(R.string.lang2))) {
                        for (int j = 346; j < 709; j++) {
                            if (varCharList.equals(termIndexList[j].getIndexWord())) {
                                turStart = termIndexList[j].getIndexListId();
                                if (varCharList.trim().length() == 1) {
                                    for (j++; j <= 709; j++) {
                                        int wl = termIndexList[j].getIndexWord().length();
                                        if (wl == 1) {
                                            turEnd = termIndexList[j].getIndexListId();
                                            break;
                                        }
                                    }
                                } else {
                                    turEnd = termIndexList[j + 1].getIndexListId();
                                }
                                break;
                            }
                        }
                    }

                    // If either side found no range, the prefix is recomputed from the
                    // removeAccents form and both scans run again; a side already found is
                    // replaced only when the new prefix matches an entry.
                    if(((engStart == -1 && engEnd == -1) || (turStart == -1 && turEnd == -1))) {
                        searchWord = SearchResultList.removeAccents(strippedWord).trim().toLowerCase();
                        if (searchWord.length() > 1)
                            varCharList = searchWord.substring(0, 2);
                        else if (searchWord.length() > 0)
                            varCharList = searchWord.substring(0, 1);

                        if(filter.equals("") || filter.equals(myContext.getString(R.string.lang1))) {
                            for (int j = 0; j < 346; j++) {
                                if (varCharList.equals(termIndexList[j].getIndexWord())) {
                                    engStart = termIndexList[j].getIndexListId();
                                    if (varCharList.trim().length() == 1) {
                                        for (j++; j <= 346; j++) {
                                            int wl = termIndexList[j].getIndexWord().length();
                                            if (wl == 1) {
                                                engEnd = termIndexList[j].getIndexListId();
                                                break;
                                            }
                                        }
                                    } else {
                                        engEnd = termIndexList[j + 1].getIndexListId();
                                    }
                                    break;
                                }
                            }
                        }

                        if(filter.equals("") || filter.equals(myContext.getString(R.string.lang2))) {
                            for (int j = 346; j < 709; j++) {
                                if (varCharList.equals(termIndexList[j].getIndexWord())) {
                                    turStart = termIndexList[j].getIndexListId();
                                    if (varCharList.trim().length() == 1) {
                                        for (j++; j <= 709; j++) {
                                            int wl = termIndexList[j].getIndexWord().length();
                                            if (wl == 1) {
                                                turEnd = termIndexList[j].getIndexListId();
                                                break;
                                            }
                                        }
                                    } else {
                                        turEnd = termIndexList[j + 1].getIndexListId();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                SearchResultList srl = null;
                Cursor cursor;

                // First of up to four exact lookups, each tried only when the one before found
                // nothing: strippedWord unchanged, then searchWord, then the removeAccents forms
                // of each. Every lookup is a UNION over both tables limited to the row with the
                // highest _id, and the phonetic columns are decrypted only for English ids.
                command = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  " + engStart + " AND indexWordList._id < " + engEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + strippedWord + "' UNION SELECT turWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >=  " + turStart + " AND indexWordList._id < " + turEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + strippedWord + "' ORDER BY _id DESC LIMIT 1";
                cursor = myDataBase.rawQuery(command, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        int wordOrder = 0;
                        String word = "";
                        String ukPhonetic = "";
                        String usPhonetic = "";

                        cursor.moveToFirst();
                        wordOrder = cursor.getInt(0);
                        if (isEnglish(wordOrder)) {
                            usPhonetic = DictTranslate.decrypt(cursor.getString(1));
                            ukPhonetic = DictTranslate.decrypt(cursor.getString(2));
                        }

                        // The result shows the phrase as written, with spaces collapsed and
                        // trimmed but punctuation kept, rather than the index form that matched.
                        word = spacedWord.trim();
                        srl = new SearchResultList(wordOrder, word, usPhonetic, ukPhonetic, null);
                    } else {
                        cursor.close();
                    }
                }

                // Second form: trimmed and lowercased, which differs from the first only in case
                // and outer spaces.
                if (srl == null) {

                    command = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  " + engStart + " AND indexWordList._id < " + engEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + searchWord + "' UNION SELECT turWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >=  " + turStart + " AND indexWordList._id < " + turEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + searchWord + "' ORDER BY _id DESC LIMIT 1";
                    cursor = myDataBase.rawQuery(command, null);

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            int wordOrder = 0;
                            String word = "";
                            String ukPhonetic = "";
                            String usPhonetic = "";

                            cursor.moveToFirst();
                            wordOrder = cursor.getInt(0);
                            if (isEnglish(wordOrder)) {
                                usPhonetic = DictTranslate.decrypt(cursor.getString(1));
                                ukPhonetic = DictTranslate.decrypt(cursor.getString(2));
                            }

                            word = spacedWord.trim();
                            srl = new SearchResultList(wordOrder, word, usPhonetic, ukPhonetic, null);
                        } else {
                            cursor.close();
                        }
                    }

                    if (srl == null) {

                        // Third form: strippedWord passed through SearchResultList.removeAccents.
                        command = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  " + engStart + " AND indexWordList._id < " + engEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + SearchResultList.removeAccents(strippedWord) + "' UNION SELECT turWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >=  " + turStart + " AND indexWordList._id < " + turEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + SearchResultList.removeAccents(strippedWord) + "' ORDER BY _id DESC LIMIT 1";
                        cursor = myDataBase.rawQuery(command, null);

                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                int wordOrder = 0;
                                String word = "";
                                String ukPhonetic = "";
                                String usPhonetic = "";

                                cursor.moveToFirst();
                                wordOrder = cursor.getInt(0);
                                if (isEnglish(wordOrder)) {
                                    usPhonetic = DictTranslate.decrypt(cursor.getString(1));
                                    ukPhonetic = DictTranslate.decrypt(cursor.getString(2));
                                }

                                word = spacedWord.trim();
                                srl = new SearchResultList(wordOrder, word, usPhonetic, ukPhonetic, null);
                            } else {
                                cursor.close();
                            }
                        }

                        if (srl == null) {
                            // Fourth form: the trimmed, lowercased word passed through
                            // SearchResultList.removeAccents; a miss here leaves srl null.
                            command = "SELECT engWordList._id  AS _id, US_phonetic, UK_phonetic FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >=  " + engStart + " AND indexWordList._id < " + engEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + SearchResultList.removeAccents(searchWord) + "' UNION SELECT turWordList._id AS _id, '' as US_phonetic, '' as UK_phonetic FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >=  " + turStart + " AND indexWordList._id < " + turEnd + " AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord = '" + SearchResultList.removeAccents(searchWord) + "' ORDER BY _id DESC LIMIT 1";
                            cursor = myDataBase.rawQuery(command, null);

                            if (cursor != null) {
                                if (cursor.getCount() > 0) {
                                    int wordOrder = 0;
                                    String word = "";
                                    String ukPhonetic = "";
                                    String usPhonetic = "";

                                    cursor.moveToFirst();
                                    wordOrder = cursor.getInt(0);
                                    if (isEnglish(wordOrder)) {
                                        usPhonetic = DictTranslate.decrypt(cursor.getString(1));
                                        ukPhonetic = DictTranslate.decrypt(cursor.getString(2));
                                    }

                                    word = spacedWord.trim();
                                    srl = new SearchResultList(wordOrder, word, usPhonetic, ukPhonetic, null);
                                } else {
                                    cursor.close();
                                }

                            }
                        }
                    }
                }

                // Progress advances on a hit or once the try is down to one word, since a one-word
                // miss also consumes that word. Example: 10 words in total, offset 4 and wordSize
                // 3 give floor(7 / 10 * 100) = 70.
                if (srl != null || tmpNum == 1) {
                    float perc = (float) Math.floor((offset + wordSize) * 1f / splitedLineLength * 1f * 100f);

                    if(analyze_percentage == -1f)
                        break;

                    // Written before the result is stored, so it reaches 100 when the last word of
                    // the last sentence is consumed, unless a cancel arrived first.
                    analyze_percentage = perc;

                    // A one-word miss is buffered in pendingWord; at the sentence's last word the
                    // buffer is emitted as an id-0 entry and the sentence ends.
                    if(srl == null) {
                        pendingWord = pendingWord + tmpWord;

                        if(wordSize == sentenceWord.size()) {
                            wordList.add(new SearchResultList(0, pendingWord.trim(), "", "", null));
                            break;
                        }
                    } else {

                        // Buffered misses are emitted before the hit, so the list keeps the
                        // sentence's word order.
                        if(pendingWord.length() > 0) {
                            wordList.add(new SearchResultList(0, pendingWord.trim(), "", "", null));
                            pendingWord = "";
                        }

                        wordList.add(srl);
                    }

                    if(wordSize == sentenceWord.size())
                        break;
                    // continue after the consumed words; the loop decrement brings wordSize back to the sentence size
                    int nextSize = sentenceWord.size() + 1;
                    // Example: in "good morning world", a hit on "good morning" sets begin to 2,
                    // so the next try covers only "world".
                    begin = wordSize;
                    wordSize = nextSize;
                }
            }
            
            // Added even when a cancel interrupted the sentence, so the last list may hold only
            // part of it.
            returnValue.add(wordList);
        }
        
        // The per-sentence word lists and the outer list are cleared once segmentation is done.
        for(int i = 0, l = sentenceList.size(); i < l; i++) {
            ((ArrayList) sentenceList.get(i)).clear();
        }
        sentenceList.clear();
        
    	return returnValue;
    }
    
    /**
     * get Suggestion for 50 words, and store to arrayList
     * @param word which typed on search field.
     */
    
    public SearchResults[] searchForSuggestions(String word) {
    	// Builds up to two groups. "suggest" holds up to 50 English and 50 Turkish entries whose
    	// index word starts with the input. "cache" holds matching entries from the "online_cache"
    	// preference. Each group is added only when non-empty, so the array can have length 0.
    	SearchResults[] returnValue;
    	ArrayList<SearchResults> results = new ArrayList<SearchResults> ();
        int startTurkish = -1;
        int endTurkish = -1;
        int startEnglish = -1;
        int endEnglish = -1;
        int tmpInt = -1;
        String command = "";
        // The appended "%" turns the input into a LIKE prefix pattern after colons are removed and
        // space runs collapsed, so "Ev  Sahibi" becomes "ev sahibi%"; typed % and _ stay as
        // wildcards.
        String searchWord = word.toLowerCase().trim().replaceAll(" +", " ").replace(":", "") + "%";

        String varCharList = "";
        // Because "%" was appended the pattern has at least two characters; a one-letter input
        // such as "k" becomes "k%" and uses the prefix "k".
        if(searchWord.length() > 1 && (! ("" + searchWord.charAt(1)).equals("%")) && (! ("" + searchWord.charAt(1)).equals("_")))
            varCharList = searchWord.substring(0, 2);
        else if(searchWord.length() > 0)
            varCharList = searchWord.substring(0, 1);

        // Same range scan as getSimilarWordList, reusing i for the inner search before the outer
        // break.
        for(int i = 0; i < 346; i++) {
            if (varCharList.equals(termIndexList[i].getIndexWord())) {
                startEnglish = termIndexList[i].getIndexListId();
                if (varCharList.trim().length() == 1) {
                    for (i++; i <= 346; i++) {
                        int wl = termIndexList[i].getIndexWord().length();
                        if (wl == 1) {
                            endEnglish = termIndexList[i].getIndexListId();
                            break;
                        }
                    }
                } else {
                    endEnglish = termIndexList[i + 1].getIndexListId();
                }
                break;
            }
        }

        for(int i = 346; i < 709; i++) {
            if (varCharList.equals(termIndexList[i].getIndexWord())) {
                startTurkish = termIndexList[i].getIndexListId();
                if (varCharList.trim().length() == 1) {
                    for (i++; i <= 709; i++) {
                        if (termIndexList[i].getIndexWord().length() == 1) {
                            endTurkish = termIndexList[i].getIndexListId();
                            break;
                        }
                    }
                } else {
                    endTurkish = termIndexList[i + 1].getIndexListId();
                }
                break;
            }
        }

        // If either side found no range, the prefix is recomputed from the removeAccents form, and
        // only sides whose new prefix matches are changed.
        if((startEnglish == -1 && endEnglish == -1) || (startTurkish == -1 && endTurkish == -1)) {
            searchWord = SearchResultList.removeAccents(word).toLowerCase().trim().replaceAll(" +", " ").replace(":", "") + "%";
            if(searchWord.length() > 1 && (! ("" + searchWord.charAt(1)).equals("%")) && (! ("" + searchWord.charAt(1)).equals("_")))
                varCharList = searchWord.substring(0, 2);
            else if(searchWord.length() > 0)
                varCharList = searchWord.substring(0, 1);

            for(int i = 0; i < 346; i++) {
                if (varCharList.equals(termIndexList[i].getIndexWord())) {
                    startEnglish = termIndexList[i].getIndexListId();
                    if (varCharList.trim().length() == 1) {
                        for (i++; i <= 346; i++) {
                            if (termIndexList[i].getIndexWord().length() == 1) {
                                endEnglish = termIndexList[i].getIndexListId();
                                break;
                            }
                        }
                    } else {
                        endEnglish = termIndexList[i + 1].getIndexListId();
                    }
                    break;
                }
            }

            for(int i = 346; i < 709; i++) {
                if (varCharList.equals(termIndexList[i].getIndexWord())) {
                    startTurkish = termIndexList[i].getIndexListId();
                    if (varCharList.trim().length() == 1) {
                        for (i++; i <= 709; i++) {
                            if (termIndexList[i].getIndexWord().length() == 1) {
                                endTurkish = termIndexList[i].getIndexListId();
                                break;
                            }
                        }
                    } else {
                        endTurkish = termIndexList[i + 1].getIndexListId();
                    }
                    break;
                }
            }
        }
        ArrayList tmpSuggestionArr = new ArrayList();
    	Cursor cursor = null;
        String unaccentedWord = SearchResultList.removeAccents(word);

    	// LIMIT is bound as the text "50", so each language contributes at most 50 rows; a side
    	// with start -1 returns none.
    	command = "SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";

    	cursor = myDataBase.rawQuery(command,new String[]{"" + startEnglish,  "" + endEnglish, searchWord, "50"});
        String tmpWord;
        String tmpWordUnaccented;
        if(cursor != null) {
        if(cursor.getCount() > 0) {
           cursor.moveToFirst();
           do {
        	   tmpWord = cursor.getString(1);
               tmpInt = cursor.getInt(0);
               tmpWordUnaccented = SearchResultList.removeAccents(tmpWord);
               
               // For entries longer than the typed text, the count holds where the removeAccents
               // form of the input occurs inside the entry's removeAccents form (0 for a plain
               // prefix); shorter or equal entries get -1.
               if(tmpWord.trim().length() > word.length()) {
            	   tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", tmpWordUnaccented.toLowerCase().indexOf(unaccentedWord.toLowerCase())));
               } else {
                   tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", -1));
               }
            } while(cursor.moveToNext());
        }
        cursor.close();
        }

    	command = "SELECT DISTINCT(turWordList._id), turWordList.displayWord FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";

    	cursor = myDataBase.rawQuery(command,new String[]{"" + startTurkish,  "" + endTurkish, searchWord, "50"});
        if(cursor != null) {
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
            	   tmpWord = cursor.getString(1);
                   tmpInt = cursor.getInt(0);
                   tmpWordUnaccented = SearchResultList.removeAccents(tmpWord);
                   
                   if(tmpWord.trim().length() > word.length()) {
                       tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", tmpWordUnaccented.toLowerCase().indexOf(unaccentedWord.toLowerCase())));
                    } else {
                        tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", -1));
                    }
            } while(cursor.moveToNext());
        }
        cursor.close();
        }

        // When neither table matched, both are queried again with the removeAccents form of the
        // raw input without the "%" suffix, so an index word must match it as a whole pattern.
        if(tmpSuggestionArr.size() == 0) {
        	cursor = null;

        	command = "SELECT DISTINCT(engWordList._id), engWordList.displayWord FROM indexWordList, ref_indexWordList, engWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND engWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";
        	
        	cursor = myDataBase.rawQuery(command,new String[]{"" + startEnglish,  "" + endEnglish, unaccentedWord, "50"});
            if(cursor != null) {
            if(cursor.getCount() > 0) {
               cursor.moveToFirst();
               do {
            	   tmpWord = cursor.getString(1);
                   tmpInt = cursor.getInt(0);
                   tmpWordUnaccented = SearchResultList.removeAccents(tmpWord);

                   if(tmpWord.trim().length() > word.length()) {
                       tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", tmpWordUnaccented.toLowerCase().indexOf(unaccentedWord.toLowerCase())));
                   } else {
                       tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", -1));
                   }
               } while(cursor.moveToNext());
            }
            cursor.close();
            }

        	cursor = null;

        	command = "SELECT DISTINCT(turWordList._id), turWordList.displayWord FROM indexWordList, ref_indexWordList, turWordList WHERE indexWordList._id >= ? AND indexWordList._id < ? AND indexWordList._id = ref_indexWordList.indexWordList_id AND turWordList._id = ref_indexWordList.wordList_id AND indexWordList.indexWord LIKE ?  LIMIT ?;";
        	
        	cursor = myDataBase.rawQuery(command,new String[]{"" + startTurkish,  "" + endTurkish, unaccentedWord, "50"});
            if(cursor != null) {
            if(cursor.getCount() > 0) {
               cursor.moveToFirst();
               do {
            	   tmpWord = cursor.getString(1);
                   tmpInt = cursor.getInt(0);
                   tmpWordUnaccented = SearchResultList.removeAccents(tmpWord);

                   if(tmpWord.trim().length() > word.length()) {
                       tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", tmpWordUnaccented.toLowerCase().indexOf(unaccentedWord.toLowerCase())));
                   } else {
                       tmpSuggestionArr.add(new SearchResultList(tmpInt, tmpWord, tmpWordUnaccented, "", -1));
                   }
               } while(cursor.moveToNext());
            }
            cursor.close();
            }
        }
        
		// Sort: when either count is not -1, the lower count comes first, so -1 entries (no longer
		// than the input) come before prefix matches at 0, then later positions. Ties and pairs of
		// -1 are alphabetical ignoring case. Example: typing "ev" lists "ev" (-1) before "evet"
		// (0).
		Collections.sort(tmpSuggestionArr, new Comparator() {
		    public int compare(Object srl1, Object srl2) {
                String word1;
                String word2;

		        word1 = ((SearchResultList) srl1).getDisplayWord();
		        word2 = ((SearchResultList) srl2).getDisplayWord();
                int match1 = ((SearchResultList) srl1).getCount();
                int match2 = ((SearchResultList) srl2).getCount();

		        if(match1 != -1 || match2 != -1) {
		        	if(match1 != match2)
		        		return match1 < match2 ? -1 : 1;

		        	return word1.compareToIgnoreCase(word2);
		        }

		        return word1.compareToIgnoreCase(word2);
		    }});

    	ArrayList<SearchResultList> wordResult = new ArrayList<SearchResultList>();
        // Only the suggestion list is wrapped here; wordResult fills from the cache below.
        if(tmpSuggestionArr.size() > 0) {
            results.add(new SearchResults("suggest", tmpSuggestionArr));
        }

        SearchResultList srl;
        SharedPreferences joinPre = PreferenceManager.getDefaultSharedPreferences(myContext);
        String arrJoined = "";
        String[] saveArr = null;
        String tmpValue;
        // The regex treats % as any run and _ as one character, so "k_t" becomes "^k.{1}t.*".
        // Other regex characters are not escaped, and if compiling fails tmpWordQuote matches the
        // input literally as a prefix.
        String tmpWordRegex = "^" + SearchResultList.removeAccents(word.toLowerCase()).replace("%", ".*").replace("_", ".{1}") + ".*";
        String tmpWordQuote = "^" + Pattern.quote(SearchResultList.removeAccents(word.toLowerCase())) + ".*";
        boolean match = false;

        // The cache value is "_"-separated Base64 entries, each decoding to "word|language" with
        // the word URL-encoded; an empty value skips the cache step.
        arrJoined = joinPre.getString("online_cache", "");

        if(arrJoined.length() > 0) {
            saveArr = arrJoined.split("_");
            // Walks from the last stored entry to the first, so later entries are listed first; an
            // exact match is moved to the front instead.
            for(int i = saveArr.length - 1; i >= 0; i--) {
                tmpValue = saveArr[i];
                if(tmpValue.length() == 0)
                    continue;

                try {
                    // Decoding errors, a missing "|" part or a bad URL encoding throw, and the
                    // catch below skips just that entry.
                    tmpValue = new String(Base64.decode(tmpValue.getBytes("UTF-8"), Base64.DEFAULT), "UTF8");
                    String[] valueArr = tmpValue.split("\\|");
                    tmpWord = URLDecoder.decode(valueArr[0], "UTF-8");
                    String valueArr1 = valueArr[1];

                    match = false;
                    boolean addPrior = false;

                    // Other entries must share the first letter with the input and match
                    // tmpWordRegex; an empty input throws at substring, and that entry is skipped.
                    if(tmpWord.equalsIgnoreCase(word)) {
                        match = true;
                        addPrior = true;
                    } else if(tmpWord.toLowerCase().substring(0, 1).equalsIgnoreCase(word.toLowerCase().substring(0, 1))) {
                        match = false;

                        try {
                            Pattern patterns = Pattern.compile(tmpWordRegex);
                            Matcher matchs = patterns.matcher(tmpWord.toLowerCase());
                            match = matchs.find();
                        } catch(Exception e) {
                            // Reached only when tmpWordRegex is not valid regex; the quoted
                            // pattern compares the input literally.
                            Pattern patterns = Pattern.compile(tmpWordQuote);
                            Matcher matchs = patterns.matcher(tmpWord.toLowerCase());
                            if(matchs.find())
                                match = true;
                        }
                    }

                    // Cache entries are listed only while SharedClass.historyDB is open; the
                    // stored text comes from its getCache.
                    if(match && SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
                        // -1 marks entries whose stored language equals the lang2 string and -2
                        // all others; neither value overlaps a Turkish id.
                        int tmpId = valueArr1.equals(myContext.getString(R.string.lang2)) ? -1 : -2;
                        srl = new SearchResultList(tmpWord, tmpId, "", SharedClass.historyDB.getCache(tmpWord));
                        if(addPrior) {
                            wordResult.add(0, srl);
                        } else {
                            wordResult.add(srl);
                        }
                    }
                } catch(Exception e) {}
            }
        }

            if(wordResult.size() > 0) {
                results.add(new SearchResults("cache", wordResult));
            }

        	// Copies the groups in insertion order: "suggest" first when present, then "cache".
        	returnValue = new SearchResults[results.size()];
        	for(int i = 0, l = results.size(); i < l; i++) {
        		returnValue[i] = results.get(i);
        	}
    	return returnValue;
    }
    
    /**
     * Maps an old favourite id to its current id through migrationList, returning the id as text,
     * or "" when there is no row.
     */
    public String migrateOldFavorite(String oldId) {
    	String command = "SELECT wordList_id FROM migrationList WHERE _id = ?;";
    	Cursor cursor = myDataBase.rawQuery(command, new String[]{oldId});
    	
    	if(cursor.getCount() > 0) { 
    		   cursor.moveToFirst(); 
    		   return cursor.getString(0);
    	}
    	
    	return "";
    }
}
