/*
 * Checks that back on MainActivity starts AllApplicationPreview instead of leaving, that its grid
 * fills with three entries, and that OK finishes it while Cancel finishes it and starts
 * MainActivity again.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllApplicationPreviewTest {

    @Test
    public void backOnHomeShowsTheExitGridWhereOkClosesAndCancelGoesHome() throws Exception {
        TestSupport.api();
        new AppPref(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onBackPressed is called directly; the assertion below shows that it starts the exit
        // screen.
        main.onBackPressed();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AllApplicationPreview.class.getName(), open.getComponent().getClassName());

        AllApplicationPreview exit = Robolectric.buildActivity(AllApplicationPreview.class, open).setup().get();
        RecyclerView grid = exit.findViewById(R.id.grid);
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        // OK only finishes the screen here; no next activity is checked, unlike the cancel path.
        exit.findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(exit.isFinishing());

        // A fresh instance, built without the intent, because the first one is already finishing.
        AllApplicationPreview cancel = Robolectric.buildActivity(AllApplicationPreview.class).setup().get();
        cancel.findViewById(R.id.btn_confirm_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }
}
