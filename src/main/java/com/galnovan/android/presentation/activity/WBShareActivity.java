/*
 * Adds nothing to WBShareCallBackActivity; all behaviour comes from that parent.
 */
package com.galnovan.android.presentation.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
