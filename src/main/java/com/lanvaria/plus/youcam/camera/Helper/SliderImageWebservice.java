package com.lanvaria.plus.youcam.camera.Helper;

import java.util.List;

/**
 * The ads list answer of the slider service, read with Gson. mSG is "true" on success, else the
 * server's reason.
 */
public class SliderImageWebservice {
    public String mSG;
    public List<DATum> dATA;

    public static class DATum {
        /** Image URL of the entry. */
        public String iMG;
        /** The page a tap on the entry opens. */
        public String lINK;
    }
}
