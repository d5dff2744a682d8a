/*
 * Talks to the gateway over HTTP as another client. register creates a user through the same
 * sendCaptcha, checkCaptcha and regist sequence the app uses. logIn obtains a separate token for
 * an existing mobile, and sendDocument uses an instance's token to make a PDF from text and send
 * it for signing. Every request goes through call, which posts a form to the address in the
 * jgxixin.server system property and asserts success.
 */
package com.example.jgxixin.account;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.example.jgxixin.Users;
import gateway.GatewayServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * Another client of the gateway (another phone or the web site), talking to the stand-in server
 * directly: used where a test needs what other people do, or more than the screens can make in
 * a reasonable number of steps.
 */
final class Peer {
    /**
     * The mobile this instance was made for, and the token the gateway returned for it.
     * sendDocument passes the token, so its requests act as this user.
     */
    final String mobile;
    final String token;

    private Peer(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
    }

    /** Registers a fresh user the way the app does (code, check, regist). */
    static Peer register() {
        String mobile = Users.mobile();
        // These run in this order: checkCaptcha needs the code that sendCaptcha left on the
        // gateway for this mobile, and regist comes after the check.
        call("method", "com.shuige.signature.user.sendCaptcha", "mobileOrEmail", mobile, "captchaType", "0");
        call("method", "com.shuige.message.checkCaptcha", "mobile", mobile,
                "captcha", GatewayServer.running().lastCaptcha(mobile));
        JsonObject data = call("method", "com.shuige.signature.user.regist", "mobileOrEmail", mobile, "loginName", mobile,
                "password", Users.PASSWORD, "surePassword", Users.PASSWORD, "userType", "0").getAsJsonObject("data");
        return new Peer(mobile, data.get("token").getAsString());
    }

    /** Logs the user of the mobile in here, as on another phone: the server gives this login a new token. */
    static Peer logIn(String mobile, String password) {
        JsonObject data = call("method", "com.shuige.signature.user.login", "loginNum", mobile, "password", password,
                "userType", "0").getAsJsonObject("data");
        return new Peer(mobile, data.get("token").getAsString());
    }

    /** Sends the user of the mobile a document to sign, made from a line of text. */
    void sendDocument(String name, String toMobile) {
        // The second call names the file path returned by the first. The signers field is a JSON
        // array built by concatenation, with one entry: the receiver's mobile and optType 0.
        String pdf = call("method", "com.shuige.signature.htmlToPdf", "token", token, "name", name,
                "text", "<p>" + name + "</p>").getAsJsonObject("data").get("filePath").getAsString();
        call("method", "com.shuige.signature.saveSignerNew", "token", token, "name", name, "pdfPath", pdf,
                "signers", "[{\"tel\":\"" + toMobile + "\",\"optType\":0}]");
    }

    /** One gateway call with the form fields given as name, value, ...; fails unless the answer's code is "0". */
    static JsonObject call(String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Fields come in pairs, an even index holding a name and the next a value, and an odd
            // count makes fields[i + 1] throw. Only values are URL-encoded, so ("method", "x",
            // "mobile", "1 2") becomes method=x&mobile=1+2.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // The property must end with a slash, because "gateway" is appended to it directly.
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("jgxixin.server") + "gateway").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buf = new byte[8192];
                // Reads until read returns -1. It never returns 0 for this non-empty buffer, so
                // the loop ends only at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JsonObject answer = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
            // The whole answer is the assertion message, so a failing call shows what the gateway
            // said. An answer without a code field throws a NullPointerException instead.
            assertEquals(answer.toString(), "0", answer.get("code").getAsString());
            return answer;
        } catch (IOException e) {
            // IO failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
