/*
 * Detects missed calls from phone-state broadcasts. A RINGING broadcast stores the caller's number
 * in shared preferences, and an OFFHOOK broadcast marks the call as answered. An IDLE broadcast
 * that follows ringing with no answer shows toasts and sends an in-app "MESSAGE" broadcast with
 * type "2" and the number as content. The two static flags carry state between separate onReceive
 * calls and are cleared on every IDLE, so each call cycle starts fresh.
 */
package coconut.apps.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class CallReceiver extends BroadcastReceiver {
    /**
     * Static so the value survives between broadcasts, which may reach different receiver
     * instances.
     */
    static boolean isRinging = false;
    static boolean isReceived = false;

    SharedPreferences sharedPref;

    public CallReceiver() {
    }

    @Override
    public void onReceive(Context mContext, Intent intent) {

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        sharedPref = mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        if(state!=null) {
            if(state.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {
                isRinging = true;
                // Defaults to an empty string when the incoming-number extra is absent.
                String callerPhoneNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER, "");

                // commit writes synchronously, so the number is stored before the later IDLE
                // broadcast reads it back.
                sharedPref.edit()
                        .putString(mContext.getString(R.string.preference_key_new_phone_call), callerPhoneNumber)
                        .commit();
            }
            if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
            {
                isReceived = true;
            }
            if(state.equals(TelephonyManager.EXTRA_STATE_IDLE))
            {
                // Ringing with no OFFHOOK means the call was never picked up; an outgoing call
                // goes OFFHOOK without RINGING and is skipped here.
                if(isRinging && !isReceived)
                {
                    String callerPhoneNumber = sharedPref.getString(
                            mContext.getString(R.string.preference_key_new_phone_call), "");

                    Toast.makeText(mContext, "Got a missed call from : " + callerPhoneNumber, Toast.LENGTH_LONG).show();
                    Toast.makeText(mContext, "Missed", Toast.LENGTH_LONG).show();

                    Intent intentContent = new Intent("MESSAGE");
                    // Restricts delivery to receivers in this app's own package.
                    intentContent.setPackage(mContext.getPackageName());
                    // EventAdapter treats any type other than "1" as a missed call, so "2" renders
                    // as one.
                    intentContent.putExtra("type", "2");
                    intentContent.putExtra("content", callerPhoneNumber);
                    mContext.sendBroadcast(intentContent);
                }
                isRinging = false;
                isReceived = false;
            }
        }
    }
}
