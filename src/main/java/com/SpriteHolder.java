package com;

import unnamed.Sprite;

/**
 * Holds a sprite together with a lock flag.
 */
public final class SpriteHolder {
    /** Held sprite */
    Sprite sprite;

    /** lock flag */
    boolean locked = false;

    /**
     * Creates a new SpriteHolder with a sprite of the given name and size.
     * 
     * @param name -
     *            Name of the sprite
     * @param width -
     *            width of the sprite
     * @param height -
     *            height of the sprite
     */
    public SpriteHolder(String name, int width, int height) {

        // The sprite is created once; locked starts false and nothing here changes it.
        sprite = new Sprite(name, width, height);

    }
}
