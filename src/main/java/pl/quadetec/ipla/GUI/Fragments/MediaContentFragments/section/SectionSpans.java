/*
 * Holds two triples of ints. Each setter replaces its triple with a new three-element array, and
 * each getter returns that array directly; both triples are null until first set.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import pl.quadetec.ipla.GUI.Common.ContentFragmentInterfaceController;

public class SectionSpans extends ContentFragmentInterfaceController {

    private static final int MAX_ITEMS = 100;

    private int[] firstSpans;
    private int[] secondSpans;

    public SectionSpans() {
    }

    /**
     * The values are stored in argument order at indices 0, 1 and 2.
     */
    public void setFirstSpans(int firstParameter, int secondParameter, int thirdParameter) {
        firstSpans = new int[3];
        firstSpans[0] = firstParameter;
        firstSpans[1] = secondParameter;
        firstSpans[2] = thirdParameter;
    }

    public void setSecondSpans(int firstParameter, int secondParameter, int thirdParameter) {
        secondSpans = new int[3];
        secondSpans[0] = firstParameter;
        secondSpans[1] = secondParameter;
        secondSpans[2] = thirdParameter;
    }

    public int[] getFirstSpans() {
        return firstSpans;
    }

    public int[] getSecondSpans() {
        return secondSpans;
    }
}
