/*
 * Checks that the about screen loads its page from Constants.ABOUTUSLINK, that this address
 * answers with HTML, and that each drawer row starts the screen or intent it stands for.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvaria.plus.youcam.camera.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    @Test
    public void aboutPageComesFromTheServerAndTheDrawerRowsOpenTheirScreens() throws Exception {
        TestSupport.api();
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // Robolectric's WebView shadow only records the last URL given to loadUrl, so the test
        // fetches the page itself below.
        String page = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Constants.ABOUTUSLINK, page);
        // Reads the page over a real connection, so the address set up after TestSupport.api()
        // must answer; the <h1> check only shows that an HTML body came back.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
        }

        // getNextStartedActivity pops the intent it returns, so each assertion sees only the
        // intent started by its own click.
        about.findViewById(R.id.my_work).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.share_app).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());
        about.findViewById(R.id.more_app).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().contains("/store/apps/developer"));
        // The about row opens AboutusActivity again even from the about screen itself.
        about.findViewById(R.id.aboutus).performClick();
        assertEquals(AboutusActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
