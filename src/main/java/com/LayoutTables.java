/*
 * Holds seven public, static and mutable tables, tableA to tableG, each a list of two-int rows;
 * Layouts wraps each one in its own layout, and every table has two to four rows.
 */
package com;

public final class LayoutTables {

public static int[][] tableA = {{5, 5}, 
                                {1, 13},  
                                {2, 19}};

public static int[][] tableB = {{6, 11}, 
                                {5, 27}};

public static int[][] tableC = {{3, 16},                         
                                {7, 7},
                                {0, 30}};

public static int[][] tableD = {{5, 33},                         
                                {6, 21}};

public static int[][] tableE = {{11, 30}, 
                                {1, 11}};

public static int[][] tableF = {{5, 33}, 
                                {4, 24}};

/**
 * tableG is the only table with four rows.
 */
public static int[][] tableG = {{2, 5}, 
                                {9, 5},                                
                                {3, 10},
                                {7, 17}};


};
