/*
 * Keeps at most one media player at a time: play closes the current one before opening the named
 * resource. playerUpdate clears the playing flag when that player ends, stops or closes. The
 * volume and the sound switch are stored, so they also apply to players made later.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the sound resources under /res/sounds/ through the phone's media players, one track at a
 * time.
 */
public final class SoundManager implements PlayerListener {

    private static final SoundManager instance = new SoundManager();

    private Player player;

    /**
     * The last name passed to play; stopping does not clear it.
     */
    private String track;

    private boolean playing;

    boolean soundEnabled = true;

    int volume = 100;

    public static SoundManager getInstance() {
        return instance;
    }

    /** Plays a sound from its start, in place of the current one, while sound is on. */
    public void play(String name) {
        if (!soundEnabled || name == null) {
            return;
        }
        // Closing the old player first keeps one track at a time. The name is recorded even if
        // opening then fails.
        stopAll();
        track = name;
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/" + name),
                    name.endsWith(".mid") ? "audio/midi" : "audio/x-wav");
            // Realizing first lets getControl find the volume control.
            player.realize();
            setVolume(volume);
            // The listener is added before start so an early end is not missed.
            player.addPlayerListener(this);
            playing = true;
            player.start();
        } catch (Exception e) {
            playing = false;
            Logger.log("Sound " + name + ": " + e);
        }
    }

    public void pause(String name) {
        // Stops rather than pauses: the player is closed, but only when the name is the current
        // track. The name must not be null.
        if (name.equals(track)) {
            stopAll();
        }
    }

    public void stopAll() {
        try {
            if (player != null) {
                player.close();
            }
        } catch (Exception e) {
            Logger.log("Sound " + track + ": " + e);
        }
        // Cleared even when close throws.
        player = null;
        playing = false;
    }

    public String currentTrack() {
        return track;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The track has ended or stopped. */
    public void playerUpdate(Player p, String event, Object data) {
        // Events from an earlier, replaced player are ignored, so a late CLOSED from it cannot
        // mark the new track as stopped.
        if (p == player && (END_OF_MEDIA.equals(event) || STOPPED.equals(event) || CLOSED.equals(event))) {
            playing = false;
        }
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        // Turning sound back on does not restart a track.
        if (!enabled) {
            stopAll();
        }
    }

    public void setVolume(int volume) {
        this.volume = volume;
        VolumeControl control = player == null ? null : (VolumeControl) player.getControl("VolumeControl");
        if (control != null) {
            // The MMAPI volume control takes levels from 0 to 100.
            control.setLevel(volume);
        }
    }
}
