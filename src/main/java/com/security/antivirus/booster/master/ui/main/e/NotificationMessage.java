/*
 * Holds a type code and display text; only the text is read back, through getText.
 */
package com.security.antivirus.booster.master.ui.main.e;

public class NotificationMessage {
    private int type;
    private String text;

    public NotificationMessage(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
