package gov.nih.aidsinfo;

import static gov.nih.aidsinfo.AppDriver.app;
import static gov.nih.aidsinfo.AppDriver.idleUntil;

import android.app.Activity;
import android.content.Intent;

import gov.nih.aidsinfo.utilities.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The app's start under Robolectric, as Android would run it (README: mvn -B -ntp test
 * -Dtest=StartApp): the stand-in server for the app's hosts, the manifest's Application, then its
 * launcher activity, the services it starts, and a user who accepts the privacy policy. Each screen's text is printed and its picture
 * saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int mScreen;

    @Test
    public void start() throws Exception {
        StandInServer server = AppDriver.startServer();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppDriver.configureData();
        // The image files download after the terms; let them arrive.
        idleUntil(() -> AppHelper.getFileList().size() == AppHelper.getGlossaryImageList().size(), 20000);
        show(splash);

        // The user ticks the privacy box and presses the button.
        splash.findViewById(R.id.privacy_checkbox).performClick();
        splash.findViewById(R.id.privacy_btn).performClick();
        Activity home = AppDriver.nextActivity();
        idleUntil(() -> false, 1000);
        show(home);
        server.stop();
    }

    private void show(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++mScreen, activity.getClass().getSimpleName());
        System.out.println("=== screen " + name + " ===");
        System.out.print(AppDriver.saveScreen(activity, name));
    }
}
