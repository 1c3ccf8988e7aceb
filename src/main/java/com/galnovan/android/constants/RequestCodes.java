package com.galnovan.android.constants;

/**
 * Request and result codes of the screens started for a result. Sign-in is 1 everywhere, so a
 * video page started the sign-in for is refreshed when it returns.
 */
public class RequestCodes {

    /**
     * REQUEST_LOGIN and REFRESH_VIDEO share this value, so onActivityResult cannot tell them
     * apart.
     */
    public static final int REQUEST_CODE_LOGIN = 1;
    public static final int REQUEST_LOGIN = REQUEST_CODE_LOGIN;
    public static final int REFRESH_VIDEO = REQUEST_CODE_LOGIN;

    public static final int REQUEST_PROFILE = 10;
    public static final int REQUEST_COMMENT = 11;

    /**
     * Result codes start at 100, which keeps them clear of the platform's RESULT_CANCELED (0),
     * RESULT_OK (-1) and RESULT_FIRST_USER (1).
     */
    public static final int RESULT_PROFILE_CHANGED = 100;
    public static final int RESULT_PROFILE_UNCHANGED = 101;
    public static final int RESULT_COMMENT_REPLIED = 102;
    public static final int RESULT_COMMENT_DIALOG_CLOSED = 103;
}
