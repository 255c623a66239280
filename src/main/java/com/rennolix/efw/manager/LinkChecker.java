package com.rennolix.efw.manager;

import java.io.IOException;

import unnamed.Label;
import unnamed.Logger;
import unnamed.ScoreSubmitter;

/**
 * Requests one score server's URL in the background and shows the outcome in the label; on a
 * failure the next server is tried, and after the last the label says there is no connection.
 */
final class LinkChecker implements Runnable {

    private final ActionHandler handler;

    private final String[] urls;

    private final int index, entryType;

    private final Label label;

    private String url;

    LinkChecker(ActionHandler handler, String[] urls, int index, Label label, int entryType) {
        this.handler = handler;
        this.urls = urls;
        this.index = index;
        this.label = label;
        this.entryType = entryType;
    }

    void check(String url) {
        this.url = url;
        // The request runs on its own thread, so the label is set from that thread.
        new Thread(this).start();
    }

    public void run() {
        try {
            String answer = ScoreSubmitter.request(url);
            // SUBMITSCORE (13) says the score was sent; GETTOPSCORES shows the server's answer.
            if (entryType == 13) {
                label.setText("scoreSent", true);
            } else {
                // The answer is shown untranslated.
                label.setText(answer.trim(), false);
            }
        } catch (IOException e) {
            Logger.log("Link Checker failed: " + url + " " + e);
            // Only an IOException moves on: with three URLs, index 0, 1 and 2 are tried, then
            // "noConnection" is shown.
            if (index + 1 < urls.length) {
                ActionHandler.checkLinksFor(handler, urls, index + 1, label, entryType);
            } else {
                label.setText("noConnection", true);
            }
        }
    }
}
