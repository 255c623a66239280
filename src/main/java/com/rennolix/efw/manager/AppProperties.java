/*
 * Reads the MIDlet's descriptor properties once into final fields, and offers a string splitter
 * that ConfigLoader and Localization use for option lists and text lines.
 */
package com.rennolix.efw.manager;

import java.util.Vector;

/**
 * The application properties of the .jad.
 */
public final class AppProperties {

    final boolean httpEnabled;

    final String producer, platform, user, purchaseAddress, purchaseMessage, purchasePrice;

    AppProperties(EMidlet midlet) {
        // True only when Http-Enabled is exactly "true"; any other value, or none, gives false.
        httpEnabled = "true".equals(midlet.getAppProperty("Http-Enabled"));
        producer = midlet.getAppProperty("Producer");
        platform = midlet.getAppProperty("Platform");
        user = midlet.getAppProperty("User");
        purchaseAddress = midlet.getAppProperty("Purchase-Address");
        purchaseMessage = midlet.getAppProperty("Purchase-Message");
        purchasePrice = midlet.getAppProperty("Purchase-Price");
    }

    /** The parts of s between the separators, empty ones included. */
    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int from = 0;
        // Each match adds the text before it and resumes after the separator, so "a||b" split on
        // "|" gives "a", "" and "b", and a string without the separator gives one part.
        for (int at; (at = s.indexOf(separator, from)) >= 0; from = at + separator.length()) {
            parts.addElement(s.substring(from, at));
        }
        parts.addElement(s.substring(from));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
