package com.lanvaria.plus.youcam.camera.Helper;

import java.util.List;

/**
 * The sticker and blend list answer, read with Gson. mSG is "true" on success, else the server's
 * reason.
 */
public class StickerImageWebservice {
    public String mSG;
    public List<DATum> dATA;

    public static class DATum {
        /** Image URL of the sticker or blend background. */
        public String iMG;
    }
}
