/*
 * One score server on port 8088 and the MIDlet are each started once for the class. Before each
 * test, refuse is called with no addresses, the score screen is shown and its message label is set
 * to empty. A test then sees a server's answer as a change from that text. The second test refuses
 * addresses in turn: with one refused the message is something other than noConnection, and with
 * three refused it is noConnection.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import server.ScoreServer;
import unnamed.Label;
import unnamed.LevelManager;
import unnamed.RecordManager;
import unnamed.ScreenManager;
import unnamed.TextInput;

/** SUBMITSCORE and GETTOPSCORES against the stand-in score servers, reached through the proxy. */
public class OnlineScoresTest {

    static ScoreServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Stopped after all tests have run.
        server = new ScoreServer(8088);
        Phone.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void openScores() throws Exception {
        server.refuse();
        ScreenManager.getInstance().show("scorescreen");
        // A marker text; tests wait for it to change.
        message().setText("empty", true);
    }

    private static Label message() {
        return (Label) Phone.screen("scorescreen").getComponent("message");
    }

    /** Types a name in the phone's text box that the name input opens. */
    private static void typeName(String name) throws Exception {
        Phone.tap("playerName");
        Phone.waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        TextBox box = (TextBox) Phone.display().getCurrent();
        // commandAction is called with the box, as its OK command would be. This stores the text
        // in the input and brings back the previous display.
        box.setString(name);
        ((TextInput) Phone.screen("scorescreen").getComponent("playerName")).commandAction(null, box);
    }

    private static String highScore() {
        RecordManager.getInstance().open("JB1");
        try {
            // Null when the record store has no HighScore record; the store is closed in every
            // case.
            return RecordManager.getInstance().get("HighScore") == null ? null : RecordManager.getInstance().get("HighScore").getValue();
        } finally {
            RecordManager.getInstance().close();
        }
    }

    @Test
    public void submittedScoreComesBackInTheTopScores() throws Exception {
        Phone.tap("submit");
        // A fixed wait, because with an empty name no message is expected to change.
        Thread.sleep(300);
        assertEquals("an empty name sends nothing", "empty", message().getText());
        assertNull(highScore());
        // Advancing a level gives the score of 100 that is submitted below.
        LevelManager.getInstance().loadNextLevel();
        typeName("ann");
        Phone.tap("submit");
        Phone.waitFor(() -> "scoreSent".equals(message().getText()));
        // The saved record pairs name and score as name:score, while the top-scores message shows
        // them as name score.
        assertEquals("ann:100", highScore());
        Phone.tap("top");
        Phone.waitFor(() -> "ann 100".equals(message().getText()));
    }

    @Test
    public void aRefusingServerIsFollowedByTheNext() throws Exception {
        server.refuse("203.0.113.1");
        Phone.tap("top");
        Phone.waitFor(() -> !"empty".equals(message().getText()));
        assertNotEquals("noConnection", message().getText());
        // With all three addresses refused, the request gives up with noConnection.
        server.refuse("203.0.113.1", "203.0.113.2", "203.0.113.3");
        Phone.tap("top");
        Phone.waitFor(() -> "noConnection".equals(message().getText()));
    }
}
