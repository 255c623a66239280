package unnamed;

/**
 * A named animation that can be started and stopped.
 */
public interface Toggle {

    /**
     * true starts the animation, false stops it.
     */
    void setEnabled(boolean enabled);
}
