/*
 * Captures System.out to read the URLs that the links produce. It taps moregames, then executes
 * SHARE and OPENURL directly once the MIDlet has ended.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** MOREGAMES, OPENURL and SHARE hand a URL to the phone and end the MIDlet. */
public class LinksTest {

    @Test
    public void linksGoToThePhoneAndEndTheMidlet() throws Exception {
        EMidlet midlet = Phone.start();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush makes each printed line reach the buffer that the waits below read.
        System.setOut(new PrintStream(log, true));
        try {
            Phone.tap("moregames");
            // The more-games link ends the MIDlet before the other two actions run.
            Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
            new ActionHandler(null, "SHARE", "facebook").execute();
            new ActionHandler(null, "OPENURL", "http://games.example/news").execute();
            // Waits for the last URL, so the output of all three actions is in the buffer.
            Phone.waitFor(() -> log.toString().contains("http://games.example/news"));
        } finally {
            // Restored even when the test fails, so later tests print normally.
            System.setOut(out);
        }
        assertTrue(log.toString().contains("More Games: http://games.example/game/?partner=ABC&vj=417&vg=1.0"
                + "&id=417&gameid=417&p=midp2&u=player&producer=rennolix"));
        assertTrue(log.toString().contains("Social: http://games.example/social.jsp?s=facebook&id=417"));
    }
}
