package com.cylaren.live.tablet;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.cylaren.live.tablet.activity.LoginActivity;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.stub.server.StubServer;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server (started once, on a free port, with "app.server" pointing
 * the app at it), waiting for the app's requests, and logging a seed user in.
 */
public final class TestSupport {

    /**
     * Created once and kept for the whole run. Nothing here stops it or resets its data, so a
     * change a test makes to a seed user is seen by later tests.
     */
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Starts the server before any app class reads its address; call it first in a test. Also turns
     * ButterKnife's click debounce back on: a test that ends before its re-enable message runs would
     * leave clicks off for the next tests. FileProvider keeps the folders it resolved in a static
     * map, while every Robolectric test has folders of its own: they are forgotten here too.
     */
    public static synchronized StubServer server() {
        // Runs on every call, not only the first, because each test gets new folders while the
        // FileProvider cache and the debounce flag are static.
        enableClicks();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port. A failure to read the seed or bind is
                // rethrown unchecked and fails the calling test.
                server = new StubServer("stubs/server/seed.json").start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Set only after start, so the address carries the chosen port. An app class that read
            // "app.server" before this would keep another address.
            System.setProperty("app.server", server.baseUrl());
        }
        return server;
    }

    public static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    public static void await(Callable<Boolean> condition) {
        // Ten-second limit. Polling every 20 ms gives about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idles before each check so callbacks posted from request threads have run and
                // the condition sees their effects.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only on timeout. An exception from the condition is rethrown wrapped instead.
        fail("condition not met in time");
    }

    /** Taps a page's not-logged-in prompt and logs in on the login screen that it opens. */
    public static void loginFromPrompt(Activity host, View prompt, String account, String password) {
        prompt.performClick();
        // The login screen is built from the intent the prompt started. Its finishing is the sign
        // that the login went through.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
    }

    /** Logs a seed user in through the app's login request and keeps the login as the app does. */
    public static UserBean login(String account, String password) {
        // Makes sure the server address is set before RestApi is first used.
        server();
        Map<String, String> map = new HashMap<>();
        map.put("userName", account);
        map.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        UserBean user = RestApi.getInstance().createNew(CourseService.class).login(body)
                .map(new ResponseNewFunc<UserBean>()).toBlocking().first();
        // Token, user and login flag are saved together, so screens opened afterwards see a
        // logged-in user.
        SPManager.saveToken(user.getToken());
        SPManager.saveUser(user);
        SPManager.changeLogin(App.mContext, true);
        return user;
    }

    /** A fresh holder for the list's row at this position, bound by its adapter (no layout needed). */
    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder bind(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Creating and binding directly needs no layout, so a row off screen can be checked too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
