/*
 * Stand-in for the "gateway" server of the contract-signing app (the real one cannot be had), its
 * signing part: signature images (kept under review, then valid), cloud files, sign documents with
 * their pages and signers, the folder views, stamping, refuse / cancel / remind / delete, and the
 * signed PDF's link.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gateway.GatewayServer.Fail;
import gateway.GatewayServer.Handler;
import gateway.GatewayServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import static gateway.Store.obj;

final class Signing {

    private static final String S = "com.shuige.signature.";
    /** The stand-in's review: a signature under review ("3") becomes valid ("1") after this time. */
    static final long REVIEW_MILLIS = 3000;
    private static final int PAGE_SIZE = 10;

    private Signing() {
    }

    static void install(Map<String, Handler> m) {
        m.put(S + "uersign.upSignTp", r -> {
            r.user();
            return storeImage(r.st, r.need("strImage", "没有签名图片"));
        });
        m.put(S + "usersign.upUserSignPic", r -> {
            Store.User u = r.user();
            String path = r.need("filePath", "没有签名图片");
            if (!r.st.files.containsKey(path)) throw new Fail("签名图片不存在");
            addSign(r.st, u, path);
            return null;
        });
        m.put(S + "usersign.qrCodeLogin", r -> {
            Store.User u = r.user();
            addSign(r.st, u, storeImage(r.st, r.need("filePath", "没有签名图片")));
            return null;
        });
        m.put(S + "usersign.getSignFileVo", r -> {
            Store.User u = r.user();
            review(r.st);
            List<Object> out = new ArrayList<>();
            for (Store.SignImg g : r.st.signs) {
                if (g.userId != u.id || !g.state.equals(r.s("signType"))) continue;
                out.add(obj("id", g.id, "filePath", g.path, "isDefault", g.isDefault ? "1" : "0"));
            }
            return out;
        });
        m.put(S + "usersign.delSignFile", r -> {
            Store.User u = r.user();
            Store.SignImg gone = null;
            for (Store.SignImg g : r.st.signs) if (g.userId == u.id && String.valueOf(g.id).equals(r.s("id"))) gone = g;
            if (gone == null) throw new Fail("签名不存在");
            r.st.signs.remove(gone);
            if (gone.isDefault) {
                for (Store.SignImg g : r.st.signs) {
                    if (g.userId == u.id && "1".equals(g.state)) {
                        g.isDefault = true;
                        break;
                    }
                }
            }
            return null;
        });
        m.put(S + "usersign.getValidtySignFile", r -> {
            Store.User u = r.user();
            review(r.st);
            List<Object> out = new ArrayList<>();
            for (Store.SignImg g : r.st.signs) {
                if (g.userId != u.id || !"1".equals(g.state)) continue;
                Object o = obj("id", g.id, "filePath", g.path, "signetWidth", g.width, "signetHeight", g.height, "signetId", "");
                if (g.isDefault) out.add(0, o);
                else out.add(o);
            }
            for (Store.Seal s : Accounts.personalSeals(r.st, u.id)) {
                out.add(obj("id", s.id, "filePath", s.path, "signetWidth", s.width, "signetHeight", s.height, "signetId", s.signetId));
            }
            return out;
        });

        m.put(S + "getCloudFilesVoBytokenAppNew", r -> {
            Store.User u = r.user();
            List<Object> all = new ArrayList<>();
            for (Store.Cloud c : r.st.clouds) if (c.userId == u.id) all.add(0, cloud(c));
            return obj("list", Store.page(all, r.i("pagenum", 1), r.i("pagesize", PAGE_SIZE)));
        });
        m.put(S + "htmlToPdf", r -> {
            Store.User u = r.user();
            String name = r.need("name", "请输入文件名称");
            List<String> lines = new ArrayList<>();
            for (String l : r.s("text").replaceAll("(?i)<br\\s*/?>|</(p|h\\d|div|li)>", "\n").replaceAll("<[^>]*>", "")
                    .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").split("\n")) {
                if (!l.trim().isEmpty()) lines.add(l.trim());
            }
            return cloud(newCloud(r.st, u, name, Pdfs.textPdf(r.st, name, lines)));
        });
        m.put(S + "signToPageFileByFileNameNew", r -> {
            Store.User u = r.user();
            String path = r.need("filepath", "请选择文件");
            byte[] bytes = r.st.files.get(path);
            if (bytes == null) throw new Fail("文件不存在");
            String name = r.st.fileNames.containsKey(path) ? r.st.fileNames.get(path) : path.substring(path.lastIndexOf('/') + 1);
            String ext = path.substring(path.lastIndexOf('.') + 1);
            String pdf = path;
            if (ext.matches("png|jpg|jpeg|gif|bmp")) {
                pdf = Pdfs.imagesPdf(r.st, Collections.singletonList(path));
            } else if (!"pdf".equals(ext)) {
                pdf = Pdfs.textPdf(r.st, "Uploaded document", Arrays.asList(
                        "File: " + name, "Type: " + ext.toUpperCase(), "Size: " + bytes.length + " bytes",
                        "Word and Excel files are not converted; the original is kept as " + path + "."));
            }
            Pdfs.pages(r.st, pdf);
            return obj("filePath", pdf, "cloudId", newCloud(r.st, u, name, pdf).id);
        });
        m.put(S + "signToPageFilePdfNew", r -> {
            Store.User u = r.user();
            String pdf = r.need("filePath", "请选择文件");
            if (!r.st.files.containsKey(pdf)) throw new Fail("文件不存在");
            String name = r.st.fileNames.containsKey(pdf) ? r.st.fileNames.get(pdf) : pdf.substring(pdf.lastIndexOf('/') + 1);
            return templates(r.st, u, pdf, cloudFor(r.st, u, pdf, r.i("cloudId", 0), name));
        });
        m.put(S + "templatesPagesNew", r -> {
            r.user();
            List<String> out = new ArrayList<>();
            for (String[] p : Pdfs.pages(r.st, template(r.st, r.s("state")))) out.add(p[0]);
            return out;
        });

        m.put(S + "saveSignerNew", r -> create(r, false));
        m.put("com.shuige.sealsign.saveSigner", r -> create(r, false));
        m.put("com.shuige.sealsign.saveSignerAppPic", r -> create(r, true));
        m.put(S + "saveSignerAppPicNew", r -> create(r, true));
        m.put(S + "saveSignerOnce", r -> {
            Store.User u = r.user();
            String pdf = r.need("pdfPath", "请选择文件");
            if (!r.st.files.containsKey(pdf)) throw new Fail("文件不存在");
            Store.Doc d = newDoc(r.st, u, r.need("name", "请输入文件名称"), pdf, 1);
            d.flag = Once.flagOf(r.st, u, pdf);
            d.cloudId = cloudFor(r.st, u, pdf, 0, d.name).id;
            addSigners(r, u, d);
            r.st.docs.add(d);
            if (!"0".equals(d.flag)) r.st.regs.get(u.id).flowDoc.put(d.flag, d.id);
            return docData(r.st, d);
        });
        m.put(S + "signToPageFileByChoseNew", r -> docData(r.st, visible(r, r.s("signCocumentId"))));
        m.put(S + "getProcessNew", r -> {
            Store.Doc d = visible(r, r.s("id"));
            Store.User owner = r.st.byId(String.valueOf(d.ownerId));
            List<Object> states = new ArrayList<>();
            states.add(obj("userPic", owner.userPic, "userName", Accounts.name(owner), "addTime", d.addTime, "userState", "1"));
            for (Store.Signer s : d.signers) {
                Store.User u = r.st.byId(String.valueOf(s.userId));
                states.add(obj("userPic", u.userPic, "userName", Accounts.name(u), "addTime", s.time,
                        "userState", "1".equals(s.state) ? "2" : "2".equals(s.state) ? "4" : "3"));
            }
            List<Object> pages = new ArrayList<>();
            for (Store.Page p : d.pages) {
                pages.add(obj("id", p.id, "signDocId", d.id, "signDocPath", p.signPath, "signThumbPath", p.signThumbPath,
                        "docPath", p.docPath, "docThumbPath", p.thumbPath, "signTime", p.signTime));
            }
            return obj("signDocumentsId", d.id, "sendUserName", Accounts.name(owner), "backReason", d.backReason,
                    "cloudFiles", obj("id", d.cloudId, "fileName", d.name, "filePath", d.pdfPath, "addTime", d.addTime, "updateTime", d.addTime),
                    "postStateResList", states, "signDocumentPagesList", pages);
        });
        m.put(S + "getSignDocumentsVoNew", r -> {
            Store.User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Store.Doc d : r.st.docs) {
                if (involved(d, u) && view(d, u, r.s("rwtype")) && (r.s("state").isEmpty() || r.s("state").equals(String.valueOf(d.state)))) {
                    rows.add(0, row(r.st, d));
                }
            }
            return obj("list", Store.page(rows, r.i("pagenum", 1), PAGE_SIZE));
        });
        m.put(S + "cgNew", r -> {
            Store.User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Store.Doc d : r.st.docs) if (d.ownerId == u.id && d.state == 9) rows.add(0, row(r.st, d));
            return obj("list", Store.page(rows, r.i("pagenum", 1), PAGE_SIZE));
        });
        m.put(S + "filesCountNew", r -> {
            Store.User u = r.user();
            int[] n = new int[5];
            for (Store.Doc d : r.st.docs) {
                if (d.ownerId == u.id && d.state == 9) n[4]++;
                if (!involved(d, u)) continue;
                if (view(d, u, "2")) n[0]++;
                if (view(d, u, "3")) n[1]++;
                if (d.state == 2) n[2]++;
                if (d.state == 4) n[3]++;
            }
            return obj("forMeCount", n[0], "toOthersCount", n[1], "alreadyCount", n[2], "refuseCount", n[3], "cgCount", n[4]);
        });
        m.put(S + "sendSignerAppNew", r -> {
            Store.User u = r.user();
            Store.Doc d = r.st.doc(r.s("id"));
            if (d == null) throw new Fail("文件不存在");
            return stamp(r.st, u, d, r.arr("position"), r.s("signId"));
        });
        m.put(S + "refuseNew", r -> {
            Store.User u = r.user();
            Store.Doc d = visible(r, r.s("signerId"));
            Store.Signer me = turn(d, u.id);
            if (d.state != 1 || me == null) throw new Fail("您不是该文件的待签署人");
            me.state = "2";
            me.time = Store.now();
            d.state = 4;
            d.endedBy = u.id;
            d.backReason = r.s("refuse").trim().isEmpty() ? "未填写原因" : r.s("refuse").trim();
            r.st.message(d.ownerId, false, "文件被退回", Accounts.name(u) + "退回了《" + d.name + "》：" + d.backReason, "");
            return null;
        });
        m.put(S + "refuseDocNew", r -> {
            Store.User u = r.user();
            Store.Doc d = visible(r, r.s("signDocumentsId"));
            if (d.ownerId != u.id) throw new Fail("只能撤销自己发起的文件");
            if (d.state != 1) throw new Fail("该文件当前不能撤销");
            d.state = 4;
            d.endedBy = u.id;
            d.backReason = "发起人已撤销";
            for (Store.Signer s : d.signers) {
                if (s.userId != u.id) r.st.message(s.userId, false, "文件已撤销", "《" + d.name + "》已被发起人撤销", "");
            }
            return null;
        });
        m.put(S + "reminderSignNew", r -> {
            Store.User u = r.user();
            Store.Doc d = visible(r, r.s("signerId"));
            if (d.ownerId != u.id || d.state != 1) throw new Fail("该文件当前不能催办");
            int n = 0;
            for (Store.Signer s : d.signers) {
                if (s.userId != u.id && turn(d, s.userId) == s) {
                    r.st.message(s.userId, false, "催办提醒", Accounts.name(u) + "提醒您签署《" + d.name + "》", "");
                    n++;
                }
            }
            if (n == 0) throw new Fail("没有待签署的签署人");
            return null;
        });
        m.put(S + "cgDelectNew", r -> {
            Store.User u = r.user();
            Store.Doc d = r.st.doc(r.s("signDocumentsId"));
            if (d == null || d.ownerId != u.id || d.state != 9) throw new Fail("草稿不存在");
            r.st.docs.remove(d);
            return null;
        });
        m.put(S + "delectSignDocumentsAndSignerNew", r -> {
            Store.User u = r.user();
            Store.Doc d = visible(r, r.s("id"));
            if (d.state != 2 && d.state != 4) throw new Fail("只能删除已结束的文件");
            if (d.ownerId == u.id) r.st.docs.remove(d);
            else d.hidden.add(u.id);
            return null;
        });
        m.put(S + "upSignDocumentsPDFNew", r -> {
            Store.Doc d = visible(r, r.s("signDocumentsId"));
            if (d.state == 9) throw new Fail("文件不存在");
            return r.base + "files/" + (d.signedPdf != null ? d.signedPdf : d.pdfPath);
        });
    }

    /** Base64 (URL-encoded once more by one caller, line-broken by Android) → a stored image path. */
    private static String storeImage(Store st, String b64) throws Exception {
        String s = b64.trim();
        if (s.contains("%")) s = URLDecoder.decode(s, "UTF-8");
        if (s.startsWith("data:")) s = s.substring(s.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new Fail("签名图片格式错误");
        }
        if (bytes.length == 0 || ImageIO.read(new ByteArrayInputStream(bytes)) == null) throw new Fail("签名图片格式错误");
        return st.put("sign", (bytes[0] & 0xff) == 0xff ? "jpg" : "png", bytes);
    }

    /** A new signature record under review; its size in page units follows the image (150 wide, at most 100 high). */
    private static void addSign(Store st, Store.User u, String path) throws Exception {
        BufferedImage img = Pdfs.image(st, path);
        Store.SignImg g = new Store.SignImg();
        g.id = st.next();
        g.userId = u.id;
        g.path = path;
        g.width = 150;
        g.height = Math.max(1, 150 * img.getHeight() / img.getWidth());
        if (g.height > 100) {
            g.width = Math.max(1, g.width * 100 / g.height);
            g.height = 100;
        }
        g.at = System.currentTimeMillis();
        st.signs.add(g);
    }

    /** Passes every signature whose review time is over; a user's first valid one becomes the default. */
    private static void review(Store st) {
        for (Store.SignImg g : st.signs) {
            if (!"3".equals(g.state) || System.currentTimeMillis() - g.at < REVIEW_MILLIS) continue;
            g.state = "1";
            boolean hasDefault = false;
            for (Store.SignImg o : st.signs) hasDefault |= o.userId == g.userId && o.isDefault;
            g.isDefault = !hasDefault;
        }
    }

    static Store.Cloud newCloud(Store st, Store.User u, String name, String pdf) {
        Store.Cloud c = new Store.Cloud();
        c.id = st.next();
        c.userId = u.id;
        c.name = name;
        c.path = pdf;
        c.addTime = Store.now();
        c.updateTime = c.addTime;
        st.clouds.add(c);
        return c;
    }

    /** The user's cloud file for a PDF: by id, else by path, else a new one. */
    static Store.Cloud cloudFor(Store st, Store.User u, String pdf, int id, String name) {
        for (Store.Cloud c : st.clouds) {
            if (c.userId == u.id && (c.id == id || c.path.equals(pdf))) return c;
        }
        return newCloud(st, u, name, pdf);
    }

    private static Object cloud(Store.Cloud c) {
        return obj("id", c.id, "fileName", c.name, "filePath", c.path, "addTime", c.addTime, "updateTime", c.updateTime);
    }

    /** A PDF made ready for signing: its page images, its cloud file and the sender. */
    static Object templates(Store st, Store.User u, String pdf, Store.Cloud c) {
        List<Object> pages = new ArrayList<>();
        for (String[] p : Pdfs.pages(st, pdf)) pages.add(obj("docPath", p[0], "docThumbPath", p[1]));
        Store.Reg g = st.regs.get(u.id);
        return obj("pdfPath", pdf, "cloudFiles", obj("id", c.id, "fileName", c.name), "signDocumentPages", pages,
                "postUserRes", obj("entName", g == null ? "" : g.info.get("entName"), "mobile", u.mobile));
    }

    /** The built-in contract templates: "1" labour, "2" rental. */
    private static String template(Store st, String state) throws Exception {
        if (!"1".equals(state) && !"2".equals(state)) throw new Fail("模板不存在");
        String pdf = st.templates.get(state);
        if (pdf == null) {
            pdf = "1".equals(state)
                    ? Pdfs.textPdf(st, "Labour Contract", Arrays.asList("Employer (Party A): ____________", "Employee (Party B): ____________",
                    "Position: ____________", "Term of contract: ____________", "Monthly salary: ____________",
                    "Working hours and leave follow the law.", "", "Party A (seal): ____________    Party B (signature): ____________"))
                    : Pdfs.textPdf(st, "Tenancy Contract", Arrays.asList("Landlord (Party A): ____________", "Tenant (Party B): ____________",
                    "Address of the property: ____________", "Term of lease: ____________", "Monthly rent: ____________",
                    "Deposit: ____________", "", "Party A (signature): ____________    Party B (signature): ____________"));
            st.templates.put(state, pdf);
        }
        return pdf;
    }

    private static Store.Doc newDoc(Store st, Store.User u, String name, String pdf, int state) {
        Store.Doc d = new Store.Doc();
        d.id = st.next();
        d.ownerId = u.id;
        d.name = name;
        d.pdfPath = pdf;
        d.state = state;
        d.addTime = Store.now();
        for (String[] p : Pdfs.pages(st, pdf)) {
            Store.Page page = new Store.Page();
            page.id = st.next();
            page.docPath = p[0];
            page.thumbPath = p[1];
            d.pages.add(page);
        }
        return d;
    }

    /** saveSignerNew / saveSignerAppPic(New): a document (sent, state 1, or draft, 9) from a PDF or photos. */
    private static Object create(Req r, boolean photos) throws Exception {
        Store.User u = r.user();
        int state = "9".equals(r.s("state")) ? 9 : 1;
        String name = r.need("name", "请输入文件名称");
        String pdf;
        if (photos) {
            List<String> images = new ArrayList<>();
            for (JsonElement e : r.arr("picPath")) {
                String p = e.isJsonObject() && e.getAsJsonObject().has("path") ? e.getAsJsonObject().get("path").getAsString() : "";
                if (!r.st.files.containsKey(p)) throw new Fail("文件图片不存在");
                images.add(p);
            }
            if (images.isEmpty()) throw new Fail("请添加文件图片");
            pdf = Pdfs.imagesPdf(r.st, images);
        } else {
            pdf = r.need("pdfPath", "请选择文件");
            if (!r.st.files.containsKey(pdf)) throw new Fail("文件不存在");
        }
        Store.Doc old = r.s("id").isEmpty() ? null : r.st.doc(r.s("id"));
        if (!r.s("id").isEmpty() && (old == null || old.ownerId != u.id || old.state != 9)) throw new Fail("草稿不存在");
        Store.Doc d = newDoc(r.st, u, name, pdf, state);
        d.sendType = "1".equals(r.s("sendType")) ? 1 : 2;
        d.sendState = "1".equals(r.s("sendState")) ? "1" : "0";
        d.cloudId = cloudFor(r.st, u, pdf, r.i("cloudId", 0), name).id;
        addSigners(r, u, d);
        if (state == 1 && d.signers.size() == ("1".equals(d.sendState) ? 0 : 1)) throw new Fail("请添加签署人");
        if (old != null) {
            d.id = old.id;
            d.addTime = old.addTime;
            r.st.docs.set(r.st.docs.indexOf(old), d);
        } else {
            r.st.docs.add(d);
        }
        return docData(r.st, d);
    }

    /** The sender (unless sendState "1") and then the posted signers [{tel, userId, optType}], in order. */
    private static void addSigners(Req r, Store.User u, Store.Doc d) {
        if (!"1".equals(d.sendState)) addSigner(d, u.id, 0);
        for (JsonElement e : r.arr("signers")) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("userId") ? o.get("userId").getAsString() : "";
            String tel = o.has("tel") ? o.get("tel").getAsString() : "";
            Store.User s = r.st.byId(id) != null ? r.st.byId(id) : r.st.byLogin(tel);
            if (s == null) throw new Fail("签署人" + tel + "未注册");
            if (s.id == u.id) throw new Fail("文件签收人与发起人不能一致");
            for (Store.Signer x : d.signers) if (x.userId == s.id) throw new Fail("签署人" + tel + "重复");
            addSigner(d, s.id, o.has("optType") ? o.get("optType").getAsInt() : 0);
        }
        if (d.state == 1) {
            for (Store.Signer s : d.signers) {
                if (s.userId != u.id) r.st.message(s.userId, false, "待签署文件", Accounts.name(u) + "发来《" + d.name + "》等待您签署", "");
            }
        }
    }

    private static void addSigner(Store.Doc d, int userId, int optType) {
        Store.Signer s = new Store.Signer();
        s.userId = userId;
        s.optType = optType;
        d.signers.add(s);
    }

    /** The signer row of a user whose turn it is (sequential documents go in order), or null. */
    static Store.Signer turn(Store.Doc d, int userId) {
        for (Store.Signer s : d.signers) {
            if (s.userId == userId && "0".equals(s.state)) return s;
            if (d.sendType == 1 && !"1".equals(s.state)) return null;
        }
        return null;
    }

    private static boolean involved(Store.Doc d, Store.User u) {
        if (d.hidden.contains(u.id)) return false;
        if (d.ownerId == u.id) return true;
        if (d.state == 9) return false;
        for (Store.Signer s : d.signers) if (s.userId == u.id) return true;
        return false;
    }

    /** A folder by rwtype: 2 awaiting me, 3 awaiting others, 1 completed, 6 ended by me, 7 ended by others, else all but drafts. */
    private static boolean view(Store.Doc d, Store.User u, String rwtype) {
        switch (rwtype) {
            case "2": return d.state == 1 && turn(d, u.id) != null;
            case "3": return d.state == 1 && turn(d, u.id) == null;
            case "1": return d.state == 2;
            case "6": return d.state == 4 && d.endedBy == u.id;
            case "7": return d.state == 4 && d.endedBy != u.id;
            default: return d.state != 9;
        }
    }

    private static Store.Doc visible(Req r, String id) {
        Store.User u = r.user();
        Store.Doc d = r.st.doc(id);
        if (d == null || !involved(d, u)) throw new Fail("文件不存在");
        return d;
    }

    private static Object row(Store st, Store.Doc d) {
        StringBuilder names = new StringBuilder();
        for (Store.Signer s : d.signers) {
            names.append(names.length() == 0 ? "" : "、").append(Accounts.name(st.byId(String.valueOf(s.userId))));
        }
        return obj("id", d.id, "fileName", d.name, "sdoAddTime", d.addTime, "sdoSignType", d.flag,
                "usersData", "发起人：" + Accounts.name(st.byId(String.valueOf(d.ownerId))) + "  签署人：" + names);
    }

    /** A document as the signing screens read it (PicRequstBean.DataBean and SignCG). */
    static Object docData(Store st, Store.Doc d) {
        Store.Cloud c = st.cloud(d.cloudId);
        List<Object> pages = new ArrayList<>();
        for (Store.Page p : d.pages) {
            pages.add(obj("id", p.id, "docPath", p.docPath, "docThumbPath", p.thumbPath, "signDocPath", p.signPath));
        }
        List<Object> users = new ArrayList<>();
        for (Store.Signer s : d.signers) {
            Store.User u = st.byId(String.valueOf(s.userId));
            if (u.id == d.ownerId) continue;
            users.add(obj("userId", u.id, "userName", Accounts.name(u), "mobile", u.mobile, "typestate", s.optType));
        }
        return obj("signDocuments", obj("id", d.id, "sendType", d.sendType),
                "cloudFiles", obj("id", d.cloudId, "fileName", c == null ? d.name : c.name),
                "pdfPath", d.pdfPath, "signDocumentPages", pages, "toUserExtVoList", users);
    }

    /**
     * Signs a document for a user whose turn it is: each position {idx, top, left[, signId]} is the
     * centre of a stamp in page units; the image is the position's signId or the given one (the
     * user's valid signature, personal seal or company seal). Returns the signed PDF and pages.
     */
    static Object stamp(Store st, Store.User u, Store.Doc d, JsonArray positions, String signId) throws Exception {
        if (d.state != 1) throw new Fail(d.state == 2 ? "该文件已签署完成" : "该文件当前不能签署");
        Store.Signer me = turn(d, u.id);
        if (me == null) throw new Fail("当前不是您的签署环节");
        if (positions.size() == 0) throw new Fail("请先添加签章");
        review(st);
        List<Store.Stamp> add = new ArrayList<>();
        for (JsonElement e : positions) {
            JsonObject o = e.getAsJsonObject();
            Store.Stamp s = image(st, u, o.has("signId") ? o.get("signId").getAsString() : signId);
            try {
                s.page = o.get("idx").getAsInt();
                s.cx = o.get("left").getAsDouble();
                s.cy = o.get("top").getAsDouble();
            } catch (RuntimeException ex) {
                throw new Fail("签章位置错误");
            }
            if (s.page < 0 || s.page >= d.pages.size()) throw new Fail("签章页码错误");
            add.add(s);
        }
        d.stamps.addAll(add);
        me.state = "1";
        me.time = Store.now();
        boolean done = true;
        for (Store.Signer s : d.signers) done &= "1".equals(s.state);
        if (done) d.state = 2;
        Pdfs.signDoc(st, d);
        for (Store.Stamp s : add) {
            for (Store.Seal seal : Accounts.personalSeals(st, u.id)) {
                if (seal.path.equals(s.image)) seal.records.add(0, obj("dataSummary", "签署《" + d.name + "》", "sealEndTime", me.time));
            }
        }
        if (done) {
            if (d.ownerId != u.id) st.message(d.ownerId, false, "文件签署完成", "《" + d.name + "》已全部签署完成", "");
            if (!"0".equals(d.flag)) Once.flowSigned(st, d);
        }
        List<Object> pages = new ArrayList<>();
        for (Store.Page p : d.pages) {
            String path = p.signPath != null ? p.signPath : p.docPath;
            pages.add(obj("docPath", path, "signDocPath", path));
        }
        return obj("pdfPath", d.signedPdf, "signDocumentPages", pages);
    }

    /** The stamp image a user may use: a valid signature, one of their seals, by id or signetId. */
    private static Store.Stamp image(Store st, Store.User u, String id) {
        Store.Stamp s = new Store.Stamp();
        for (Store.Seal seal : st.seals) {
            if (seal.userId == u.id && (seal.signetId.equals(id) || String.valueOf(seal.id).equals(id))) {
                s.image = seal.path;
                s.w = seal.width;
                s.h = seal.height;
                return s;
            }
        }
        for (Store.SignImg g : st.signs) {
            if (g.userId == u.id && "1".equals(g.state) && String.valueOf(g.id).equals(id)) {
                s.image = g.path;
                s.w = g.width;
                s.h = g.height;
                return s;
            }
        }
        throw new Fail("签章不存在或尚未通过审核");
    }
}
