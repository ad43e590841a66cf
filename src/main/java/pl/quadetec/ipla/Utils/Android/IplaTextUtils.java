package pl.quadetec.ipla.Utils.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.RedirectResolver;
import pl.quadetec.ipla.GUI.Activities.WebViewActivity;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.WidevineSecurity;

/**
 * Static helpers for text validation, phone and resolution parsing, and building label spans and
 * link spans. The span builders render their icons from MainActivity.getInstance().
 */
public class IplaTextUtils {
    private static final String TAG = "TextUtils";
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static final String ALPHANUMERIC_REGEX = "^[a-zA-Z0-9]*$";
    private static Pattern pattern;
    private static Matcher matcher;
    public static final String LABEL_FREE = "ZA DARMO";
    public static final String LABEL_NEW = "NOWOŚĆ";
    public static final String LABEL_HIT = "HIT";
    public static final String LABEL_CYFROWY_POLSAT = "CYFROWY POLSAT";
    public static final String LABEL_CYFROWY = "CYFROWY";
    public static final String LABEL_POLSAT = "POLSAT";
    public static final String LABEL_ROZRYWKA = "ROZRYWKA";
    public static final String LABEL_SPORT = "SPORT";
    public static final String LABEL_SHOW = "SHOW";

    /**
     * Sprawdza czy przekazany ciag znakow jest poprawnym adresem e-mail
     *
     * @param email adres e-mail do sprawdzienia
     * @return true lub false w zaleznosci czy jest poprawnym z formatu adresem e-mail
     */
    public static boolean isValidEmail(CharSequence email) {
        // Null and the empty string are rejected before the Android email pattern is used.
        if (email != null && !email.equals("")) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
        return false;
    }

    /**
     * Metoda tworząca spannable z ikoną w zależności od ograniczenia rodzicielskiego
     *
     * @param title  Tytuł do którego ma być dołączona ikona
     * @param size   Szerokość/wysokość ikony
     * @param parent Identyfikator ograniczenia, dla którego dobierana jest ikona
     * @return SpannableString Spannable złożony z nazwy kanału + ikona
     */
    private static SpannableString createIconSpannable(String title, int parent, int size) {
        // Three trailing spaces are added and the icon covers only the middle one. For "Title" (5
        // chars) the string is 8 long and the icon spans index 6 to 7, which leaves a space on
        // each side.
        SpannableString spannableString = new SpannableString(title + "   ");
        Drawable ic = GuiUtils.getAgeRestrictionIcon(MainActivity.getInstance(), parent);
        if (ic != null) {
            ic.setBounds(0, 0, size, size);
            ImageSpan span = new ImageSpan(ic, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, spannableString.length() - 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Five trailing spaces hold two icons. The restriction icon covers the second space (length-4)
     * and the deaf icon covers the fourth (length-2), so the two are separated by one space.
     */
    private static SpannableString createDeafIconSpannable(String title, int parent, int imgSize) {
        SpannableString spannableString = new SpannableString(title + "     ");
        Drawable drawable = GuiUtils.getAgeRestrictionIcon(MainActivity.getInstance(), parent);
        if (drawable != null) {
            drawable.setBounds(0, 0, imgSize, imgSize);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, spannableString.length() - 4, spannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The deaf icon is always added, and no age-restriction check applies to it.
        Drawable deafImg = MainActivity.getInstance().getResources().getDrawable(R.drawable.restriction_deaf);
        if (deafImg != null) {
            deafImg.setBounds(0, 0, imgSize, imgSize);
            ImageSpan deafIconSpan = new ImageSpan(deafImg, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(deafIconSpan, spannableString.length() - 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Usuwa domenę z e-mail poprzez obcięcie wszystkiego po pierwszym @
     *
     * @param name Adres e-mail w formacie login@domena
     * @return login (w przypadku braku '@'w ciągu zostanie zwrócony cały parametr name
     */
    public static String stripEmailDomain(String name) {
        if (name != null && name.indexOf("@") >= 0) {
            return name.substring(0, name.indexOf("@"));
        }

        return name;
    }

    /**
     * Zamienia pierwszą literę w napisie na dużą, reszta małych
     *
     * @param text Tekst do zmiany
     * @return Zmieniony tekst
     */
    public static String capitalizeFirstLetter(String text) {
        if (text == null)
            return null;
        // The text must have at least one character, because substring(0, 1) throws on an empty
        // string. Use capitalizeIfNotEmpty when the input may be empty.
        text = text.toLowerCase();
        String upper = text.substring(0, 1).toUpperCase();
        String lowers = text.substring(1);
        return upper + lowers;
    }

    /**
     * Metoda normalizująca numer telefonu do postaci 11 cyfr.
     * Obsługuje numery podawane ze znakiem '+' lub prefiksem '00'; do numerów 9-cyfrowych dodaje prefiks 48.
     *
     * @param name numer telefonu podany w formacie cyfrowym
     * @return 11-cyfrowy numer telefonu lub null, jeżeli numeru nie da się znormalizować
     */
    public static String normalizePhoneNumber(String name) {
        if (name == null) {
            return null;
        }

        //remove whitespaces
        name = name.replaceAll("\\s+", "");

        //remove leading plus sign
        if (name.startsWith("+")) {
            // The '+' is stripped before the "00" check, so "+0048..." loses both prefixes.
            name = name.substring(1, name.length());
        }

        //remove leading double zeros
        if (name.startsWith("00")) {
            name = name.substring(2, name.length());
        }

        //check if all remaining characters are numeric
        if (!TextUtils.isDigitsOnly(name)) {
            return null;
        }

        // Only 9 or 11 digits are accepted. "600100200" becomes "48600100200", an 11-digit number
        // is returned as is, and any other length gives null.
        if (name.length() == 9) {
            return String.format("48%s", name);
        } else if (name.length() == 11) {
            return name;
        } else {
            return null;
        }
    }

    /**
     * Metoda parsująca rozdzielczość w ciągu tekstowym w formie szerokośćxwysokość (liczby rozdzielone małą literą x)
     * na tablicę intów, gdzie indeks 0 zawiera szerokość a indeks 1 wysokość.
     * Wszystko od pierwszego dwukropka jest pomijane.
     *
     * @param resolution Ciąg tekstowy w formie szerokośćxwysokość
     * @return Tablica intów, gdzie indeks 0 zawiera szerokość a indeks 1 wysokość w postaci liczbowej
     */
    public static int[] parseResolution(String resolution) {
        int width = 0;
        int height = 0;
        if (resolution != null) {
            // The text from the first colon on is ignored, so "1920x1080:30" parses to {1920,
            // 1080}. Input that does not split into exactly two parts on a lowercase 'x' gives {0,
            // 0}.
            resolution = stripAfterColon(resolution);
            String[] widthAndHeightTexts = resolution.split("x");
            if (widthAndHeightTexts != null && widthAndHeightTexts.length == 2) {
                try {
                    width = Integer.parseInt(widthAndHeightTexts[0]);
                    height = Integer.parseInt(widthAndHeightTexts[1]);
                } catch (NumberFormatException numberFormatException) {
                    DebugLog.debug(TAG, "Format exception for string: " + resolution);
                }

            }
        }

        return new int[]{width, height};
    }

    /**
     * Metoda sprawdzająca czy dany napis składa się wyłącznie z dużych lub małych liter alfabetu angielskiego+cyfr
     * Uwaga! Nie akceptuje polskich znaków typu 'ń', 'ł' itd.
     * @param arg ciąg znaków do sprawdzenia
     * @return true jeśli wyłącznie litery i/lub cyfry, false w przeciwnym przypadku
     */
    public static boolean isAlphanumeric(String arg) {
        // The pattern uses '*', so an empty string counts as alphanumeric. The argument must not
        // be null.
        return arg.matches(ALPHANUMERIC_REGEX);
    }

    /**
     * Metoda sprawdzająca, czy dany napis jest liczbą. Uwaga! akceptuje myślnik na początku
     * (jeśli więc któryś napis zaczyna się myślnikiem i dalej jest liczbą, zostanie uznany za liczbę)
     * @param arg ciąg znaków do sprawdzenia
     * @return true jeśli ciąg znaków jest liczbą, false w przeciwnym razie
     */
    public static boolean isNumeric(String arg) {
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and padded
            // whitespace. A null argument throws NullPointerException, which this catch does not
            // handle.
            Double.parseDouble(arg);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

    /**
     * Metoda sprawdzająca poprawność adresu e-mail
     *
     * @param email adres e-mail do zwalidowania
     * @return zwraca true jeżeli adres e-mail jest prawidłowy, false w przeciwnym wypadku
     */
    @Deprecated
    public static boolean validateEmail(String email) {
        if (email == null) {
            return false;
        }
        // Every address that does not match is reported through AppUtils.logException, together
        // with the address text.
        pattern = Pattern.compile(EMAIL_REGEX);
        matcher = pattern.matcher(email);
        boolean ret = matcher.matches();
        if (!ret) {
            AppUtils.logException("E-mail pattern doesn't match for text: " + email, new RuntimeException());
        }

        return ret;
    }

    /**
     * Metoda formatująca 11-to cyfrowy numer telefonu do czytelniejszej formy ze znakiem '+' i trzycyfrowymi
     * polami oddzielonymi spacjami
     *
     * @param number jednolity 11-to cyfrowy numer telefonu
     * @return sformatowany numer telefonu lub pusty ciąg, jeżeli numer nie ma 11 znaków
     */
    public static String formatPhoneNumber(String number) {
        if (number != null && number.length() == 11) {
            // Splits the number as 2+3+3+3 digits, so "48600100200" becomes "+48 600 100 200".
            return String.format("+%s %s %s %s", number.substring(0, 2), number.substring(2, 5), number.substring(5, 8), number.substring(8, 11));
        } else {
            return "";
        }
    }

    /**
     * Metoda ucinajaca wszystko od dwukropka
     *
     * @param text tekst do obcięcia
     * @return text obcięty od pierwszego dwukropka
     */
    public static String stripAfterColon(String text) {
        // The text must not be null. Only the first colon counts: "a:b:c" gives "a".
        if (text.contains(":")) {
            text = text.substring(0, text.indexOf(":"));
        }
        return text;
    }


    /**
     * Metoda tworząca label, czyli napis z ikoną ograniczenia
     *
     * @param data Tekst
     * @param size Rozmiar tekstu, z którego liczony jest rozmiar ikony
     * @param type Numer, który wskazuje, z jakim typem ograniczenia danej ikony ma być skojarzona
     * @return SpannableString sformatowany jako spannable z podaną ikoną
     */

    synchronized public static SpannableString createLabelSpan(String data, float size, int type) {
        // Shortcut for a label with a possible restriction icon and no deaf icon.
        return createLabelSpanWithIcon(data, size, type, false);
    }

    /**
     * Metoda zamieniająca znaki w stringu
     *
     * @param text          Text do zmiany
     * @param replaceThat   Znak zastępowany
     * @param ReplaceInThat Znak zastępujący
     * @return Text ze zmienionymi znakami
     */
    public static String replaceChar(String text, char replaceThat, char ReplaceInThat) {
        // Replaces every occurrence, not just the first. The text must not be null.
        char[] t = text.toCharArray();
        for (int i = 0; i < t.length; i++) {
            if (t[i] == replaceThat) {
                t[i] = ReplaceInThat;
            }
        }
        return new String(t);
    }

    /**
     * Metoda tworząca label, czyli napis z ikoną ograniczenia i opcjonalnie ikoną dla niesłyszących
     *
     * @param data     Tekst
     * @param size     Rozmiar tekstu, z którego liczony jest rozmiar ikony
     * @param type     Numer, który wskazuje, z jakim typem ograniczenia danej ikony ma być skojarzona
     * @param deafIcon Czy dołączyć ikonę dla niesłyszących
     * @return SpannableString sformatowany jako spannable z podaną ikoną
     */

    synchronized public static SpannableString createLabelSpanWithIcon(String data, float size, int type, boolean deafIcon) {
        // The icon is three quarters of the text size, truncated to whole pixels: size 20 gives
        // 15, and 21 also gives 15.
        int imgSize = (int) (size * 0.75);
        // Only these four type values get a restriction icon. Every other value gives plain text
        // unless deafIcon is set.
        boolean isIcon = type == 7 || type == 12 ||
                type == 16 || type == 18;
        try {
            if (isIcon && deafIcon) {
                return createDeafIconSpannable(data, type, imgSize);
            } else if (deafIcon) {
                return createDeafIconOnly(data, imgSize);
            } else if (isIcon) {
                return createIconSpannable(data, type, imgSize);
            } else {
                return new SpannableString(data);
            }
        } catch (Exception ex) {
            // Any failure while building icons falls back to the plain text with no spans.
            return new SpannableString(data);
        }
    }

    /**
     * Metoda tworzy spannableString pogrubiony w całości
     */
    synchronized public static SpannableString toSpannable(String data) {
        // Bolds the whole string. The argument must be non-null, because length() is read before
        // makeBold's null check runs.
        return makeBold(data, 0, data.length());
    }

    /**
     * Metoda klejaca stringi z listy
     *
     * @param items lista stringow do sklejenia
     * @return sklejone stringi
     */
    public static String joinWithCommas(List<String> items) {
        // Null or empty input gives null rather than "". ["a", "b", "c"] gives "a, b, c".
        if (items == null || items.isEmpty()) {
            return null;
        } else if (items.size() == 1) {
            return items.get(0);
        } else {
            StringBuilder joined = new StringBuilder("");
            joined.append(items.get(0));
            for (int i = 1; i < items.size(); i++) {
                joined.append(", ");
                joined.append(items.get(i));
            }
            return joined.toString();
        }
    }

    /**
     * Metoda tworząca spannablestring z ikoną dla niesłyszących
     *
     * @param title   Tytuł
     * @param imgSize Wymiary ikony
     * @return Spannablestring z dołączoną ikoną
     */
    private static SpannableString createDeafIconOnly(String title, int imgSize) {
        // Same layout as createIconSpannable: the icon covers the middle of three trailing spaces.
        SpannableString spannableString = new SpannableString(title + "   ");

        Drawable drawable = MainActivity.getInstance().getResources().getDrawable(R.drawable.restriction_deaf);
        if (drawable != null) {
            drawable.setBounds(0, 0, imgSize, imgSize);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, spannableString.length() - 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Dzieli tekst po białych znakach na parę: pierwsze słowo oraz drugie i trzecie słowo złączone spacją
     *
     * @param text tekst do podziału
     * @return para lub null, jeżeli tekst jest pusty albo ma mniej niż trzy słowa
     */
    public static android.support.v4.util.Pair<String, String> splitToPair(String text) {
        if (text == null) {
            return null;
        }
        // Words after the third are dropped: "one two three four" gives ("one", "two three").
        // Leading whitespace makes split return an empty first element, which then counts as a
        // word.
        String[] parts = text.split("\\s+");
        if (parts.length < 3) {
            return null;
        }
        String first = parts[0];
        String rest = parts[1] + " " + parts[2];
        return new android.support.v4.util.Pair<>(first, rest);
    }

    /**
     * Metoda pogrubiajca czesc ciagu znakow.
     *
     * @param str   Ciag znakow do pogrubienia
     * @param start Pozycja startowa pogrubienia
     * @param end   Pozycja koncowa pogrubienia
     * @return SpannableString skladajacy sie z czesci pogrubionej i niepogrubionej
     */

    synchronized public static SpannableString makeBold(String str, int start, int end) {
        if (str == null) {
            return null;
        }

        try {
            SpannableString spannableString = new SpannableString(str);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // A range outside the string makes setSpan throw. The catch below then returns the
            // string unbolded.
            spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception ex) {
            return new SpannableString(str);
        }
    }

    /**
     * Metoda tworzaca SpannableString z ClickableSpan w danych granicach
     *
     * @param str   ciag znakow do zamiany
     * @return SpannableString z ustawionym ClickableSpan lub null dla pustego ciągu
     */
    public static SpannableString setClickableSpan(String str, ClickableSpan click, int start, int end) {
        if (str == null || str.length() == 0) {
            return null;
        }

        // A negative start is clamped to 0.
        if (start < 0) {
            start = 0;
        }

        if (end > str.length()) {
            end = str.length();
        }
        // On tablets the span is extended by three characters, but never past the end of the
        // string.
        if (ScreenUtils.isTablet()) {
            end += 3;
            if (end > str.length()) {
                end = str.length();
            }
        }

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Metoda zwracajaca wymiar jako String w formie szerokośćxwysokość
     */
    public static String formatDimensions(int widith, int height) {
        // Produces the form parseResolution reads: 1920, 1080 gives "1920x1080".
        return Integer.toString(widith) + "x" + Integer.toString(height);
    }

    @Deprecated
    public static TextView createLabelView(String text, boolean isTabletAndNotFirst, boolean isFirst) {
        return createColoredLabel(text, 10, false, false, false, isTabletAndNotFirst, isFirst);
    }

    @Deprecated
    public static TextView createColoredLabel(String text, int textSize, boolean isFirst, boolean isLast, boolean isSideItem, boolean isMenu, boolean isTabletAndNotFirst) {
        int[] colors;
        // FREE and POLSAT share the orange gradient, and every unknown label falls back to the
        // same colours as NEW. Each array holds the three gradient stops.
        if (!text.equalsIgnoreCase(LABEL_FREE) && !text.equalsIgnoreCase(LABEL_POLSAT)) {
            if (text.equalsIgnoreCase(LABEL_NEW)) {
                colors = new int[]{Color.parseColor("#CA4C1A"), Color.parseColor("#CA4C1A"), Color.parseColor("#CA4C1A")};
            } else if (text.equalsIgnoreCase(LABEL_HIT)) {
                colors = new int[]{Color.parseColor("#3C9786"), Color.parseColor("#3BA18C"), Color.parseColor("#3C9786")};
            } else if (text.equalsIgnoreCase(LABEL_SHOW)) {
                colors = new int[]{Color.parseColor("#B75AC0"), Color.parseColor("#B75AC0"), Color.parseColor("#B75AC0")};
            } else if (text.equalsIgnoreCase(LABEL_CYFROWY)) {
                colors = new int[]{Color.parseColor("#000000"), Color.parseColor("#0c0c0c"), Color.parseColor("#000000")};
            } else if (text.equals(LABEL_SPORT)) {
                colors = new int[]{Color.parseColor("#CA4C1A"), Color.parseColor("#CA4C1A"), Color.parseColor("#CA4C1A")};
            } else if (text.equalsIgnoreCase(LABEL_ROZRYWKA)) {
                colors = new int[]{Color.parseColor("#BC5DC5"), Color.parseColor("#AF52BC"), Color.parseColor("#BC5DC5")};
            } else {
                colors = new int[]{Color.parseColor("#CA4C1A"), Color.parseColor("#CA4C1A"), Color.parseColor("#CA4C1A")};
            }
        } else {
            colors = new int[]{Color.parseColor("#D28C1D"), Color.parseColor("#F29D1C"), Color.parseColor("#D28C1D")};
        }

        TextView label = new TextView(MainActivity.getInstance());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        int paddingV = ScreenUtils.dpToPx(2);
        int paddingH = ScreenUtils.dpToPx(4);
        label.setPadding(paddingH, paddingV, paddingH, paddingV);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(1, 0, 0, 0);
        Drawable shape = IplaTextUtils.createGradientBackground(colors, isFirst, isLast, isSideItem, isMenu);
        // The 1 px left margin is applied only when this flag is set.
        if (isTabletAndNotFirst) {
            label.setLayoutParams(params);
        }
        label.setBackground(shape);
        return label;
    }

    @Deprecated
    public static Drawable createGradientBackground(int[] colors, boolean isSideItem, boolean isLast, boolean isMenu, boolean isFirst) {
        // The gradient runs from bottom to top across the colours given.
        Drawable shape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        ((GradientDrawable) shape).setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ((GradientDrawable) shape).setDither(true);
        // Each flag rounds one corner by 2dp. setCornerRadii takes x/y pairs in the order
        // top-left, top-right, bottom-right, bottom-left.
        int topLeft = isSideItem ? ScreenUtils.dpToPx(2) : 0;
        int topRight = isLast ? ScreenUtils.dpToPx(2) : 0;
        int bottomRight = isMenu ? ScreenUtils.dpToPx(2) : 0;
        int bottomLeft = isFirst ? ScreenUtils.dpToPx(2) : 0;
        ((GradientDrawable) shape).setCornerRadii(new float[] {
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        });
        return shape;
    }

    @Deprecated
    public static TextView[] createOperatorLabels(boolean tabletAndNotFirst) {
        // The first label is CYFROWY with the black gradient, and the second is POLSAT with the
        // orange one.
        return new TextView[]{
                createLabelView(LABEL_CYFROWY, tabletAndNotFirst, true),
                createLabelView(LABEL_POLSAT, false, false)
        };
    }

    /**
     * Tworzy kolorowy tekst w kolorze #84C80F, oddzielony przecinkami
     *
     * @param items Lista tekstów.
     * @return Ciąg znaków
     */
    public static String colorizeItems(List<String> items) {
        String text = "";
        for (int i = 0; i < items.size(); i++) {
            // The ", " separator sits inside the coloured font tag, so commas are coloured too.
            // ["a", "b"] gives `<font color="#84C80F">a, </font><font color="#84C80F">b</font>`.
            // An empty list gives "".
            text += "<font color=\"#84C80F\">" + items.get(i);
            if (i < items.size() - 1) {
                text += ", </font>";
            } else {
                text += "</font>";
            }
        }
        return text;
    }

    public static String stripEpisodePrefix(String title, String translation) {
        if (translation != null && !translation.equals("") && title != null) {
            // When the title contains "<translation> - odcinek", the text before " - " and the
            // separator itself are cut off. "Serial - odcinek 5" with translation "Serial" becomes
            // "odcinek 5". The match ignores case.
            if (title.toLowerCase().indexOf(translation.toLowerCase() + " - odcinek") != -1) {
                int i = title.toLowerCase().indexOf(" - odcinek" );
                if (title.length() > i + 3) {
                    title = title.substring(i + 3);
                }
            }
        }
        return title;
    }

    /**
     * Metoda sprawdzająca czy dana tablica stringów składa się w większości z pojedynczych znaków
     *
     * @param words                  Tablica stringów do sprawdzenia
     * @param allowHiphenSurroundage Czy dopuszczalne są trzyznakowe elementy z myślnikiem
     * @return true jeżeli co najmniej połowa elementów to pojedynczy znak lub trzyznakowy element z myślnikiem,
     * false w przeciwnym przypadku
     */
    public static boolean isMostlySingleChar(String[] words, boolean allowHiphenSurroundage) {
        if (words == null || words.length == 0)
            return false;

        int number = words.length;
        int occurences = 0;
        for (String word : words) {
            if (word != null) {
                if (word.length() == 1 || (allowHiphenSurroundage && word.length() == 3 && word.contains("-"))) {
                    occurences++;
                }
            }
        }

        // At least half of the words must match: with 5 words, 3 matches are needed, and with 1
        // word, 1 match is needed.
        return (occurences * 2 >= number);
    }

    /**
     * Metoda przekształcająca pierwszą literę ciągu na wielką, pozostałe na małe
     * @param text ciąg do przekształcenia
     * @return ciąg z dużą literą na początku, pozostałe małe; null dla pustego ciągu
     */
    public static String capitalizeIfNotEmpty(String text) {
        // Unlike capitalizeFirstLetter, an empty string gives null instead of throwing.
        if (text == null || text.length() <= 0)
            return null;

        text = text.toLowerCase();
        String upper = text.substring(0, 1).toUpperCase();
        String lowers = text.substring(1);
        return upper + lowers;
    }

    /**
     * Metoda ustawiająca textAppearance dla TextView w zależności od wersji systemu,
     * tak aby na nowszych wersjach nie używać metody deprecated.
     * @param textView textView którego ma dotyczyć styl
     * @param context Kontekst
     * @param id id stylu textAppearance
     */
    public static void setTextAppearanceCompat(TextView textView, Context context, int id) {
        // The single-argument setTextAppearance exists only from API 23 (M). Older systems need
        // the context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, id);
        } else {
            textView.setTextAppearance(id);
        }
    }

    public static void resolveRedirectAndShow(Activity activity, TextView textView, String url, int textResId, String targetStr) {
        // The listener is attached before start() so that a quick result is not missed.
        RedirectResolver redirectResolver = new RedirectResolver(url);
        redirectResolver.setListener(new RedirectHandler(activity, textResId, targetStr, textView, url));
        redirectResolver.start();

        // The unresolved text is shown at once. When the resolver answers, RedirectHandler
        // replaces targetStr in the same resource text, using the resolved URL or, on error, the
        // original URL.
        textView.setText(Html.fromHtml(activity.getString(textResId)));
        new GuiUtils().replaceUrlSpans(textView);
    }

    /**
     * Link span that opens a web page, an email chooser or a document. The url field is rewritten
     * in place on click, so later clicks see the rewritten value.
     */
    public  static class LinkSpan extends ClickableSpan {
        public final static int LINK_TYPE_WEB = 0;
        public final static int LINK_TYPE_EMAIL = 1;
        public final static int LINK_TYPE_DOCUMENT = 2;
        String url;
        int linkType;
        private Activity activity;
        private View.OnClickListener listener;

        /**
         * @param url      ciąg znaków z adresem url do otwarcia
         * @param linkType typ linku (LINK_TYPE_*)
         */
        @Deprecated
        public LinkSpan(String url, int linkType) {
            this.url = url;
            this.linkType = linkType;
            activity = MainActivity.getInstance();
        }

        public LinkSpan(String url, int linkType, Activity activity) {
            this.url = url;
            this.linkType = linkType;
            this.activity = activity;
        }

        public LinkSpan(String url, int linkType, View.OnClickListener listener) {
            this.url = url;
            this.linkType = linkType;
            this.listener = listener;
        }

        private String generateRandomCode() {
            // Gives a four-digit code from 1000 to 9999.
            return String.valueOf(new Random().nextInt(9000) + 1000);
        }

        @Override
        public void onClick(View textView) {
            try {


                if (listener != null) {
                    listener.onClick(textView);
                    return;
                }

                if (url == null || url.isEmpty())
                    return;

                switch (linkType) {
                    case LINK_TYPE_WEB: {
                        if (!url.contains("http")) {
                            url = "http://" + url;
                        }

                        Intent intent;

                        // On television the page opens inside WebViewActivity with the overlay
                        // shown. Elsewhere it is handed to any app that can view the URI.
                        if (ScreenUtils.isTelevision()) {
                            intent = new Intent(activity, WebViewActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("bundleUrl", url);
                            bundle.putString("bundleTitle", url);
                            bundle.putBoolean("bundleShowOverlay", true);
                            intent.putExtras(bundle);
                        }
                        else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        activity.startActivity(intent);
                    }
                    break;
                    // Recipient, body and subject are filled in. The body is rendered from HTML
                    // with no IP argument, so getMailBody looks up the local address.
                    case LINK_TYPE_EMAIL: {
                        Intent emailintent = new Intent(Intent.ACTION_SEND);
                        emailintent.setType("text/plain");
                        emailintent.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                        emailintent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getMailBody(MainActivity.getInstance(), null)));
                        emailintent.putExtra(Intent.EXTRA_SUBJECT, getMailSubject(MainActivity.getInstance()));
                        // A missing mail client gets its own toast instead of the generic toast in
                        // the outer catch.
                        try {
                            activity.startActivity(Intent.createChooser(emailintent, MainActivity.getInstance().getString(R.string.help_send_msg_btn)));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toaster.showLong(IplaProcess.getInstance().getString(R.string.help_no_email_clients));
                        }
                    }
                    break;
                    case LINK_TYPE_DOCUMENT: {

                        Intent intent;

                        if (ScreenUtils.isTelevision()) {
                            // On television the scheme and one trailing slash are removed before
                            // the address is embedded in the viewer's url parameter.
                            if (url.contains("http://") || url.contains("https://")) {
                                url = url.replace("http://", "");
                                url = url.replace("https://", "");
                            }
                            if (url.endsWith("/")) {
                                url = url.substring(0, url.length() - 1);
                            }

                            intent = new Intent(activity, WebViewActivity.class);

                            Bundle bundle = new Bundle();
                            // The document is shown through the embedded viewer with no overlay.
                            // The stripped address is also used as the title.
                            bundle.putString("bundleUrl", "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
                            bundle.putString("bundleTitle", url);
                            bundle.putBoolean("bundleShowOverlay", false);
                            intent.putExtras(bundle);

                        }
                        else {
                            if (!url.contains("http")) {
                                url = "http://" + url;
                            }
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        activity.startActivity(intent);
                    }

                 break;
                    default:
                        break;
                }
            } catch (android.content.ActivityNotFoundException ex) {
                // Any other target with no handling activity ends here with a generic toast.
                Toaster.showLong(IplaProcess.getInstance().getString(R.string.activity_not_found_toast), activity);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn without underline, in the app's green URL colour.
            ds.setUnderlineText(false);
            ds.setColor(IplaProcess.getInstance().getResources().getColor(R.color.green_url));
        }

        public static String getMailSubject(Context context) {
            // Only the $VERSION placeholder in the title resource is filled.
            return context.getString(R.string.help_mail_title).replace("$VERSION", AppUtils.getVersion());
        }

        public static String getMailBody(Context context, String ipAddress) {
            // The brand is shown with its first letter capitalized, followed by the raw model
            // name.
            String model = IplaTextUtils.capitalizeIfNotEmpty(Build.BRAND) + " " + Build.MODEL;
            String date = DateUtils.formatDate(Calendar.getInstance().getTime(), "dd.MM.yyyy HH:mm");
            // A user who is not logged in is shown as "brak konta" instead of a login.
            String user = AccountManager.getInstance().isLoggedIn() ? AccountManager.getInstance().getFallbackLogin() : "brak konta";
            String android = Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
            // An IP passed in by the caller takes precedence, and null falls back to the device's
            // local address. Android is shown as RELEASE/SDK_INT, for example "11/30".
            String internet = ipAddress == null ? ConnectionUtils.getLocalIpAddress() : ipAddress;
            String text = context.getString(R.string.help_email_text_formatted);
            text = text.replace("$DATA", date)
                    .replace("$MODEL", model)
                    .replace("$USER", user)
                    .replace("$IP", internet)
                    .replace("$VER", android)
                    .replace("$WIDEVINE", WidevineSecurity.getSecurityLevelText(context))
                    .replace("$TLO", context.getString(DeveloperSettings.isAlwaysFinishActivitiesEnabled() ? R.string.yes : R.string.no));

            return text;
        }
    }
}
