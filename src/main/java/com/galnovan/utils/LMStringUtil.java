/*
 * String checks built on TextCodec: an 11-character phone number pattern and a scan for emoji-like
 * characters.
 */
package com.galnovan.utils;

import com.privetix.framework.text.TextCodec;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LMStringUtil extends TextCodec {
    public static boolean checkIFPhoneNumLegal(String phone) {

        // Matches 11 characters: a prefix of 130-139, 15 plus any character except 4, 180-189,
        // 170-178 or 147, followed by 8 digits.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147))\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            // A high surrogate is joined with the next char, e.g. D83D DE00 gives 0x10000 + 0x3D *
            // 0x400 + 0x200 = 0x1F600, inside 0x1D000-0x1F77F, so true; a high surrogate at the
            // very end is skipped.
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {

                if (i + 1 < len) {
                    int low = (int) source.charAt(i + 1);
                    int uc = 0x10000 + (((int) codePoint - 0xD800) * 0x400)
                            + (low - 0xDC00);
                    if (uc >= 0x1D000 && uc <= 0x1F77F) {
                        return true;
                    }
                }
            } else if ((codePoint >= 0x2100 && codePoint <= 0x27ff && codePoint != 0x263b)
                    || (codePoint >= 0x2B05 && codePoint <= 0x2b07)
                    || (codePoint >= 0x2934 && codePoint <= 0x2935)
                    || (codePoint >= 0x3297 && codePoint <= 0x3299)
                    || codePoint == 0xa9
                    || codePoint == 0xae
                    || codePoint == 0x303d
                    || codePoint == 0x3030
                    || codePoint == 0x2b55
                    || codePoint == 0x2b1c
                    || codePoint == 0x2b1b
                    || codePoint == 0x2b50
                    || codePoint == 0x231a || (source.length() > 1 && i < source
                    .length() - 1 && source.charAt(i + 1) == 0x20e3)) {
                // Reached for a char in the listed ranges or values, or for any char directly
                // followed by 0x20E3; a low surrogate matches none of them.
                return true;
            }
        }

        return false;
    }
}
