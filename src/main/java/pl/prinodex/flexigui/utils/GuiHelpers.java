/*
 * Maps between ASPECT values and their labels, for lookup and for display lists.
 */
package pl.prinodex.flexigui.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuiHelpers {

    public static ASPECT findAspect(String label) {
        for (ASPECT aspect : getAspects()) {
            if (aspect.getName().equalsIgnoreCase(label)) {
                return aspect;
            }
        }
        // A null or unmatched label falls back to 16x9, because equalsIgnoreCase(null) is false.
        return ASPECT.A16X9;
    }


    public static List<ASPECT> getAspects() {
        // Listed as 4x3, 16x9, 18x9, the reverse of declaration order, in a new fixed-size list on
        // each call.
        return Arrays.asList(
                ASPECT.A4X3,
                ASPECT.A16X9,
                ASPECT.A18X9
        );
    }

    public static List<String> getAspectsString() {
        List<String> list = new ArrayList<>();

        for (ASPECT aspect : getAspects()) {
            list.add(aspect.getName());
        }

        return list;
    }

}
