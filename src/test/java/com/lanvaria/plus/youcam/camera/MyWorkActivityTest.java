/*
 * Fills Pictures/Makeup with two 40x40 JPEGs and one file holding text bytes, then opens
 * MyWorkActivity. The grid must list every file, three in all, whether or not it decodes. Binding
 * each cell must leave exactly one image whose BitmapDrawable has a null bitmap.
 */
package com.lanvaria.plus.youcam.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkActivityTest {

    @Test
    public void gridListsTheFilesInPicturesMakeupAndLeavesUndecodableOnesEmpty() throws Exception {
        File myWork = TestSupport.myWork();
        // myWork only creates Pictures, so the Makeup folder is made here before files are written
        // into it.
        myWork.mkdir();
        for (String name : new String[]{"Makeup_1.jpeg", "Makeup_2.jpeg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(myWork, name))) {
                TestSupport.photo(40, 40).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(myWork, "broken.jpeg"))) {
            out.write("not a picture".getBytes());
        }

        MyWorkActivity myWorkActivity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView grid = myWorkActivity.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        int empty = 0;
        for (int i = 0; i < 3; i++) {
            // Cells are created and bound by hand with view type 0, so each position is checked
            // without needing a layout pass.
            RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(cell, i);
            if (((BitmapDrawable) ((ImageView) cell.itemView.findViewById(R.id.mywork_image)).getDrawable()).getBitmap() == null) {
                empty++;
            }
        }
        assertEquals(1, empty);
    }
}
