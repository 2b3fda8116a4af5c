package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.norratra.manojtiwari.volley.AppController;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The app under Robolectric against the back-end stand-in of stubs/backend, started once for all tests.
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    static final Path BACKEND_LOG = Path.of("target/backend.log");
    private static HttpServer otherServer;
    private String backend;
    private TimeZone zone;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Already set when an earlier test class in this JVM started the back end, or when it is
        // given from outside; it starts only once.
        if (System.getProperty(AppController.BACKEND_PROPERTY) != null)
            return;
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed so the back end can bind it,
        // so the port is only known to be free at this moment.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the single-file Backend.java with this JDK. Its output and errors go to
        // BACKEND_LOG.
        Process backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/backend/Backend.java",
                String.valueOf(port)).redirectErrorStream(true).redirectOutput(BACKEND_LOG.toFile()).start();
        // Ends the back end with the test JVM.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        // Polls every 100 ms for about a minute. It gives up at once if the process has died and
        // rethrows the last connect failure.
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (tries > 600 || !backend.isAlive())
                    throw e;
                Thread.sleep(100);
            }
        }
        System.setProperty(AppController.BACKEND_PROPERTY, "http://127.0.0.1:" + port);
    }

    @Before
    public void remember() {
        // Saved before each test so backendAt, backendAnswering and afternoon change only that
        // test.
        backend = System.getProperty(AppController.BACKEND_PROPERTY);
        zone = TimeZone.getDefault();
    }

    @After
    public void restore() {
        System.setProperty(AppController.BACKEND_PROPERTY, backend);
        TimeZone.setDefault(zone);
        // Any server from backendAnswering is stopped at once, with no grace period.
        if (otherServer != null)
            otherServer.stop(0);
        otherServer = null;
    }

    // for this test the app's requests go to that base URL in place of the stand-in's
    static void backendAt(String base) {
        System.setProperty(AppController.BACKEND_PROPERTY, base);
    }

    // for this test a server that answers every request with that text takes the stand-in's place
    static void backendAnswering(String text) throws IOException {
        byte[] answer = text.getBytes(StandardCharsets.UTF_8);
        otherServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        otherServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        otherServer.start();
        backendAt("http://127.0.0.1:" + otherServer.getAddress().getPort());
    }

    // for this test the local time zone is one where it is now afternoon
    static void afternoon() {
        // Picks the offset that makes the local hour 15. At 10:00 UTC the offset is +5; at 00:00
        // UTC 15 exceeds +14, so -9 is used and it is 15:00 the day before. Offsets stay within
        // -9..+14.
        int offset = 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
    }

    // the hour of a day-first timestamp that the stand-in stored under that key
    static int hour(String record, String key) {
        // "stored x date=02-12-2026 15:04:00 ..." with key "date" gives 15. The key goes into the
        // regex unescaped, and a record without that key throws NumberFormatException.
        return Integer.parseInt(record.replaceAll(".*\\b" + key + "=\\S+ (\\d+):.*", "$1"));
    }

    // the URLs of the requests that the app sends from now on in this test, each added once it is done
    static List<String> requestsSent() {
        List<String> urls = new ArrayList<>();
        // Sees only requests on AppController's queue, each added when it finishes, with or
        // without success.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    static void assertAllHttps(List<String> urls) {
        // An empty list fails, so a test that sent nothing cannot pass.
        assertFalse(urls.isEmpty());
        for (String url : urls)
            assertTrue(url, url.startsWith("https://"));
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void register(String name, String number, String admin, String userId) {
        // The same keys AppRegister writes; an empty profile_image makes Profile show its
        // placeholder.
        app().getSharedPreferences("appprefs", Context.MODE_PRIVATE).edit().putString("Name", name).putString("Number", number)
                .putString("Admin", admin).putString("user_id", userId).putString("profile_image", "").commit();
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    // clicks the view, then starts the screen that the click asked for, with the intent it was given
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int viewId) throws ClassNotFoundException {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An unchecked cast: a T that does not match the started screen fails with
        // ClassCastException at the caller.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    // submits the form before each field is filled in: each time it names what is missing or wrong
    static void eachFieldIsChecked(Activity form, int submit, Object... fieldValueMessage) {
        // Arguments come in threes (field id, value, expected message). The first click happens
        // with every field still empty.
        for (int i = 0; i < fieldValueMessage.length; i += 3) {
            form.findViewById(submit).performClick();
            assertEquals(fieldValueMessage[i + 2], toast());
            type(form, (Integer) fieldValueMessage[i], (String) fieldValueMessage[i + 1]);
        }
    }

    // with no network, submitting the form shows that message
    static void offline(Activity form, int submit, int message) {
        // A null active network makes ConnectionCheck.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.findViewById(submit).performClick();
        assertEquals(string(message), toast());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Idles first so toasts posted by the last action are shown; null when none was shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return app().getString(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // lets the back end's answers arrive on the main thread until the condition holds
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles every 20 ms and checks after each idle, for up to 20 s.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean())
                return;
        }
        fail("the awaited answer did not come");
    }

    // the last record of that kind that the back end stored
    static String stored(String kind) throws IOException {
        String last = null;
        // Rereads the whole log on every call; null when no such record exists.
        for (String line : Files.readAllLines(BACKEND_LOG))
            if (line.startsWith("stored " + kind + " "))
                last = line;
        return last;
    }

    // a picture picked from the gallery, as the picker answers
    static Intent pickedPicture() throws IOException {
        File file = File.createTempFile("picked", ".jpg");
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return new Intent().setData(Uri.fromFile(file));
    }
}
