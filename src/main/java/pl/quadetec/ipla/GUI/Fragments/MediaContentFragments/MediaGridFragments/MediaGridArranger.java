package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;

/**
 * Arranges grid cells into rows of two slots. Slot 0 is always filled; slot 1 is null for a
 * single-cell row. A cell whose shouldShowPoster is true (called "flagged" below) always sits
 * alone in its row.
 */
public class MediaGridArranger {

    /**
     * CONSTANTS FOR THE BUILD LAYOUT
     * <p>
     * **/
    public static final int MODE_SINGLE = 0;
    /**
     * Modes: MODE_SINGLE puts one cell in every row; MODE_PAIRED pairs non-flagged cells two per
     * row.
     */
    public static final int MODE_PAIRED = 1;

    /**
     * CREATE THE GRIDS LAYOUT BASED ON THE ARRANGEMENT MODE **/
    public static ArrayList<MediaGridElement[]> buildGridLayout(List<UIObject> objects, int spanCount, int mode,
                                                                 MediaGridThumbnailOption thumbnailPreference) {
        // A null object list gives null cells, and arrangeCells then returns null.
        ArrayList<MediaGridElement> cells = toGridCells(objects, thumbnailPreference);
        return arrangeCells(cells, spanCount, mode);
    }

    /**
     * APPEND THE DOWNLOADED CELLS TO THE EXISTING ROWS, BASED ON THE ARRANGEMENT MODE **/
    public static ArrayList<MediaGridElement[]> appendToLayout(ArrayList<MediaGridElement> downloaded,
                                                                ArrayList<MediaGridElement[]> existingRows,
                                                                int spanCount,
                                                                int mode) {

        // Mutates and returns existingRows. Any mode other than the two constants returns null and
        // leaves the rows untouched.
        if (mode == MODE_SINGLE) {
            ArrayList<MediaGridElement[]> cellPairs = toSingleRows(downloaded);
            existingRows.addAll(cellPairs);

            return existingRows;
        }

        if (mode == MODE_PAIRED) {
            // Also removes the placed cells from downloaded.
            fillRemainder(downloaded, existingRows, spanCount, mode);

            return existingRows;
        }

        // NOT SUPPORTED
        return null;
    }

    /**
     * When the last line of spanCount rows is short, moves paired rows toward the end by swapping
     * the last flagged row with the last full pair. Example: span 3 and 7 rows gives rem 1, so
     * only the final row is examined. Returns when there are no rows, when the rows fill whole
     * lines, or when there are fewer rows than one line.
     */
    private static void balanceLastRow(ArrayList<MediaGridElement[]> cellPairs, int spanCount) {
        if (cellPairs == null || cellPairs.size() == 0) {
            return;
        }

        int pairCount = cellPairs.size();
        int rem = pairCount % spanCount;
        // if the placement works perfectly or cannot be improved
        if (rem == 0 || rem == pairCount || (spanCount - rem) == 0) {
            return;
        }

        // iterate the last occurrences, check the flags
        for (int i = 0; i < rem; i++) {
            if (cellPairs.get((pairCount - 1) - i)[0].shouldShowPoster()) {
                int lastFlagOccurrence = findLastFlaggedIndex(cellPairs);
                if (lastFlagOccurrence > -1) {
                    // find the last paired row position
                    int lastSecondSlotOccurence = findLastSecondSlotIndex(cellPairs);
                    if (lastSecondSlotOccurence > -1) {
                        Collections.swap(cellPairs, lastFlagOccurrence, lastSecondSlotOccurence);
                    }
                }
            }
        }
    }

    /**
     * Index of the first non-flagged cell; -1 for null, empty, or all-flagged input.
     */
    private static int indexOfFirstSingle(ArrayList<MediaGridElement> cells) {
        if (cells == null || cells.isEmpty())
            return -1;

        int cellCount = cells.size();
        for (int i = 0; i < cellCount; i++) {
            if (!cells.get(i).shouldShowPoster()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds rows in cell order: a flagged cell gets its own row; a non-flagged cell first fills
     * the first open non-flagged row, otherwise pairs with the first other unvisited cell. If that
     * partner is flagged, the cell stays unvisited and is retried on the next pass. Example: A, B,
     * P(flagged), C gives [A,B], [P], [C].
     */
    private static ArrayList<MediaGridElement[]> pairCells(ArrayList<MediaGridElement> cells) {
        // result
        ArrayList<MediaGridElement[]> cellPairs = new ArrayList<>();
        if (cells.isEmpty())
            return cellPairs;

        // check each element, which has been visited
        boolean[] visited = new boolean[cells.size()];

        // until every element has been visited
        while (!allVisited(visited)) {
            // for each cell
            for (int i = 0; i < cells.size(); i++) {
                // if not visited and is not null
                if (!visited[i] && cells.get(i) != null) {
                    // if is flagged then pair with null
                    if (cells.get(i).shouldShowPoster()) {
                        MediaGridElement[] p = new MediaGridElement[2];
                        p[0] = cells.get(i);
                        cellPairs.add(p);

                        visited[i] = true;
                    // if not flagged
                    } else {
                        // try to find the first open slot
                        int openSlotIndex = findFirstOpenSlotIndex(cellPairs);
                        if (openSlotIndex > -1) {
                            MediaGridElement[] p = new MediaGridElement[2];
                            p[0] = cellPairs.get(openSlotIndex)[0];
                            p[1] = cells.get(i);

                            // Completing an open row moves that pair to the end of the list.
                            cellPairs.remove(openSlotIndex);
                            cellPairs.add(p);

                            visited[i] = true;
                        // no open slot found
                        } else {
                            // find first pair partner to pair with
                            int partnerIndex = findUnvisited(visited, i);
                            // if partner has been found
                            if (partnerIndex > -1) {
                                // if partner is not flagged
                                if (!cells.get(partnerIndex).shouldShowPoster()) {
                                    // pair both
                                    MediaGridElement[] p = new MediaGridElement[2];
                                    p[0] = cells.get(i);
                                    p[1] = cells.get(partnerIndex);
                                    cellPairs.add(p);

                                    visited[i] = true;
                                    visited[partnerIndex] = true;
                                }
                            // only one remaining -> dont pair with anything, let the null filler handle that
                            } else {
                                MediaGridElement[] p = new MediaGridElement[2];
                                p[0] = cells.get(i);

                                cellPairs.add(p);

                                visited[i] = true;
                            }
                        }
                    }
                }
            }
        }
        return cellPairs;
    }

    /**
     * Mutates rows in place; callers may ignore the return value. It works only when the first
     * open non-flagged row has at least two rows after it. Each non-flagged single row is swapped
     * with the index findNextCompletable returns.
     */
    private static ArrayList<MediaGridElement[]> compactRows(ArrayList<MediaGridElement[]> rows) {
        // fetch the first open slot index
        int firstOpenSlotIndex = findFirstOpenSlotIndex(rows);
        // fetch the row count
        int rowCount = rows.size();
        // if there exist a row with a single element
        if (firstOpenSlotIndex != -1) {
            // if at least two rows follow it
            if (firstOpenSlotIndex <= (rowCount - 3)) {
                // starting from the first row
                for (int i = firstOpenSlotIndex; i < rows.size(); i++) {
                    // check the next row or rows that can be swapped with the current, which has only one element
                    int nextRowWithContentIndex = findNextCompletable(rows, i);
                    // if the current row has only one content and second slot is open and the next row with content exists
                    if (!rows.get(i)[0].shouldShowPoster() && rows.get(i)[1] == null && nextRowWithContentIndex != -1) {
                        Collections.swap(rows, i, nextRowWithContentIndex);
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Index of the last full row whose first cell is not flagged; -1 if there is none.
     */
    private static int findLastSecondSlotIndex(ArrayList<MediaGridElement[]> cellPairs) {
        if (cellPairs == null || cellPairs.isEmpty())
            return -1;

        int pairCount = cellPairs.size();
        for (int i = 0; i < pairCount; i++) {
            int index = (pairCount - 1) - i;
            if (!cellPairs.get(index)[0].shouldShowPoster() && (cellPairs.get(index)[1] != null)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Index of the last row whose first cell is flagged; -1 if there is none.
     */
    private static int findLastFlaggedIndex(ArrayList<MediaGridElement[]> cellPairs) {
        if (cellPairs == null || cellPairs.isEmpty())
            return -1;

        int pairCount = cellPairs.size();
        for (int i = 0; i < pairCount; i++) {
            int index = (pairCount - 1) - i;
            if (cellPairs.get(index)[0].shouldShowPoster()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * First row holding one non-flagged cell. Rows with an empty first slot are skipped.
     */
    private static int findFirstOpenSlotIndex(ArrayList<MediaGridElement[]> cellPairs) {
        // for the size of the result
        for (int i = 0; i < cellPairs.size(); i++) {
            // if row has a single element
            if (cellPairs.get(i)[1] == null && cellPairs.get(i)[0] != null) {
                // if its not a flagged row
                if (!cellPairs.get(i)[0].shouldShowPoster()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Index of the first flagged cell; -1 for null, empty, or input without flags.
     */
    private static int findFirstFlagged(ArrayList<MediaGridElement> cells) {
        if (cells == null || cells.isEmpty())
            return -1;

        int cellCount = cells.size();
        for (int i = 0; i < cellCount; i++) {
            if (cells.get(i).shouldShowPoster()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * ARRANGE THE LIST OF CELLS IN A 2 DIMENSIONAL LIST
     * BASED ON THE NUMBER OF CELLS GIVEN AND THE ARRANGER MODE ON BACKEND
     *
     * **/
    public static ArrayList<MediaGridElement[]> arrangeCells(ArrayList<MediaGridElement> cells, int spanCount, int mode) {
        if (cells == null) {
            return null;
        }

        int cellCount = cells.size();
        int arrangedCellCount = cells.size();

        // create the result object
        ArrayList<MediaGridElement[]> cellPairs = null;

        // if should be in single mode
        if (mode == MODE_SINGLE) {
            // convert each array element to a pairCell, minding the type of the expected content
            cellPairs = toSingleRows(cells);
        } else if (mode == MODE_PAIRED) {
            cellPairs = pairCells(interleave(cells, spanCount));
            compactRows(cellPairs);
            balanceLastRow(cellPairs, spanCount);

            rearrangeTail(cellPairs, spanCount);
        }

        return cellPairs;
    }

    /**
     * Flattens rows back into cells in row order, slot 0 before slot 1; empty second slots are
     * dropped.
     */
    public static ArrayList<MediaGridElement> toCells(ArrayList<MediaGridElement[]> elements) {
        ArrayList<MediaGridElement> cells = new ArrayList<>();

        for (int i = 0; i < elements.size(); i++) {
            cells.add(elements.get(i)[0]);
            if (elements.get(i)[1] != null) {
                cells.add(elements.get(i)[1]);
            }
        }
        return cells;
    }

    /**
     * Splits the tail rows into single rows so that the last line fills up. The range is min(rem,
     * spanCount - rem), plus one when the last row is single and rem is larger. Example: span 3
     * and 5 rows [..][..][..][A,B][C] give range 2. Extracting A, B and C removes 2 rows and
     * appends 3, so there are 6 rows, two full lines. Flagged rows are neither extracted nor
     * counted.
     */
    private static void rearrangeTail(ArrayList<MediaGridElement[]> rows, int spanCount) {
        // if the rows or its size is null or 0
        if (rows == null || rows.size() == 0) {
            return;
        }
        // retain the saved rows
        ArrayList<MediaGridElement[]> extractedRows = new ArrayList<>();
        // row count
        int rowCount = rows.size();
        // calculate the remainder
        int rem = rowCount % spanCount;
        // calculate the steps needed to compact the last row
        int spaceToClose = spanCount - rem;
        // if the full row
        if (rem == 0) {
            // bye bye
            return;
        // otherwise split the rows at the end
        } else {
            int range = rem;

            // if space to close is lower or equal to the remainder
            if (spaceToClose <= rem) {
                range = spaceToClose;
            }

            // if the pairs in last row is not 2 elements long
            if (spaceToClose >= 1 && rows.get(rows.size() - 1)[1] == null && rem > spaceToClose) {
                range++;
            }

            // starting from the first of the last rows
            for (int i = 0; i < range; i++) {
                // pair to operate on
                MediaGridElement[] row = rows.get((rowCount - range) + i);
                // if the row is not flagged
                if (row[0] != null && !row[0].shouldShowPoster()) {
                    // copy each element of the row into its own row
                    MediaGridElement first = new MediaGridElement(row[0]);
                    MediaGridElement second = row[1] != null ? new MediaGridElement(row[1]) : null;

                    extractedRows.add(new MediaGridElement[] { first, null });
                    if (second != null) {
                        extractedRows.add(new MediaGridElement[] { second, null });
                    }
                }
            }

            // Each pair split into two singles removes one existing row, rounded up: 3 extracted
            // rows remove 2.
            int toLimit = extractedRows.size() / 2 + (extractedRows.size() % 2);
            // remove the rows replaced by the extracted ones, skipping a flagged last row
            int offset = 0;
            for (int i = 0; i < toLimit; i++) {
                if (rows.size() - 1 - offset >= 0) {
                    if (rows.get(rows.size() - 1 - offset)[0].shouldShowPoster()) {
                        offset++;
                    }
                }
                if (rows.size() - 1 - offset >= 0) {
                    rows.remove(rows.size() - 1 - offset);
                }
            }
            // put them at the end of the list
            rows.addAll(extractedRows);
        }
    }

    /**
     * Reorders each block of 2*spanCount cells column by column, so that pairCells pairs a cell
     * with the one spanCount places later. Example: span 2 and 7 cells gives 0,2,1,3,4,6,5. Lists
     * of under 3 cells, or any exception, return the input list itself.
     */
    private static ArrayList<MediaGridElement> interleave(ArrayList<MediaGridElement> cells, int spanCount) {
        // calculate the step
        int step = spanCount * 2;
        // if the cells is null or too short
        if (cells == null || cells.size() < 3) {
            // return the cells
            return cells;
        }

        try {
            // interleaving list
            ArrayList<MediaGridElement> interleaved = new ArrayList<>();
            // iterate whole
            for (int i = 0; i < cells.size(); i = i + step) {
                // if step does not complete a set
                if (cells.size() < i + step) {
                    // iterate the available
                    for (int x = i; x < i + spanCount; x++) {
                        // short 1st row
                        if (x < cells.size()) {
                            interleaved.add(cells.get(x));
                        }
                        // short 2nd row
                        if (cells.size() > x + spanCount) {
                            interleaved.add(cells.get(x + spanCount));
                        }
                    }
                } else {
                    // if step completes the set
                    for (int x = 0; x < spanCount; x++) {
                        // first row
                        interleaved.add(cells.get(i + x));
                        // second row
                        interleaved.add(cells.get(i + x + spanCount));
                    }
                }
            }
            return interleaved;
        } catch (Exception e) {
            return cells;
        }
    }

    /**
     * One element per object, in the same order; null for null input.
     */
    public static ArrayList<MediaGridElement> toGridCells(List<UIObject> downloaded, MediaGridThumbnailOption thumbnailOption) {
        if (downloaded == null) {
            return null;
        }

        ArrayList<MediaGridElement> cells = new ArrayList<>();
        for (int i = 0; i < downloaded.size(); i++) {
            cells.add(new MediaGridElement(downloaded.get(i), thumbnailOption));
        }
        return cells;
    }

    /**
     * Mutates both lists. Step 1 tops up a short last line with new single rows, preferring
     * flagged cells and falling back to the first cell: span 3 with 4 rows adds 2. Step 2 puts
     * non-flagged cells into open second slots of the last line. Step 3 arranges whatever is left
     * and appends it.
     */
    public static ArrayList<MediaGridElement[]> fillRemainder(ArrayList<MediaGridElement> downloaded,
                                                              ArrayList<MediaGridElement[]> existingRows,
                                                              int spanCount,
                                                              int mode) {

        if (downloaded == null || downloaded.size() == 0) {
            return existingRows;
        }

        // find the remainder of current rows
        int rows = existingRows.size();
        int rem = rows % spanCount;
        // a complete last row counts as a whole span
        if (rem == 0) {
            // A complete line needs no top-up, so iterations becomes 0.
            rem = spanCount;
        }
        // calculate the iterations in order to fill the last row
        int iterations = spanCount - rem;

        // for the remainder
        for (int i = 0; i < iterations; i++) {
            // find the first flag
            int firstFlagIndex = findFirstFlagged(downloaded);
            if (firstFlagIndex < 0) {
                firstFlagIndex = 0;
            }

            // if there are any cells to operate on
            if (downloaded.size() > 0) {
                // clone a flag
                MediaGridElement flag = new MediaGridElement(downloaded.get(firstFlagIndex));
                // add it as a single row
                existingRows.add(new MediaGridElement[] { flag, null });
                // remove from the downloaded
                downloaded.remove(firstFlagIndex);
            }
        }

        // if all downloaded cells have been placed
        if (downloaded.isEmpty()) {
            return existingRows;
        }

        // calculate the remainder of the rows again
        int last = existingRows.size();
        rem = last % spanCount;
        // if the last row is complete - set the remainder to span count for the next operation
        if (rem == 0) {
            // A full last line is treated as a whole line of spanCount rows for the slot-filling
            // pass.
            rem = spanCount;
        }
        // iterate the rows of the last line
        for (int i = 0; i < rem; i++) {
            int pos = (last - rem) + i;

            // if there are any rows
            if (existingRows.size() > pos && pos >= 0) {
                // if not flagged and not paired
                if (!existingRows.get(pos)[0].shouldShowPoster() && existingRows.get(pos)[1] == null) {
                    // find the first non flag index
                    int nonFlagIndex = indexOfFirstSingle(downloaded);
                    // there are no more non flagged cells
                    if (nonFlagIndex < 0) {
                        // Only flagged cells remain; they cannot share a row, so slot filling
                        // stops.
                        break;
                    }
                    // there is a non flagged cell available - take it
                    MediaGridElement nonFlag = new MediaGridElement(downloaded.get(nonFlagIndex));
                    existingRows.get(pos)[1] = nonFlag;
                    // remove from the downloaded
                    downloaded.remove(nonFlagIndex);
                }
            }
        }
        if (downloaded.isEmpty()) {
            return existingRows;
        } else {
            // if something remains, arrange them and append to rows
            ArrayList<MediaGridElement[]> newCells = arrangeCells(downloaded, spanCount, mode);
            appendRows(existingRows, newCells);
            return existingRows;
        }
    }

    private static ArrayList<MediaGridElement[]> appendRows(ArrayList<MediaGridElement[]> existingRows,
                                                             ArrayList<MediaGridElement[]> newCells) {
        existingRows.addAll(newCells);
        return existingRows;
    }

    /**
     * True for an empty array.
     */
    private static boolean allVisited(boolean[] visitedArr) {
        for (int i = 0; i < visitedArr.length; i++) {
            if (!visitedArr[i])
                return false;
        }
        return true;
    }

    /**
     * An excludedIndex of -1 disables the exclusion.
     */
    private static int findUnvisited(boolean[] visitedArr, int excludedIndex) {
        for (int i = 0; i < visitedArr.length; i++) {
            if (!visitedArr[i] && (excludedIndex > -1 ? i != excludedIndex : true)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first row after from that is flagged or full; -1 when no row matches.
     */
    private static int findNextCompletable(ArrayList<MediaGridElement[]> rows, int from) {
        for (int i = (from + 1); i < rows.size(); i++) {
            int rowPosition = i;
            if (rows.get(rowPosition)[0].shouldShowPoster() || rows.get(rowPosition)[1] != null)
                return i;
        }
        return -1;
    }

    /**
     * Returns an empty list, not null, for null or empty input.
     */
    public static ArrayList<MediaGridElement[]> toSingleRows(ArrayList<MediaGridElement> cells) {
        ArrayList<MediaGridElement[]> newCells = new ArrayList<>();
        if (cells != null && !cells.isEmpty()) {
            for (int i = 0; i < cells.size(); i++) {
                newCells.add(new MediaGridElement[] { cells.get(i), null });
            }
        }
        return newCells;
    }

}
