/*
 * Follows the home screen's down arrow into AdsScreen and checks that its grid and slider fill
 * from the server answer and that the slider list is stored in AppPref. It then checks that the
 * slider advances by itself, that a tile opens its link, and that the timer stops with the screen.
 * A second AdsScreen built offline must fill from what the first run stored.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsScreenTest {

    @Test
    public void downArrowOpensTheAdsFilledFromTheServerThenFromTheCacheOffline() throws Exception {
        TestSupport.api();
        new AppPref(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.down_arrow).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AdsScreen.class.getName(), open.getComponent().getClassName());

        ActivityController<AdsScreen> screen = Robolectric.buildActivity(AdsScreen.class, open).setup();
        AdsScreen ads = screen.get();
        RecyclerView grid = ads.findViewById(R.id.grid);
        // The adapter is set only once the request has answered, so the test idles until it
        // appears instead of asserting at once.
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        ViewPager pager = ads.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(AppPref.getString(AppPref.SLIDERLIST).contains("Diwali2017/Ads/ad1.png"));
        // The slider moves from page 0 to page 1 on its own while the screen is alive.
        TestSupport.idleUntil(() -> pager.getCurrentItem() == 1);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://example.com/apps/collage", shadowOf(ads).getNextStartedActivity().getDataString());
        screen.pause().stop().destroy();
        // After destroy, 2.5 s of real time plus an idle looper must leave the slider still on
        // page 1, which shows the timer stopped with the screen.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // This screen gets no intent and no network, so the counts of 3 can only come from the
        // lists stored during the first run.
        TestSupport.offline();
        AdsScreen offline = Robolectric.buildActivity(AdsScreen.class).setup().get();
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.grid)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) offline.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
