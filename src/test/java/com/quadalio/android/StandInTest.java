package com.quadalio.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadalio.android.Utils.AppPreference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.WebServiceStandIn;

/**
 * Starts a fresh web-service stand-in for each test and points the app at it.
 */
public abstract class StandInTest {

    protected static final String MEMBER = "member0001";
    protected static final String PASSWORD = "secret123";
    protected WebServiceStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = WebServiceStandIn.start(0, Paths.get(WebServiceStandIn.DATA_FILE));
        System.setProperty("api.base", standIn.base());
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Posts one call to the stand-in directly, as another device would. */
    protected JSONObject post(String name, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn.base() + "/App/WebServices/" + name + ".php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Signs the member in and stores the session and code number as sign-in and the code spinner do. */
    protected String signIn(String codeNo) throws Exception {
        String sesId = post("Login", "{\"LoginName\":\"" + MEMBER + "\",\"Password\":\"" + PASSWORD + "\"}").getString("SesId");
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        preference.setUserName(MEMBER);
        preference.setUserSessionId(sesId);
        preference.setCodeNoId(codeNo);
        return sesId;
    }
}
