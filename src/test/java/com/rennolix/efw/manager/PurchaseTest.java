/*
 * Drives the BUY flow through the emulated phone against a local ScoreServer on port 8088, which
 * answers any purchase request "unpaid" until setPaid(true). NAME_ASCENDING order makes the unpaid
 * test run first; the paid test then sets the server's flag and buys again.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.ScoreServer;
import unnamed.Label;
import unnamed.ScreenManager;

/** BUY against the stand-in billing end: unpaid first, then paid by the test's own call. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest {

    static ScoreServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Started once for the class and stopped in stop(), so both tests share its paid flag.
        server = new ScoreServer(8088);
        Phone.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void notPaidComesBackToTheActivationScreen() throws Exception {
        Phone.tap("activate");
        assertEquals("activationscreen", Phone.current());
        assertEquals("2.99", ((Label) Phone.screen("activationscreen").getComponent("price")).getText());
        Phone.tap("buy");
        // After BUY is answered unpaid, the test waits on the activated screen being absent, then
        // checks that the user is still on the activation screen.
        Phone.waitFor(() -> ScreenManager.getInstance().getScreen("activatedscreen") == null);
        assertEquals("activationscreen", Phone.current());
    }

    @Test
    public void paidShowsTheIntro() throws Exception {
        server.setPaid(true);
        // Shown explicitly so BUY is tapped from the activation screen whatever the previous test
        // left on display.
        ScreenManager.getInstance().show("activationscreen");
        Phone.tap("buy");
        Phone.waitFor(() -> ScreenManager.getInstance().getScreen("activationscreen") == null);
        assertEquals("intro", Phone.current());
    }
}
