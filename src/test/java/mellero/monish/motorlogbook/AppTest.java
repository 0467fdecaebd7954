package mellero.monish.motorlogbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import mellero.monish.motorlogbook.Model.Constants;
import mellero.monish.motorlogbook.Model.DataHandler;
import mellero.monish.motorlogbook.util.RestAdapter;
import webservice.MotorLogBookService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against a fresh stand-in web service (stubs/) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String API = "MotorLogBook";
    MotorLogBookService service;
    int port;
    private HttpServer errorPage;

    @Before
    public void startService() throws IOException {
        service = new MotorLogBookService(API, Paths.get("stubs/data.json"));
        port = service.start(0);
        // The app keeps these in static fields, which outlive one test in Robolectric's sandbox.
        Constants.BASE_URL = "";
        RestAdapter.addRequestInterceptor("");
        blockRemoteImages();
    }

    @After
    public void stopService() {
        service.stop();
        if (errorPage != null) {
            errorPage.stop(0);
        }
    }

    /**
     * The link of a web server that stands where the service should be: it lets a login pass with
     * an empty answer and answers every other call with its own error page.
     */
    String errorPageLink() throws IOException {
        errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorPage.createContext("/", exchange -> {
            boolean login = exchange.getRequestURI().getPath().endsWith("/postUserDetail");
            byte[] page = (login ? "{}" : "<html><body><h1>502 Bad Gateway</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(login ? 200 : 502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errorPage.start();
        return "http://127.0.0.1:" + errorPage.getAddress().getPort() + "/" + API;
    }

    /** Remote pictures (banners, placeholders) fail at once instead of reaching outside hosts. */
    private static void blockRemoteImages() {
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        return (url, width, height) -> new DataFetcher<InputStream>() {
                            @Override
                            public InputStream loadData(Priority priority) throws IOException {
                                throw new IOException("tests fetch no remote image: " + url);
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public String getId() {
                                return url.toStringUrl();
                            }

                            @Override
                            public void cancel() {
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    DataHandler prefs() {
        return new DataHandler(RuntimeEnvironment.getApplication());
    }

    /** What an earlier session left saved: the server, the user and the company settings. */
    void saveLoggedInUser() {
        DataHandler prefs = prefs();
        prefs.addData("websrevicelink", "http://127.0.0.1:" + port + "/" + API);
        prefs.addData("IpAddress", "127.0.0.1:" + port);
        prefs.addData("ApiName", API);
        prefs.addData("UserCode", "driver1");
        prefs.addData("Password", "secret");
        prefs.addData("COCOde", "C01");
        prefs.addData("SiteCOde", "S01");
        prefs.addData("AccountPeriod", "104");
        prefs.addData("IsFirstTime", "Saved");
    }

    /** Starts the app with a saved login, which logs in by itself and opens the menu. */
    MenuActivity openMenu() {
        saveLoggedInUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return next(login, MenuActivity.class);
    }

    /** Idles the main looper until the condition holds: Retrofit answers arrive there. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one, checks which, and brings that one up. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil("an activity to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The showing dialog that says the text, after waiting for it. */
    static Dialog dialogSaying(String text) {
        waitUntil("a dialog saying " + text, () -> dialogShowing(text));
        return shownDialog(text);
    }

    static boolean dialogShowing(String text) {
        return shownDialog(text) != null;
    }

    private static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Every text on a screen, one per line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The view of the dialog or screen that shows this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted at a point of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
