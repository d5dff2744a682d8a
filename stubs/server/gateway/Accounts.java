/*
 * Stand-in for the "gateway" server of the contract-signing app (the real one cannot be had), its
 * accounts part: captchas, registration, logins and tokens, the profile, real-name authentication,
 * login and sign passwords, and the personal name seals (with the REST seal look-ups).
 */
package gateway;

import gateway.GatewayServer.Fail;
import gateway.GatewayServer.Handler;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static gateway.Store.obj;

final class Accounts {

    private static final String U = "com.shuige.signature.user.";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void install(Map<String, Handler> m) {
        m.put(U + "sendCaptcha", r -> {
            String to = r.need("mobileOrEmail", "请输入手机号");
            if ("0".equals(r.s("captchaType")) && r.st.byLogin(to) != null) throw new Fail("该手机号已注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            r.st.captchas.put(to, code);
            System.out.println("[gateway] captcha for " + to + ": " + code);
            return null;
        });
        m.put("com.shuige.message.checkCaptcha", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!r.need("captcha", "请输入验证码").equals(r.st.captchas.get(mobile))) throw new Fail("验证码错误");
            r.st.verified.add(mobile);
            return null;
        });
        m.put(U + "regist", r -> {
            String to = r.need("mobileOrEmail", "请输入手机号");
            String loginName = r.s("loginName").isEmpty() ? to : r.s("loginName");
            String password = r.need("password", "请输入登录密码");
            if (!password.equals(r.s("surePassword"))) throw new Fail("两次输入的密码不一致");
            if (r.st.byLogin(to) != null || r.st.byLogin(loginName) != null) throw new Fail("该手机号已注册");
            if (!r.st.verified.remove(to)) throw new Fail("请先验证手机号");
            Store.User u = new Store.User();
            u.id = r.st.next();
            if (to.contains("@")) u.email = to;
            else u.mobile = to;
            u.loginName = loginName;
            u.password = password;
            r.st.users.add(u);
            return login(u);
        });
        m.put(U + "login", r -> {
            String num = r.need("loginNum", "用户名不能为空");
            Store.User u = r.st.byLogin(num);
            if (u == null) throw new Fail("该用户未注册");
            if (!r.s("captcha").isEmpty()) {
                if (!r.s("captcha").equals(r.st.captchas.get(num))) throw new Fail("验证码错误");
                r.st.captchas.remove(num);
            } else if (!u.password.equals(r.s("password"))) {
                throw new Fail("用户名或密码错误");
            }
            return login(u);
        });
        m.put(U + "updateToken", r -> {
            Store.User u = r.user();
            return obj("token", u.token, "userId", String.valueOf(u.id));
        });
        m.put(U + "getUserByToken", r -> profile(r.user()));
        m.put(U + "selectBySignUser", r -> {
            r.user();
            Store.User u = r.st.byLogin(r.need("signuser", "请输入手机号或邮箱"));
            if (u == null) throw new Fail("该用户未注册");
            return obj("userId", String.valueOf(u.id), "userName", name(u), "mobile", u.mobile.isEmpty() ? u.email : u.mobile,
                    "userPic", u.userPic, "loginName", u.loginName, "realNameCertification", u.verified ? "1" : "0");
        });
        m.put(U + "setAuth", r -> {
            Store.User u = r.user();
            String name = r.need("userName", "请输入姓名");
            String idCard = r.need("idCard", "请输入身份证号");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号格式错误");
            u.realName = name;
            u.idCard = idCard.toUpperCase();
            u.verified = true;
            personalSeal(r.st, u);
            r.st.message(u.id, true, "实名认证已完成", "您的个人名章已生成，可以开始企业注册", "");
            return null;
        });
        m.put(U + "updateTuser", r -> {
            Store.User u = r.s("userId").isEmpty() ? r.user() : r.st.byId(r.s("userId"));
            if (u == null) throw new Fail("用户不存在");
            if (!r.s("userPic").isEmpty()) {
                if (!r.st.files.containsKey(r.s("userPic"))) throw new Fail("头像文件不存在");
                u.userPic = r.s("userPic");
            }
            if (!r.s("userName").isEmpty()) u.realName = r.s("userName");
            if (!r.s("idCard").isEmpty()) u.idCard = r.s("idCard");
            return null;
        });
        m.put(U + "userCertification", r -> {
            r.user().verified = "1".equals(r.s("realNameCertification"));
            return null;
        });
        m.put(U + "updateLoginPassword", r -> {
            Store.User u = r.user();
            if (!u.password.equals(r.need("oldPassword", "请输入原密码"))) throw new Fail("原密码错误");
            String pw = r.need("newPassword", "请输入新密码");
            if (!pw.equals(r.s("surePassword"))) throw new Fail("两次输入的密码不一致");
            u.password = pw;
            u.token = null;
            return null;
        });
        m.put(U + "reSetPassword", r -> {
            Store.User u = r.st.byId(r.s("id"));
            if (u == null) throw new Fail("用户不存在");
            if (u.signPassword != null) throw new Fail("签署密码已设置，请使用重置");
            u.signPassword = r.need("signPassword", "请输入签署密码");
            return null;
        });
        m.put(U + "signPass", r -> {
            Store.User u = r.user();
            if (u.signPassword == null) throw new Fail("尚未设置签署密码");
            if (!u.signPassword.equals(r.need("oldpassword", "请输入原签署密码"))) throw new Fail("原签署密码错误");
            String pw = r.need("password", "请输入新签署密码");
            if (!pw.equals(r.s("repassword"))) throw new Fail("两次输入的密码不一致");
            u.signPassword = pw;
            return null;
        });
        m.put(U + "sureSignPassWord", r -> {
            Store.User u = r.user();
            if (u.signPassword == null) throw new Fail("尚未设置签署密码");
            if (!u.signPassword.equals(r.s("signPassWord"))) throw new Fail("签署密码错误");
            return null;
        });
        m.put(U + "getTUserPrivacy", r -> r.user().signPassword == null ? "0" : "1");
        m.put(U + "findAllSignetByUserId", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Seal s : personalSeals(r.st, r.user().id)) {
                out.add(obj("signetId", s.signetId, "signetName", s.name, "serialNo", s.serialNo, "isUsed", s.used ? 1 : 0));
            }
            return out;
        });
        m.put(U + "setSignetByUserId", r -> {
            Store.User u = r.st.byId(r.s("userId"));
            if (u == null) throw new Fail("用户不存在");
            Store.Seal chosen = null;
            for (Store.Seal s : personalSeals(r.st, u.id)) if (s.signetId.equals(r.s("signetId"))) chosen = s;
            if (chosen == null) throw new Fail("印章不存在");
            for (Store.Seal s : personalSeals(r.st, u.id)) s.used = s == chosen;
            return null;
        });
    }

    private static Object login(Store.User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return obj("token", u.token, "userId", String.valueOf(u.id));
    }

    static String name(Store.User u) {
        return u.realName.isEmpty() ? u.loginName : u.realName;
    }

    private static Object profile(Store.User u) {
        return obj("userId", String.valueOf(u.id), "userName", name(u), "mobile", u.mobile, "userPic", u.userPic,
                "realNameCertification", u.verified ? "1" : "0", "idCard", u.idCard, "loginName", u.loginName,
                "emailCertification", u.email.isEmpty() ? "0" : u.email);
    }

    static List<Store.Seal> personalSeals(Store st, int userId) {
        List<Store.Seal> out = new ArrayList<>();
        for (Store.Seal s : st.seals) if (!s.company && s.userId == userId) out.add(s);
        return out;
    }

    /** Gives a verified user a name seal for their real name (the new one is the seal in use). */
    private static void personalSeal(Store st, Store.User u) throws Exception {
        for (Store.Seal s : personalSeals(st, u.id)) if (s.name.equals(u.realName + "印鉴")) return;
        Store.Seal s = newSeal(st, u.id, false);
        s.name = u.realName + "印鉴";
        s.path = Pdfs.seal(st, false, u.realName, "");
        s.width = 90;
        s.height = 90;
        for (Store.Seal o : personalSeals(st, u.id)) o.used = false;
        s.used = true;
        st.seals.add(s);
    }

    static Store.Seal newSeal(Store st, int userId, boolean company) {
        Store.Seal s = new Store.Seal();
        s.id = st.next();
        s.userId = userId;
        s.company = company;
        s.signetId = "S" + s.id;
        s.serialNo = "3300" + String.format("%010d", s.id * 7919L);
        s.chipNumber = String.format("%016X", s.id * 2654435761L);
        s.regId = "R" + s.id;
        return s;
    }

    /** The REST look-ups of a personal seal (SignetVerifyActivity). */
    static Object rest(Store st, String path, Map<String, String> q) {
        String[] p = path.split("/");
        if (p.length == 6 && "signatures".equals(p[1]) && "signets".equals(p[4])) {
            Store.Seal s = sealBy(st, p[5], null);
            if (s.userId != Integer.parseInt(p[3].matches("\\d+") ? p[3] : "0")) throw new Fail("印章不存在");
            return obj("signetRegistrationId", s.regId);
        }
        if (path.equals("/signets/personOrganizationInfoBy")) {
            Store.User u = st.byId(String.valueOf(sealBy(st, null, q.get("infoRetrievalField")).userId));
            String id = u.idCard;
            return obj("realName", u.realName, "genderDesc", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女", "nation", "",
                    "birthday", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14) + " 00:00:00",
                    "address", "", "idCardNo", id, "personId", "P" + u.id);
        }
        if (path.equals("/signets")) {
            String customer = q.get("customerId") == null ? "" : q.get("customerId");
            List<Object> out = new ArrayList<>();
            for (Store.Seal s : st.seals) {
                if (s.company || !customer.equals("P" + s.userId)) continue;
                Object e = obj("signetName", s.name, "serialNo", s.serialNo, "chipNumber", s.chipNumber,
                        "signetTypeDesc", "个人名章", "signetStatusDesc", s.used ? "使用中" : "正常", "signetModelIcon", s.path);
                if (s.used) out.add(0, e);
                else out.add(e);
            }
            return obj("elements", out);
        }
        if (p.length == 4 && "signets".equals(p[1]) && "sealRecords".equals(p[3])) {
            Store.Seal s = sealBy(st, null, p[2]);
            return obj("totalElements", s.records.size(), "elements", s.records);
        }
        throw new Fail("接口不存在");
    }

    private static Store.Seal sealBy(Store st, String signetId, String regId) {
        for (Store.Seal s : st.seals) {
            if (!s.company && (s.signetId.equals(signetId) || s.regId.equals(regId))) return s;
        }
        throw new Fail("印章不存在");
    }
}
