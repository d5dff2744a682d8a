/*
 * Stand-in for the "gateway" server of the contract-signing app (the real one cannot be had), its
 * one-stop company registration part: per user nine ordered steps (0 real name, 1 company,
 * 2 IC, 3 and 4 seal, 5 tax, 6 bank, 7 social security, 8 finish), each advanced by its submit;
 * the flow's documents to sign, the company seals, the numbers and images issued, the messages.
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gateway.GatewayServer.Fail;
import gateway.GatewayServer.Handler;
import gateway.GatewayServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static gateway.Store.obj;

final class Once {

    private static final String O = "com.shuige.once.";
    /** The flow's documents: checkId, file name, title printed in the PDF. */
    private static final String[][] FILES = {
            {"250", "企业设立登记申请书", "Application for Company Establishment Registration"},
            {"257", "公司章程", "Articles of Association"},
            {"258", "股东会决议", "Resolution of the Shareholders' Meeting"},
            {"259", "法定代表人任职文件", "Appointment of the Legal Representative"},
            {"260", "社会保险登记表", "Social Insurance Registration Form"},
            {"262", "税务登记表", "Tax Registration Form"}};
    private static final String[] APPLICATION = {"Name", "Telephone", "Domicile", "Postcode", "Legal representative",
            "Position", "Registered capital", "Company type", "Paid-in capital", "Method of establishment",
            "Licensed business", "General business", "Term of operation", "Number of copies"};
    /** The banks of the app's picker (ids 1..6) and the branches each one offers. */
    private static final String[] BANKS = {"浙商银行", "上海银行", "平安银行", "中国银行", "BEA东亚银行", "渤海银行"};
    private static final String[] BRANCHES = {"营业部", "城东支行", "城西支行"};

    private Once() {
    }

    static void install(Map<String, Handler> m) {
        m.put(O + "getNowFLow", r -> {
            Store.User u = r.user();
            Store.Reg g = r.st.regs.get(u.id);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                boolean done = done(u, g, i), open = open(u, g, i);
                String button = i == 0 ? (done ? "1" : "0") : i == 8 ? (done ? "0" : "1") : (open ? "0" : "1");
                out.add(obj("businessStatus", done ? "1" : open ? "3" : "0", "buttonStatus", button));
            }
            return out;
        });
        m.put(O + "searchOrganization", r -> {
            r.user();
            String county = r.need("countryId", "请选择所在区县");
            return Arrays.asList(obj("id", county + "0" + r.s("orgType"), "orgName", "市场监督管理局（区划" + county + "）"));
        });
        m.put(O + "saveRegister", r -> {
            Store.User u = r.user();
            if (!u.verified) throw new Fail("请先完成实名认证");
            Store.Reg g = r.st.regs.get(u.id);
            if (done(u, g, 1)) throw new Fail("企业设立登记已完成");
            String entName = r.need("entName", "请填写企业名称");
            boolean investor = false;
            for (JsonElement e : r.arr("entInvestorListJsonString")) investor |= !str(e.getAsJsonObject(), "investorName").isEmpty();
            if (!investor) throw new Fail("请填写投资人信息");
            if (g == null) {
                g = new Store.Reg();
                r.st.regs.put(u.id, g);
            }
            g.info.clear();
            for (String k : new String[]{"entName", "marketType", "regFund", "industryType", "regOrgId", "businessScope",
                    "manageAddr", "address", "addrDetail"}) g.info.put(k, r.s(k));
            g.investors = r.s("entInvestorListJsonString");
            companySeals(r.st, u, entName);
            r.st.message(u.id, true, "企业登记信息已提交", "请完善《企业设立登记申请书》并签署", "regList");
            return null;
        });
        m.put(O + "createSignet", r -> {
            Store.User u = r.user();
            if (r.st.regs.get(u.id) == null) throw new Fail("请先提交企业登记信息");
            companySeals(r.st, u, r.need("entName", "请填写企业名称"));
            return null;
        });
        m.put(O + "makeTemplatesNew", r -> {
            List<String> lines = new ArrayList<>();
            String flag = r.s("flag");
            boolean contract = "1".equals(flag) || "2".equals(flag);
            for (JsonElement e : r.arr("templateValues")) {
                JsonObject o = e.getAsJsonObject();
                String id = str(o, "id"), val = str(o, "val");
                int n = id.matches("\\d+") ? Integer.parseInt(id) : -1;
                String label = !contract && n >= 0 && n < APPLICATION.length ? APPLICATION[n] : "Item " + id;
                lines.add(label + ": " + val);
            }
            if (lines.isEmpty()) throw new Fail("请填写申请内容");
            lines.add("");
            lines.add("Date: " + Store.now().substring(0, 10));
            if (contract) {
                r.user();
                String pdf = Pdfs.textPdf(r.st, "1".equals(flag) ? "Labour Contract" : "Tenancy Contract", lines);
                r.st.fileNames.put(pdf, "1".equals(flag) ? "劳动合同.pdf" : "租房合同.pdf");
                return pdf;
            }
            String pdf = Pdfs.textPdf(r.st, FILES[0][2], lines);
            if (r.s("token").isEmpty()) {
                r.st.pendingApplication = pdf;
            } else {
                Store.Reg g = r.st.regs.get(r.user().id);
                if (g == null) throw new Fail("请先提交企业登记信息");
                g.flowPdf.put("250", pdf);
            }
            return pdf;
        });
        m.put(O + "pdfToPages", r -> {
            Store.User u = r.user();
            Store.Reg g = reg(r);
            String flag = r.need("flag", "未知的文件类型");
            String[] file = file(flag);
            int step = "250".equals(flag) ? 1 : "260".equals(flag) ? 7 : "262".equals(flag) ? 5 : 2;
            if (!open(u, g, step)) throw new Fail("当前步骤尚未开放");
            if (g.signed.contains(flag)) throw new Fail("该文件已签署");
            if ("250".equals(flag) && r.st.pendingApplication != null) {
                g.flowPdf.put("250", r.st.pendingApplication);
                r.st.pendingApplication = null;
            }
            String pdf = g.flowPdf.get(flag);
            if (pdf == null && "250".equals(flag)) throw new Fail("请先填写设立登记申请书");
            if (pdf == null) {
                pdf = Pdfs.textPdf(r.st, file[2], content(r.st, u, g, flag));
                g.flowPdf.put(flag, pdf);
            }
            return Signing.templates(r.st, u, pdf, Signing.cloudFor(r.st, u, pdf, 0, file[1] + ".pdf"));
        });
        m.put(O + "getSignDoc", r -> {
            Store.User u = r.user();
            Store.Reg g = r.st.regs.get(u.id);
            List<String> flags = "ic".equals(r.s("type")) ? Arrays.asList("257", "258", "259")
                    : "company".equals(r.s("type")) ? Arrays.asList("260", "262") : null;
            if (flags == null) throw new Fail("未知的文件类型");
            List<Object> out = new ArrayList<>();
            for (String f : flags) {
                out.add(obj("checkId", f, "fileName", file(f)[1], "alreadFlag", g != null && g.signed.contains(f) ? "1" : "0"));
            }
            return out;
        });
        m.put(O + "getEntSignet", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Seal s : r.st.seals) {
                if (!s.company || s.userId != u.id) continue;
                out.add(obj("id", s.id, "signetId", s.signetId, "filePath", s.path, "signetWidth", s.width, "signetHeight", s.height,
                        "isChecked", s.chosen ? 1 : 0));
            }
            return out;
        });
        m.put(O + "saveChapter", r -> {
            Store.User u = r.user();
            Store.Reg g = reg(r);
            if (!open(u, g, 3)) throw new Fail("当前步骤尚未开放");
            List<String> ids = new ArrayList<>();
            for (String id : r.s("signetIds").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            if (ids.isEmpty()) throw new Fail("请选择要刻制的印章");
            StringBuilder names = new StringBuilder();
            String pic = null;
            for (Store.Seal s : r.st.seals) {
                if (!s.company || s.userId != u.id) continue;
                s.chosen = ids.remove(s.signetId);
                if (!s.chosen) continue;
                names.append(names.length() == 0 ? "" : "、").append(s.name);
                if (pic == null) pic = s.path;
            }
            if (!ids.isEmpty()) throw new Fail("印章不存在");
            g.sealDone = true;
            g.end.put("sealName", names.toString());
            g.end.put("sealPicUrl", pic);
            r.st.message(u.id, true, "印章刻制已完成", "请办理税务登记", "taxList");
            return null;
        });
        m.put(O + "Tax.saveTaxRegisterInfo", r -> {
            Store.User u = r.user();
            Store.Reg g = reg(r);
            registry(r, u, g, 5, "262");
            g.taxDone = true;
            g.taxFiles = r.s("registryFileListJsonString");
            g.end.put("taxNum", g.end.get("socialCode"));
            g.end.put("sNPicUrl", Pdfs.card(r.st, "TAX REGISTRATION", Arrays.asList("Taxpayer: " + g.info.get("entName"),
                    "Taxpayer number: " + g.end.get("socialCode"), "Issued: " + Store.now().substring(0, 10))));
            r.st.message(u.id, true, "税务登记已完成", "请办理银行开户", "bankList");
            return null;
        });
        m.put(O + "getBankBranch", r -> {
            r.user();
            int bank = bank(r);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < BRANCHES.length; i++) {
                out.add(obj("id", String.valueOf(bank * 100 + i + 1), "branchName", BANKS[bank - 1] + BRANCHES[i]));
            }
            return out;
        });
        m.put(O + "Bank.saveBankInfo", r -> {
            Store.User u = r.user();
            Store.Reg g = reg(r);
            if (!open(u, g, 6)) throw new Fail("当前步骤尚未开放");
            int bank = bank(r);
            int branch = r.i("branchId", 0);
            if (branch / 100 != bank || branch % 100 < 1 || branch % 100 > BRANCHES.length) throw new Fail("请选择开户网点");
            g.bankId = String.valueOf(bank);
            g.branchId = String.valueOf(branch);
            g.bankDone = true;
            String account = String.format("62%04d%013d", branch, u.id * 104729L % 10000000000000L);
            g.end.put("bankNum", account);
            g.end.put("bankPicUrl", Pdfs.card(r.st, "ACCOUNT OPENING PERMIT", Arrays.asList("Depositor: " + g.info.get("entName"),
                    "Bank: " + BANKS[bank - 1] + BRANCHES[branch % 100 - 1], "Account: " + account,
                    "Issued: " + Store.now().substring(0, 10))));
            r.st.message(u.id, true, "银行开户已完成", "请办理社保公积金登记", "sheList");
            return null;
        });
        m.put(O + "Mohrss.saveRegisterInfo", r -> {
            Store.User u = r.user();
            Store.Reg g = reg(r);
            registry(r, u, g, 7, "260");
            g.societyDone = true;
            g.societyFiles = r.s("registryFileListJsonString");
            g.end.put("socialSecurityNum", area(g) + String.format("%08d", u.id));
            g.end.put("providentFundNum", "GJJ" + area(g) + String.format("%07d", u.id));
            g.end.put("ukeyPicUrl", Pdfs.card(r.st, "SOCIAL SECURITY AND HOUSING FUND", Arrays.asList("Employer: " + g.info.get("entName"),
                    "Social security No.: " + g.end.get("socialSecurityNum"), "Housing fund No.: " + g.end.get("providentFundNum"),
                    "Issued: " + Store.now().substring(0, 10))));
            r.st.message(u.id, true, "社保公积金登记已完成", "企业注册已全部完成，请查看注册结果", "end");
            return null;
        });
        m.put(O + "getTheEndInfo", r -> {
            Store.User u = r.user();
            Store.Reg g = r.st.regs.get(u.id);
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : new String[]{"entName", "cardNo", "socialCode", "taxNum", "bankNum", "socialSecurityNum",
                    "providentFundNum", "sealName", "yyzzPicUrl", "sNPicUrl", "ukeyPicUrl", "bankPicUrl", "sealPicUrl"}) out.put(k, "");
            if (g != null) {
                out.put("entName", g.info.get("entName"));
                out.putAll(g.end);
            }
            return out;
        });
        m.put(O + "sendSign", r -> {
            Store.User u = r.user();
            Store.Doc d = null;
            for (JsonElement e : r.arr("signDocumentPages")) {
                String page = str(e.getAsJsonObject(), "id");
                for (Store.Doc x : r.st.docs) for (Store.Page p : x.pages) if (String.valueOf(p.id).equals(page)) d = x;
            }
            Store.Reg g = r.st.regs.get(u.id);
            if (d == null && g != null && g.flowDoc.containsKey(r.s("flag"))) d = r.st.doc(String.valueOf(g.flowDoc.get(r.s("flag"))));
            if (d == null) throw new Fail("文件不存在");
            return Signing.stamp(r.st, u, d, r.arr("postSignPositions"), r.s("signId"));
        });
        m.put(O + "message.oneStepGetAllList", r -> {
            Store.User u = r.user();
            List<Object> all = new ArrayList<>();
            for (Store.Msg msg : r.st.msgs) {
                if (msg.flow && msg.userId == u.id) {
                    all.add(obj("msgTitle", msg.title, "content", msg.content, "msgUrl", msg.url, "beginTime", msg.time));
                }
            }
            return obj("list", Store.page(all, r.i("pagenum", 1), r.i("pagesize", 20)));
        });
        m.put(O + "cleanAllData", r -> {
            clean(r.st, null);
            return null;
        });
        m.put(O + "cleanAllDataByToken", r -> {
            clean(r.st, r.user());
            return null;
        });
    }

    static boolean done(Store.User u, Store.Reg g, int step) {
        if (step == 0) return u.verified;
        if (g == null) return false;
        switch (step) {
            case 1: return g.signed.contains("250");
            case 2: return g.signed.containsAll(Arrays.asList("257", "258", "259"));
            case 3: case 4: return g.sealDone;
            case 5: return g.taxDone;
            case 6: return g.bankDone;
            default: return g.societyDone;
        }
    }

    /** A step that has begun (the one before it is done) and is not done yet. */
    static boolean open(Store.User u, Store.Reg g, int step) {
        boolean started = step == 0 || (step == 1 ? g != null : done(u, g, step - 1));
        return started && !done(u, g, step);
    }

    /** The flow checkId a PDF was made for ("0" when it is no flow document). */
    static String flagOf(Store st, Store.User u, String pdf) {
        Store.Reg g = st.regs.get(u.id);
        if (g != null) {
            for (Map.Entry<String, String> e : g.flowPdf.entrySet()) if (e.getValue().equals(pdf)) return e.getKey();
        }
        return "0";
    }

    /** A flow document is fully signed: IC registration ends when 257, 258 and 259 are. */
    static void flowSigned(Store st, Store.Doc d) throws Exception {
        int userId = d.ownerId;
        String flag = d.flag;
        Store.Reg g = st.regs.get(userId);
        Store.User u = st.byId(String.valueOf(userId));
        if (g == null || !flag.equals(flagOf(st, u, d.pdfPath))) return;
        boolean icBefore = done(u, g, 2);
        g.signed.add(flag);
        if ("250".equals(flag)) {
            st.message(userId, true, "设立登记申请已签署", "请办理工商登记：填写股东与法定代表人并签署工商文件", "busList");
        } else if (!icBefore && done(u, g, 2)) {
            String code = "91" + area(g) + String.format("%09d", u.id * 7919L % 1000000000L) + (u.id % 10);
            g.end.put("cardNo", area(g) + String.format("%09d", u.id * 37L % 1000000000L));
            g.end.put("socialCode", code);
            g.end.put("yyzzPicUrl", Pdfs.card(st, "BUSINESS LICENCE", Arrays.asList("Name: " + g.info.get("entName"),
                    "Unified social credit code: " + code, "Registered capital: " + g.info.get("regFund"),
                    "Legal representative: " + u.realName, "Issued: " + Store.now().substring(0, 10))));
            st.message(userId, true, "工商登记已完成", "营业执照已核发，请刻制印章", "police");
        }
    }

    private static Store.Reg reg(Req r) {
        Store.Reg g = r.st.regs.get(r.user().id);
        if (g == null) throw new Fail("请先提交企业登记信息");
        return g;
    }

    private static String[] file(String flag) {
        for (String[] f : FILES) if (f[0].equals(flag)) return f;
        throw new Fail("未知的文件类型");
    }

    private static int bank(Req r) {
        int bank = r.i("bankId", 0);
        if (bank < 1 || bank > BANKS.length) throw new Fail("请选择开户银行");
        return bank;
    }

    /** Six digits of the company's county code. */
    private static String area(Store.Reg g) {
        String d = "000000" + String.valueOf(g.info.get("manageAddr")).replaceAll("\\D", "");
        return d.substring(d.length() - 6);
    }

    /** A registry submit (tax, social security): the step is open and its signed file is among those sent. */
    private static void registry(Req r, Store.User u, Store.Reg g, int step, String flag) {
        if (!open(u, g, step)) throw new Fail("当前步骤尚未开放");
        boolean sent = false;
        for (JsonElement e : r.arr("registryFileListJsonString")) sent |= flag.equals(str(e.getAsJsonObject(), "checkId"));
        if (!sent) throw new Fail("您还有文件未上传，请全部上传");
        if (!g.signed.contains(flag)) throw new Fail("《" + file(flag)[1] + "》尚未签署");
    }

    /** Two seal designs for the company (公章, 合同专用章); kept while the name stays the same. */
    private static void companySeals(Store st, Store.User u, String entName) throws Exception {
        for (Store.Seal s : st.seals) if (s.company && s.userId == u.id && s.name.startsWith(entName)) return;
        st.seals.removeIf(s -> s.company && s.userId == u.id);
        for (String k : new String[]{"公章", "合同专用章"}) {
            Store.Seal s = Accounts.newSeal(st, u.id, true);
            s.name = entName + k;
            s.path = Pdfs.seal(st, true, entName, k);
            s.width = 150;
            s.height = 150;
            st.seals.add(s);
        }
    }

    /** The text of a generated flow document. */
    private static List<String> content(Store st, Store.User u, Store.Reg g, String flag) {
        List<String> l = new ArrayList<>();
        l.add("Company: " + g.info.get("entName"));
        if ("257".equals(flag) || "258".equals(flag)) {
            l.add("Registered capital: " + g.info.get("regFund"));
            l.add("Business scope: " + g.info.get("businessScope"));
            l.add("Domicile: " + g.info.get("addrDetail"));
            l.add("Shareholders:");
            for (JsonElement e : new JsonParser().parse(g.investors.isEmpty() ? "[]" : g.investors).getAsJsonArray()) {
                l.add("  " + str(e.getAsJsonObject(), "investorName") + ", ID " + str(e.getAsJsonObject(), "idNo"));
            }
            if ("258".equals(flag)) l.add("The shareholders resolve to establish the company and appoint " + u.realName + " as legal representative.");
        } else if ("259".equals(flag)) {
            l.add("Legal representative: " + u.realName);
            l.add("ID card: " + u.idCard);
        } else {
            l.add("Unified social credit code: " + g.end.get("socialCode"));
            l.add("Domicile: " + g.info.get("addrDetail"));
            l.add("Industry: " + g.info.get("industryType"));
        }
        l.add("");
        l.add("Date: " + Store.now().substring(0, 10));
        l.add("Seal / signature: ____________");
        return l;
    }

    private static void clean(Store st, Store.User u) {
        if (u == null) st.regs.clear();
        else st.regs.remove(u.id);
        st.seals.removeIf(s -> s.company && (u == null || s.userId == u.id));
        st.msgs.removeIf(msg -> msg.flow && (u == null || msg.userId == u.id));
        if (u == null) st.pendingApplication = null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
