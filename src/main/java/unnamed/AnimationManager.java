/*
 * A singleton that keeps a clock value and a name-keyed table of Toggle animations. add enables an
 * animation, stopAll disables every registered one but keeps it, and clear drops them all.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The animation clock, which the view advances, and the named animations that run on it.
 */
public final class AnimationManager {

    private static final AnimationManager instance = new AnimationManager();

    private final Hashtable animations = new Hashtable();

    private int time;

    public static AnimationManager getInstance() {
        return instance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Writes the same single clock as setTime.
     */
    public void setAnimationTime(int time) {
        setTime(time);
    }

    /** Registers an animation and starts it. */
    public void add(String name, Toggle animation) {
        // A second add under the same name replaces the table entry without disabling the earlier
        // object.
        animations.put(name, animation);
        animation.setEnabled(true);
    }

    public Toggle getAnimation(String name) {
        return (Toggle) animations.get(name);
    }

    public void stopAll() {
        for (Enumeration e = animations.elements(); e.hasMoreElements();) {
            ((Toggle) e.nextElement()).setEnabled(false);
        }
    }

    public void clear() {
        animations.clear();
    }
}
