/*
 * Replaces each Polish letter with a diacritic by its plain Latin counterpart and leaves every
 * other character unchanged; removeDiacritics walks the string and mapChar looks each char up in
 * the pair table.
 */
package pl.quadetec.ipla.Utils;

public class DiacriticsRemover
{
    /**
     * Each row is {accented, plain}; mapChar compares only r[0] and returns r[1].
     */
    private static char[][] DIACRITICS_MAP = {
            {'Ą','A',}, {'ą','a',},
            {'Ę','E'},  {'ę','e'},
            {'Ł','L'},  {'ł','l'},
            {'Ś','S'},  {'ś','s'},
            {'Ć','C'},  {'ć','c'},
            {'Ó','O'},  {'ó','o'},
            {'Ź','Z'},  {'ź','z'},
            {'Ż','Z'},  {'ż','z'},
            {'Ń','N'},  {'ń','n'}
    };

    public static String removeDiacritics(String s)
    {
        String res = "";

        // Example: "Łódź" becomes "Lodz".
        for(int i=0;i<s.length();i++)
            res += mapChar(s.charAt(i));

        return res;
    }

    private static char mapChar(char c)
    {
        for(char[] r:DIACRITICS_MAP)
            if(c == r[0])
                return r[1];

        return c;
    }
}
