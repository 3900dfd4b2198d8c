package coconut.apps.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Tells the lock screen about an incoming SMS. Type "1" marks a message, which MainFragment and
 * EventAdapter show as "New message from" the sender.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // A null result, an empty array and a null first part all send nothing.
        if (messages != null && messages.length > 0 && messages[0] != null) {
            Intent intentContent = new Intent("MESSAGE");
            // Limits delivery to receivers inside this app.
            intentContent.setPackage(mContext.getPackageName());
            intentContent.putExtra("type", "1");
            // Only the first part's sender is passed on, so one delivery makes one broadcast. The
            // content is the sender's address, not the message text.
            intentContent.putExtra("content", messages[0].getOriginatingAddress());
            mContext.sendBroadcast(intentContent);
        }
    }
}
