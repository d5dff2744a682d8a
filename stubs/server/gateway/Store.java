/*
 * Stand-in for the "gateway" server of the contract-signing app (the real one cannot be had), its
 * in-memory state: users, captchas, stored files, signature images, seals, cloud files, sign
 * documents, messages and each user's company registration.
 */
package gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    private int seq = 1000;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    final Map<String, List<String[]>> pageCache = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final List<SignImg> signs = new ArrayList<>();
    final List<Seal> seals = new ArrayList<>();
    final List<Cloud> clouds = new ArrayList<>();
    final List<Doc> docs = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<Integer, Reg> regs = new HashMap<>();
    final Map<String, String> templates = new HashMap<>();
    /** The last makeTemplatesNew that came without a token: kept for the next pdfToPages. */
    String pendingApplication;

    static final class User {
        int id;
        String mobile = "", email = "", loginName = "", password = "", token;
        String realName = "", idCard = "", userPic = "", signPassword;
        boolean verified;
    }

    /** A signature image: state "3" under review, "1" valid. */
    static final class SignImg {
        int id, userId, width, height;
        String path, state = "3";
        long at;
        boolean isDefault;
    }

    /** A personal name seal, or (company) one of the seal designs of a user's company. */
    static final class Seal {
        int id, userId, width, height;
        String signetId, name, serialNo, chipNumber, path, regId;
        boolean company, used, chosen;
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    static final class Cloud {
        int id, userId;
        String name, path, addTime, updateTime;
    }

    static final class Page {
        int id;
        String docPath, thumbPath, signPath, signThumbPath, signTime;
    }

    /** Signer state: "0" waiting, "1" signed, "2" refused. */
    static final class Signer {
        int userId, optType;
        String state = "0", time = "";
    }

    /** A stamp on a page: centre and size in the 793-unit-wide page space. */
    static final class Stamp {
        int page;
        double cx, cy, w, h;
        String image;
    }

    /** Document state: 1 in progress, 2 completed, 4 cancelled or refused, 9 draft. */
    static final class Doc {
        int id, ownerId, cloudId, state, sendType = 2, endedBy;
        String name, pdfPath, signedPdf, flag = "0", sendState = "0", addTime, backReason = "";
        final List<Page> pages = new ArrayList<>();
        final List<Signer> signers = new ArrayList<>();
        final List<Stamp> stamps = new ArrayList<>();
        final Set<Integer> hidden = new HashSet<>();
    }

    static final class Msg {
        int userId;
        boolean flow;
        String title, content, url, time;
    }

    /** A user's company registration. */
    static final class Reg {
        final Map<String, String> info = new LinkedHashMap<>();
        String investors = "[]";
        final Map<String, String> flowPdf = new HashMap<>();
        final Map<String, Integer> flowDoc = new HashMap<>();
        final Set<String> signed = new HashSet<>();
        boolean sealDone, taxDone, bankDone, societyDone;
        String bankId = "", branchId = "", taxFiles = "", societyFiles = "";
        /** Numbers and images issued along the way (EndInfoData's fields). */
        final Map<String, Object> end = new LinkedHashMap<>();
    }

    int next() {
        return ++seq;
    }

    /** Keeps bytes as a file and returns its relative path, e.g. "img/1003.png". */
    String put(String dir, String ext, byte[] bytes) {
        String path = dir + "/" + next() + "." + ext;
        files.put(path, bytes);
        return path;
    }

    User byToken(String token) {
        for (User u : users) {
            if (u.token != null && u.token.equals(token)) return u;
        }
        return null;
    }

    User byId(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) return u;
        }
        return null;
    }

    /** Finds a user by mobile, e-mail or login name. */
    User byLogin(String s) {
        if (s.isEmpty()) return null;
        for (User u : users) {
            if (s.equals(u.mobile) || s.equals(u.email) || s.equals(u.loginName)) return u;
        }
        return null;
    }

    Doc doc(String id) {
        for (Doc d : docs) {
            if (String.valueOf(d.id).equals(id)) return d;
        }
        return null;
    }

    Cloud cloud(int id) {
        for (Cloud c : clouds) {
            if (c.id == id) return c;
        }
        return null;
    }

    void message(int userId, boolean flow, String title, String content, String url) {
        Msg m = new Msg();
        m.userId = userId;
        m.flow = flow;
        m.title = title;
        m.content = content;
        m.url = url;
        m.time = now();
        msgs.add(m);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A JSON object from key/value pairs (null values are left out of the answer). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pagenum, int size) {
        int from = Math.max(0, (pagenum - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
