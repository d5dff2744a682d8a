/*
 * Serializable holder for a list of Email receivers; the setter stores the caller's list itself,
 * so later changes to that list show through.
 */
package com.example.jgxixin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SavaMailBean implements Serializable {
    private ArrayList<Email> MailReceiver;

    public ArrayList<Email> getMailReceiver() {
        return MailReceiver;
    }

    public void setMailReceiver(ArrayList<Email> mailReceiver) {
        MailReceiver = mailReceiver;
    }

}
