/*
 * runLauncher and loadServerList are static, and HomeActivityTest and ServerRulesTest use them to
 * fill the database before their own checks. Without loadServerList's HTTP server, the launcher's
 * download fails; the last test here relies on that.
 */
package com.wellafen.vpnturbomaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.sun.net.httpserver.HttpServer;
import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.database.DI_DBHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import serverlist.ServerListStandIn;

/**
 * The app's start: Splash, Start, Launcher and Home, with the server-list stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Runs the launcher until it finishes; returns the activity it opened, or null. */
    static Intent runLauncher(Intent intent) throws Exception {
        // setup() runs create, start and resume, so the download thread is already running when
        // this returns.
        Activity launcher = Robolectric.buildActivity(DI_LauncherActivity.class, intent).setup().get();
        // The download runs on a real thread. The loop polls up to 500 times at 20 ms, about 10 s,
        // and idles the paused main looper each time. That runs the posted runOnUiThread step that
        // finishes the launcher.
        for (int i = 0; i < 500 && !launcher.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the loop timed out, rather than returning a null that would look like a
        // failed load.
        assertTrue(launcher.isFinishing());
        // Null when the launcher toasted instead of opening the home screen.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Loads the stand-in's server list through the launcher; returns the activity it opened. */
    static Intent loadServerList(Intent launcher) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Started at the same server_list_url the launcher reads, before the launcher is built.
        HttpServer server = ServerListStandIn.start(context.getString(R.string.server_list_url));
        try {
            return runLauncher(launcher);
        } finally {
            // Stopped in finally, so a failing assertion does not leave the port bound for the
            // next test.
            server.stop(0);
        }
    }

    @Test
    public void startWalksSplashStartLauncherAndHome() throws Exception {
        DI_SplashActivity splash = Robolectric.buildActivity(DI_SplashActivity.class).setup().get();
        // ConsentSDK.Builder.dialog is the static field set by checkConsent. A first run, with no
        // isDone preference, must show it.
        assertTrue(ConsentSDK.Builder.dialog.isShowing());
        ConsentSDK.Builder.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing must record isDone in consentpreff; the second test sets that flag to skip the
        // dialog.
        assertTrue(splash.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));

        // Advances the paused main looper's clock by 3 s, enough for the splash to open the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent start = shadowOf(splash).getNextStartedActivity();
        assertEquals(DI_StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.interstitialAd.isLoaded());

        DI_StartActivity startActivity = Robolectric.buildActivity(DI_StartActivity.class, start).setup().get();
        startActivity.findViewById(R.id.startbtn).performClick();
        Intent launcher = shadowOf(startActivity).getNextStartedActivity();
        assertEquals(DI_LauncherActivity.class.getName(), launcher.getComponent().getClassName());

        // Runs the launcher from the exact intent the start screen produced.
        Intent home = loadServerList(launcher);
        // The path is relative to the working directory, so the test must run from the module
        // root.
        int listed = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/servers.json")), "UTF-8")).length();
        assertEquals(listed, new DI_DBHelper(startActivity).getCount());
        assertEquals(DI_HomeActivity.class.getName(), home.getComponent().getClassName());
        // Only checks that the home screen sets up without throwing once the table is filled.
        Robolectric.buildActivity(DI_HomeActivity.class, home).setup();
    }

    @Test
    public void laterSplashShowsNoDialogAndBackCancelsTheNextScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is in place before the splash reads it.
        context.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().putBoolean("isDone", true).commit();
        DI_SplashActivity splash = Robolectric.buildActivity(DI_SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back is pressed before the 3 s delay has passed; afterwards no activity may have been
        // started.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void launcherWithTheServerDownToastsAndOpensNoHome() throws Exception {
        // No HTTP server is running, so the download throws IOException. A null intent lets
        // Robolectric build the launcher with its default intent.
        assertNull(runLauncher(null));
        assertEquals("The server list could not be loaded", ShadowToast.getTextOfLatestToast());
    }
}
