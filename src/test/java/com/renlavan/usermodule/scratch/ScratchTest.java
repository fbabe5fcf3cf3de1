package com.renlavan.usermodule.scratch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }
    static void dump(View v, String ind, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        sb.append(ind).append(v.getClass().getSimpleName()).append(" ").append(id).append(t).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ", sb);
    }
    static String safeName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }

    static void login() {
        Map<String, Object> p = new HashMap<>();
        p.put("u", "13800000001");
        p.put("p", CodeUtils.getMD5Str("123456"));
        UserInfo u = RetrofitHelper.getApi().login(p).toBlocking().first();
        UserService us = ServiceLocator.GetInstance().getInstance(UserService.class);
        us.setCurrentUser(u);
        us.saveUser();
    }

    static void show(String cls) throws Exception {
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(cls), i).setup().get();
        idle(2500);
        StringBuilder sb = new StringBuilder();
        dump(a.getWindow().getDecorView(), "", sb);
        System.out.println("==== " + cls + " toast=" + ShadowToast.getTextOfLatestToast() + "\n" + sb);
    }

    @Test
    public void screens() throws Exception {
        login();
        for (String c : System.getProperty("screens", "").split(",")) {
            try { show(c); } catch (Throwable t) { System.out.println("==== " + c + " FAILED " + t); t.printStackTrace(System.out); }
        }
    }
}
