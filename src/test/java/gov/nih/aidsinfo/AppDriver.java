package gov.nih.aidsinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.nih.aidsinfo.utilities.AppHelper;
import gov.nih.aidsinfo.utilities.Helper;
import gov.nih.aidsinfo.utilities.SharedPreferenceManager;

import org.conscrypt.OpenSSLProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Plays the system's part for tests and the start: runs the services the app starts, lets the main
 * looper run while background work finishes, and launches the activities the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Boolean pref(String key) {
        return (Boolean) SharedPreferenceManager.getPreferences(key, Boolean.class, app());
    }

    /**
     * Starts the stand-in server for the app's fixed hosts on 127.0.0.1:443.
     */
    public static StandInServer startServer() {
        try {
            StandInServer server = new StandInServer(new File("."), new File(System.getProperty("standin.keystore")),
                    new OpenSSLProvider(), 443);
            server.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Removes what an earlier test downloaded, as on a fresh install, and caches the bundled
     * privacy policy as the first launch does.
     */
    public static void freshInstall() {
        AppHelper.resetImageList();
        AIDSInfoGlossaryApplication.getImageJsonFile().delete();
        Helper.writeObjectToFile(AIDSInfoGlossaryApplication.getPrivacyJsonFile(),
                Helper.readFromAssets(app(), "GlossaryPrivacyPolicy.json"));
        File data = AIDSInfoGlossaryApplication.getImageJsonFile().getParentFile().getParentFile();
        for (String folder : new String[]{"images", "audio"}) {
            File[] files = new File(data, folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
    }

    /**
     * Runs the services the app started at launch and waits until the terms are configured.
     */
    public static void configureData() {
        freshInstall();
        runStartedServices();
        if (!idleUntil(() -> Boolean.TRUE.equals(pref("HAS_DATA")), 20000)) {
            throw new AssertionError("the terms were not configured");
        }
    }

    /**
     * Builds the activity for the intent and brings it to the resumed state.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles the main looper until the condition holds, for at most timeoutMs of real time.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Starts every service the app asked for, as the system would, and returns how many ran.
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) load(intent);
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, ++count).get();
            if (service instanceof IntentService) {
                // IntentService handles the intent on its own thread; give it time to start.
                idleUntil(() -> false, 200);
            }
        }
        return count;
    }

    /**
     * Launches the next activity the app started and brings it to the resumed state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextActivity() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return launch((Class<T>) load(intent), intent);
    }

    /**
     * Gives the device an accelerometer, before the screen that reads it registers.
     */
    public static void addAccelerometer() {
        shadowOf(app().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * Delivers accelerometer readings of gravity along the screen's axis: positive face up,
     * negative face down.
     */
    public static void tilt(float... gravities) {
        SensorManager sensors = app().getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float gravity : gravities) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0, 0, gravity}).setTimestamp(1).build());
        }
    }

    /**
     * Lets a second of frames pass, drawing each, so animations run to their end.
     */
    public static void runFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /**
     * Saves a picture of the activity's window as target/screens/NAME.png (native graphics) and
     * returns the window's visible text.
     */
    public static String saveScreen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return visibleText(root);
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text of every shown TextView under the view, one per line.
     */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
