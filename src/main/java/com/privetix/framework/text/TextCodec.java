package com.privetix.framework.text;

/**
 * Text checks shared by the framework and the app; LMStringUtil extends it.
 */
public class TextCodec {

    /**
     * A string of only spaces is not empty here.
     */
    public static boolean isEmptyOrNull(String text) {
        return text == null || text.length() == 0;
    }
}
