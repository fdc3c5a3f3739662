package com.dorrerio.extension.sendMail;

import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the extension library's mail sender: no mail service runs here, so the mail
 * (sendTo, subject, text) is written to standard output as one line of JSON under "mail".
 */
public class MailSender {

  public static void processRequest(Map<String, Object> mail, boolean unused) {
    System.out.println(new GsonBuilder().disableHtmlEscaping().create().toJson(Collections.singletonMap("mail", mail)));
  }
}
