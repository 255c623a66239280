/*
 * Wraps each LayoutTables table in a one-table layout and keeps flat index and position arrays; a
 * layout holds a reference to the same array, so a change to LayoutTables.tableA shows through
 * layoutA[0].
 */
package com;

public final class Layouts {

    public static int[][][] layoutA = { LayoutTables.tableA };

    public static int[][][] layoutB = { LayoutTables.tableB };

    public static int[][][] layoutC = { LayoutTables.tableC };

    public static int[][][] layoutD = { LayoutTables.tableD };

    public static int[][][] layoutE = { LayoutTables.tableE };

    public static int[][][] layoutF = { LayoutTables.tableF };

    public static int[][][] layoutG = { LayoutTables.tableG };

    /**
     * 18 entries, rising by one every third entry from 8 to 11 and then falling back to 9.
     */
    public static int[] rowCounts = { 8, 8, 8, 9, 9, 9, 10, 10, 10, 11, 11,
            11, 10, 10, 10, 9, 9, 9 };

    public static int[] xOffsets = { 0, 0, 1, 1, 2, 2 };

    public static int[] xPositions = { 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1 };

    /**
     * At every index, the yPositions value is the xPositions value plus 4.
     */
    public static int[] yPositions = { 4, 4, 5, 5, 6, 6, 7, 7, 6, 6, 5, 5 };

    public static int[] pathIndexes = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6,
            6 };

    public static int[] pathIndexesShort = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5,
            5 };

    public static int[] pathSteps = { 0, 0, 1, 1, 2, 2, 3, 3, 30, 30, 31, 31,
            32, 32, 33, 34, 34, 35, 35, 36, 36, 37, 37, 38, 38, 39, 39, 40, 40,
            41, 41 };
}
