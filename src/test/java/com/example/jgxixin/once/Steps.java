/*
 * Brings a fresh user to any step of the company registration, and holds the helpers the flow
 * tests share. upTo registers through the app, then replays each earlier step as the gateway calls
 * its screens would make. Each call runs through map, which builds the signed request with the
 * user's token. The two call methods then run it through BaseTask and pump the main looper until
 * it answers. sign and signing chain several calls: the document's pages, the signer record, the
 * stamp list, then the sign request. The view helpers (tap, openFile, find, stopPulses) drive the
 * screens the tests open.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignBean;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.BaseEntity;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.onlybean.ProcessData;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import retrofit2.Call;


/**
 * Walks a fresh user up to a step of the company registration: the user registers through the
 * app's screens; the earlier steps are then done by the gateway calls their screens make, through
 * the app's own RequestBean / GetSignUtil / RServices / BaseTask.
 */
final class Steps {
    /** Steps as OnlyRegisterProcessActivity numbers them. */
    static final int COMPANY = 1, IC = 2, SEAL = 3, TAX = 5, BANK = 6, SOCIETY = 7, FINISH = 8;

    private Steps() {
    }

    /** A fresh user whose registration has reached the given step (its earlier steps done). */
    static String upTo(int step) {
        String mobile = Users.register();
        call("com.shuige.signature.user.setAuth", "userName", "王明", "idCard", "33010619900101123X");
        if (step <= COMPANY) {
            return mobile;
        }
        application(mobile);
        sign("250");
        if (step <= IC) {
            return mobile;
        }
        sign("257");
        sign("258");
        sign("259");
        if (step <= SEAL) {
            return mobile;
        }
        // The first seal of the company's seal list is the one chosen for the seal step.
        List<SignBean> seals = call(RServices.get(context()).getSignPic(map("com.shuige.once.getEntSignet")));
        call("com.shuige.once.saveChapter", "signetIds", seals.get(0).signetId);
        // No step 4 exists among the constants, so a target of TAX returns right after the seal
        // step.
        if (step <= TAX) {
            return mobile;
        }
        registry("262", "com.shuige.once.Tax.saveTaxRegisterInfo");
        if (step <= BANK) {
            return mobile;
        }
        call("com.shuige.once.Bank.saveBankInfo", "bankId", "1", "branchId", "101");
        if (step <= SOCIETY) {
            return mobile;
        }
        registry("260", "com.shuige.once.Mohrss.saveRegisterInfo");
        return mobile;
    }

    /** The company application submitted and its form filled, as InputInvestorsActivity and CompanyApplyActivity do. */
    static void application(String mobile) {
        call("com.shuige.once.saveRegister", "manageAddr", "9908", "entName", company(mobile),
                "marketType", "内资", "regFund", "5000", "industryType", "5212", "regOrgId", "1", "businessScope", "软件开发",
                "address", "9908", "addrDetail", "江干区一号路1号", "entInvestorListJsonString",
                "[{\"investorName\":\"王明\",\"idType\":\"1\",\"idNo\":\"33010619900101123X\"}]");
        call("com.shuige.once.makeTemplatesNew", "templateValues", "[{\"id\":\"0\",\"val\":\"" + company(mobile) + "\"}]");
    }

    /** The company name the helper registers for a user. */
    static String company(String mobile) {
        // The result depends on the characters from index 7 of the mobile number on, which keeps
        // company names apart between users.
        return "明远" + mobile.substring(7) + "科技有限公司";
    }

    /** The pages of a flow document, as ICFilesActivity / CompanyApplyActivity get them for OnlyPactSignActivity. */
    static SignTemplates pages(String checkId) {
        return call(RServices.get(context()).makeTemplates(map("com.shuige.once.pdfToPages", "flag", checkId)));
    }

    /** The extras OnlyPactSignActivity starts its signing screen with (no co-signers). */
    static Intent signing(Class<? extends Activity> screen, String checkId) {
        SignTemplates t = pages(checkId);
        // An empty signers value makes the signature record have no co-signers.
        PicRequstBean.DataBean doc = call(RServices.get(context()).getPicRequst(map("com.shuige.signature.saveSignerOnce",
                "signers", "", "pdfPath", t.getPdfPath(), "name", t.getCloudFiles().getFileName())));
        Bundle bundle = new Bundle();
        bundle.putSerializable("picbean", doc);
        bundle.putString("checkId", checkId);
        return new Intent(context(), screen).putExtras(bundle);
    }

    /** Signs a flow document by the calls OnlyPactSignActivity and NewSignDetailStampActivity make. */
    static void sign(String checkId) {
        // The intent only carries the extras, so any Activity class works here; the picbean extra
        // is the signer record that signing fetched.
        PicRequstBean.DataBean doc = (PicRequstBean.DataBean) signing(Activity.class, checkId).getSerializableExtra("picbean");
        // This builds a JSON array of the document's pages. The comma is added only once something
        // follows the opening bracket: two pages give "[{...},{...}]".
        StringBuilder pages = new StringBuilder("[");
        for (PicRequstBean.DataBean.SignDocumentPagesBean p : doc.signDocumentPages) {
            pages.append(pages.length() > 1 ? "," : "").append("{\"docThumbPath\":\"").append(p.docThumbPath)
                    .append("\",\"docPath\":\"").append(p.docPath).append("\",\"id\":\"").append(p.id).append("\"}");
        }
        pages.append("]");
        // Every document except "250" is signed with a company seal through the once method. "250"
        // uses the user's own valid signatures and the signature method instead.
        boolean once = !"250".equals(checkId);
        List<SignBean> stamps = call(RServices.get(context()).getSignPic(map(once ? "com.shuige.once.getEntSignet"
                : "com.shuige.signature.usersign.getValidtySignFile")));
        // The first stamp in the list is always used; an empty list fails with
        // IndexOutOfBoundsException.
        SignBean stamp = stamps.get(0);
        // One fixed position on page index 0 is sent for every document.
        String pos = "[{\"idx\":\"0\",\"top\":\"800\",\"left\":\"600\",\"signId\":\"" + stamp.id + "\"}]";
        if (once) {
            // The once path identifies the stamp by its signetId, while the other path sends its
            // numeric id.
            call(RServices.get(context()).sendSign2(map("com.shuige.once.sendSign", "userId", SPUtils.getUserId(), "flag", checkId,
                    "signDocumentPages", pages.toString(), "signId", stamp.signetId, "postSignPositions", pos)));
        } else {
            call(RServices.get(context()).sendSign2(map("com.shuige.signature.sendSignerAppNew", "id", doc.signDocuments.id + "",
                    "signType", "0", "signDocumentPages", pages.toString(), "position", pos, "signId", stamp.id + "", "flag", checkId)));
        }
    }

    /** Taps a view, then lets the frame end (ButterKnife ignores a second tap within the same frame). */
    static void tap(View view) {
        view.performClick();
        Screens.idle(50);
    }

    /**
     * Lets taps through again: ButterKnife's DebouncingOnClickListener blocks all taps (a static
     * flag) until the main looper runs the post of the last tap, and Robolectric drops that post
     * when a test ends right after a tap.
     */
    static void freshTaps() {
        try {
            // The field is static, so setBoolean takes a null owner; any reflection failure fails
            // the test.
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** In a file list (ICFilesActivity, SelectCompanyFilesActivity) taps the row of the named file; returns the screen it opens. */
    static Activity openFile(Activity files, String name) {
        final RecyclerView list = Screens.view(files, R.id.recyclerView);
        // The result of until is ignored: if no rows load in time, the loop below finds none and
        // the error shows the screen's text.
        Screens.until(() -> list.getChildCount() > 0);
        // Only rows the RecyclerView has attached as child views are searched, so a row scrolled
        // out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                tap(list.getChildAt(i));
                // The screen the row opens may take up to 20 seconds to appear, for example when
                // it waits for a gateway answer.
                return Screens.next(20000);
            }
        }
        throw new AssertionError("no row " + name + " in " + Screens.text(files));
    }

    /** The first view of the type under root that shows the text. */
    static <V extends View> V find(View root, Class<V> type, String text) {
        // Matching needs both the requested type and a TextView, so a type that is not a TextView
        // never matches. The search is depth-first, with each parent checked before its children,
        // and it returns null when nothing matches.
        if (type.isInstance(root) && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Stops the endless pulse of a placed stamp (anim voice_button_anim): Robolectric plays a view
     * animation frame by frame inside the looper, so an endless one never lets the looper go idle.
     */
    static void stopPulses(View view) {
        // Every view in the tree is cleared recursively, since the pulsing stamp can sit at any
        // depth.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopPulses(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * This reads a field by name through reflection. getDeclaredField sees only fields declared on
     * the owner's own class, not inherited ones, and a missing field fails the test with an
     * AssertionError.
     */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The registration's steps as OnlyRegisterProcessActivity loads them. */
    static List<ProcessData> flow() {
        return call(RServices.get(context()).getNowFLow(map("com.shuige.once.getNowFLow")));
    }

    /** A registry step (tax, social security): its file signed, then submitted as the screen submits it. */
    private static void registry(String checkId, String method) {
        sign(checkId);
        // The registry is submitted with the same checkId as the signed file and empty file and
        // picture paths, as the screen submits it.
        call(method, "registryFileListJsonString", "[{\"checkId\":\"" + checkId + "\",\"filePath\":\"\",\"picPath\":\"\"}]");
    }

    /** A gateway call whose answer is not read (ApiNormal.checkEntName, as the app's submit screens use it). */
    static void call(String method, String... kv) {
        call(RServices.get(context()).checkEntName(map(method, kv)));
    }

    /** A signed request map with the user's token, as the app's screens build it. */
    static Map<String, String> map(String method, String... kv) {
        // method goes in first and token last, so a "token" key among kv is replaced by the user's
        // current token. The pairs are read two at a time: an odd count throws
        // ArrayIndexOutOfBoundsException.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", method);
        for (int i = 0; i < kv.length; i += 2) {
            request.map.put(kv[i], kv[i + 1]);
        }
        request.map.put("token", SPUtils.getToken());
        // The map returned is the signed one from GetSignUtil, not request.map itself.
        return GetSignUtil.getRequestMap(request.map);
    }

    /** Runs a call through BaseTask and waits for its answer; fails on a refusal. */
    @SuppressWarnings("unchecked")
    static <T> T call(Call<? extends BaseEntity> call) {
        // Slot 0 holds the answer and slot 1 the outcome: null while waiting, TRUE on success,
        // FALSE on a refusal. An array is used because the anonymous listener can only capture
        // effectively final locals.
        final Object[] result = new Object[2];
        new BaseTask<Object>(context(), call).handleResponse(new BaseTask.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
                result[1] = Boolean.TRUE;
            }

            @Override
            public void onFail() {
                result[1] = Boolean.FALSE;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        // The answer arrives through main-looper work, so the loop idles the looper in 20 ms
        // slices until an outcome is set or 20 seconds pass.
        while (result[1] == null && System.currentTimeMillis() < end) {
            Screens.idle(20);
        }
        // A timeout leaves the outcome null, so it fails the same way as a refusal. The toast in
        // the message is whatever was shown last, and can be from an earlier step.
        if (!Boolean.TRUE.equals(result[1])) {
            throw new AssertionError("gateway call failed: " + ShadowToast.getTextOfLatestToast());
        }
        // The type of T comes from the caller's assignment, so a wrong expected type surfaces as a
        // ClassCastException at the caller.
        return (T) result[0];
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
