/*
 * Builds a short greeting line for the popup menu header. A static map holds greetings keyed by
 * language code, and its keys are copied once into an array so that a random index can pick an
 * entry. randomGreeting returns the greeting, then two spaces, then the code itself, drawn in grey
 * at half size.
 */
package app.popmenu;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.HashMap;
import java.util.Random;

/**
 * Helper class which contains randomly selected greetings for different languages.
 */
public class HelloText {

    /**
     * Filled by the static block below. There are 53 distinct keys, so the map and the key array
     * built from it both hold 53 entries.
     */
    public static HashMap<String, String> GREETINGS = new HashMap<String, String>();

    static {
        GREETINGS.put("en-US", "Hello!");
        GREETINGS.put("en", "Hello!");
        GREETINGS.put("zh", "你好！");
        GREETINGS.put("ru", "Привет!");
        GREETINGS.put("fr", "Bonjour!");
        GREETINGS.put("ar", "سلام!");
        GREETINGS.put("ph", "Kamusta!");
        GREETINGS.put("hy", "Բարեւ!");
        GREETINGS.put("fi", "Hei!");
        GREETINGS.put("lt", "Sveiki!");
        GREETINGS.put("ne", "नमस्कार!");
        GREETINGS.put("tg", "Салом!");
        GREETINGS.put("tk", "Salam!");
        GREETINGS.put("fy", "Hoi!");
        GREETINGS.put("lo", "ສະບາຍດີ !");
        GREETINGS.put("de", "Hallo!");
        GREETINGS.put("it", "Ciao!");
        GREETINGS.put("ga", "Dia dhuit!");
        GREETINGS.put("km", "សួស្តី!");
        GREETINGS.put("et", "Tere!");
        GREETINGS.put("ka", "გამარჯობა!");
        GREETINGS.put("pt", "Olá!");
        GREETINGS.put("th", "สวัสดี!");
        GREETINGS.put("hi", "नमस्ते!");
        GREETINGS.put("or", "ନମସ୍କାର!");
        GREETINGS.put("rw", "Mwaramutse!");
        GREETINGS.put("tr", "Merhaba!");
        GREETINGS.put("kk", "Сәлеметсіз бе!");
        GREETINGS.put("id", "Halo!");
        GREETINGS.put("be", "добры дзень!");
        GREETINGS.put("ja", "こんにちは!");
        GREETINGS.put("cy", "Helo!");
        GREETINGS.put("bg", "Здравейте!");
        GREETINGS.put("ko", "안녕하세요!");
        GREETINGS.put("mt", "Bongu!");
        GREETINGS.put("sv", "Hallå!");
        GREETINGS.put("ug", "ياخشىمۇسىز !");
        GREETINGS.put("is", "Halló!");
        GREETINGS.put("pl", "cześć!");
        GREETINGS.put("sr", "Здраво!");
        GREETINGS.put("uk", "Здравствуйте!");
        GREETINGS.put("vi", "Xin chào!");
        GREETINGS.put("es", "Hola!");
        GREETINGS.put("eo", "Saluton!");
        GREETINGS.put("mi", "Kia ora!");
        GREETINGS.put("cs", "Ahoj!");
        GREETINGS.put("mn", "Сайн уу!");
        GREETINGS.put("el", "γεια!");
        GREETINGS.put("da", "Hej!");
        GREETINGS.put("bn", "হ্যালো!");
        GREETINGS.put("my", "\u101f\u101a\u103a\u101c\u102d\u102f!");
        GREETINGS.put("gd", "Halò!");
        GREETINGS.put("hu", "Szia!");
    }

    public static Random random = new Random();
    /**
     * Static initializers run in textual order, so this array is built after the block above has
     * filled the map. Its order is the HashMap's iteration order, and its length is the map's size
     * at that moment.
     */
    public static String[] languageCodes = GREETINGS.keySet().toArray(new String[]{});

    /**
     * The night flag only chooses the grey used for the language code. For example, picking "es"
     * gives "Hola!  es", with "es" at half size.
     */
    public static CharSequence randomGreeting(boolean isNightMode) {
        // nextInt(size) returns 0 to size-1. With 53 entries the index is 0..52, which is always
        // valid for the key array of the same length.
        int index = random.nextInt(GREETINGS.size());
        String language = languageCodes[index];
        String hello = GREETINGS.get(language);

        SpannableStringBuilder result = new SpannableStringBuilder(hello);
        result.append("  ");
        SpannableString lang = new SpannableString(language);
        // Night mode uses #878787 and day mode uses #C2C2C2, both parsed from hex into an ARGB
        // int.
        int color = Color.parseColor(isNightMode ? "#878787" : "#C2C2C2");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
        // Both spans cover the whole code string. After the append on the next lines they cover
        // exactly the code's characters at the end of the result, and the greeting keeps its
        // normal size and colour.
        lang.setSpan(colorSpan, 0, lang.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        lang.setSpan(relativeSizeSpan, 0, lang.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        result.append(lang);
        return result;
    }

}
