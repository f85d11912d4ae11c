package girls.username.girls_username_for_kik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.karumi.dexter.DexterActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import javax.imageio.ImageIO;

import backend.SoapBackend;

/**
 * Shared set-up: a fresh backend stand-in on one fixed loopback port for each test (the app reads
 * its addresses from the "backend.url" and "images.url" settings), background tasks run at once on the calling
 * thread, and helpers to drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int port;
    private static ActivityController<?> last;
    private SoapBackend backend;

    @Before
    public void startBackend() {
        backend = SoapBackend.start(port);
        if (port == 0) {
            port = backend.port();
            System.setProperty("backend.url", "http://127.0.0.1:" + port + "/WebService_Kik_Usernames.asmx");
            System.setProperty("images.url", "http://127.0.0.1:" + port + "/kik_username_img2/");
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("KikUserID", Context.MODE_PRIVATE);
    }

    /** Runs what the main thread has queued: task results, fragment commits, callbacks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        last = controller;
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        last = controller;
        idle();
        return controller.get();
    }

    /** Recreates the activity started last from its saved state, as a rotation does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate() {
        last.recreate();
        idle();
        return (T) last.get();
    }

    /** Runs the main thread until the view shows a drawable of the given type, for at most three seconds. */
    protected static boolean shows(ImageView view, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 60 && !type.isInstance(view.getDrawable()); i++) {
            Thread.sleep(50);
            idle();
        }
        return type.isInstance(view.getDrawable());
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The first view of the given type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the named row in the country picker that is showing. */
    protected static void pickCountry(String name) {
        ListView countries = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int position = 0;
        while (!countries.getItemAtPosition(position).equals(name)) {
            position++;
        }
        countries.performItemClick(null, position, 0);
        idle();
    }

    /** Grants the storage permission and runs Dexter's activity, so that its check goes on. */
    protected static void grantThroughDexter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(DexterActivity.class, intent).setup();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? Void.class : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the backend directly, to set up data or check what the app stored. */
    protected static String call(String method, String... params) throws Exception {
        StringBuilder body = new StringBuilder("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + " xmlns=\"http://tempuri000.org/\">");
        for (int i = 0; i < params.length; i += 2) {
            body.append('<').append(params[i]).append('>').append(params[i + 1]).append("</").append(params[i]).append('>');
        }
        body.append("</").append(method).append("></soap:Body></soap:Envelope>");
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("backend.url")).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return reply.replaceAll("(?s).*<" + method + "Result>(.*)</" + method + "Result>.*", "$1")
                .replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** Signs a user up at the backend and returns its email. */
    protected static String user(String name, String gender, String interest, String country, String kik) throws Exception {
        String email = name.toLowerCase() + "@mail.example";
        call("insert_kikUser", "EmailId", email, "Pass", "pass1", "UserName", name, "Age", "25", "Gender", gender,
                "GenderInterest", interest, "Country", country, "KikId", kik, "SnapId", "", "InstaId", "", "Bio", "");
        return email;
    }

    protected static String userId(String email) throws Exception {
        return new JSONArray(call("getKikUserProfile", "Id", email)).getJSONObject(0).getString("UserId");
    }

    /** Stores an 8x8 JPEG at the backend as the user's picture under the given name (without ".jpg"). */
    protected static void upload(String email, String name) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        call("upload", "image", Base64.getEncoder().encodeToString(jpeg.toByteArray()), "UserId", userId(email),
                "UserNewImgName", name, "UserOldImgName", "");
    }

    protected static void signIn(String email) {
        prefs().edit().putString("USerEmailId", email).commit();
    }
}
