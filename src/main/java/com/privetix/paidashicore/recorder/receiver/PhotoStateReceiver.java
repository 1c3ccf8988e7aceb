/*
 * Turns call broadcasts into begin and end notifications for the phone-state handler held by
 * RecordManager. An outgoing-call broadcast reports a begin directly. Any other broadcast makes
 * sure a PhoneStateListener is registered with TelephonyManager, which then reports ringing and
 * off-hook as a begin and idle as an end. The handler is looked up again on every event and
 * skipped when it is null.
 */
package com.privetix.paidashicore.recorder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.privetix.paidashicore.RecordManager;

public class PhotoStateReceiver extends BroadcastReceiver {
    private static boolean inCall = false;
    /**
     * Static, so it is shared by all instances and survives between onReceive calls.
     */
    private static PhoneStateListener callListener;

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Once the listener is registered, an outgoing call gives two begin notifications, one
        // here and one when the listener sees OFFHOOK, so the handler must accept repeated
        // onCallBegin calls.
        if (intent.getAction().equals(
                Intent.ACTION_NEW_OUTGOING_CALL)) {
            inCall = false;
            Log.d("@@@@", "拨打电话");
            if (RecordManager.getInstance().getPhoneStateHandler() != null)
                RecordManager.getInstance().getPhoneStateHandler().onCallBegin();
        } else {
            TelephonyManager tm =
                    (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);

            // A single listener is registered on the first such broadcast and kept for later ones.
            if (callListener == null) {
                callListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    switch (state) {
                        // IDLE is the only state that ends a call; RINGING and OFFHOOK both report
                        // a begin, so an answered incoming call gives two begins before its end.
                        case TelephonyManager.CALL_STATE_IDLE:
                            Log.d("@@@@", "挂断");
                            if (RecordManager.getInstance().getPhoneStateHandler() != null)
                                RecordManager.getInstance().getPhoneStateHandler().onCallEnd();
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (RecordManager.getInstance().getPhoneStateHandler() != null)
                                RecordManager.getInstance().getPhoneStateHandler().onCallBegin();
                            Log.d("@@@@", "接听");
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (RecordManager.getInstance().getPhoneStateHandler() != null)
                                RecordManager.getInstance().getPhoneStateHandler().onCallBegin();
                            Log.d("@@@@", "响铃");
                            break;
                    }
                }
                };
                tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        }
    }

}
