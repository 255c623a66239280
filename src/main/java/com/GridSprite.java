package com;

import unnamed.Sprite;

/***********************************************************************************
 * A sprite with a column and row count.
 * 
 */
public final class GridSprite extends Sprite {

    /**
     * The constructor leaves these defaults, 8 columns by 3 rows, unchanged.
     */
    int cols = 8;
    int rows = 3;

    public GridSprite(String name, int width, int height) {
        super(name, width, height);
    }

}
