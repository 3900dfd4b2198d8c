/*
 * Checks the app's background parts under Robolectric: the screen-off receiver that
 * TrackingService registers, the boot receiver that starts that service and retries, the
 * call-state handling that reports missed calls, and SmsReceiver. Each test sends real broadcasts
 * through the application, idles the main looper so the receivers run, then reads the
 * started-activity and started-service queues, the toasts, or the list of broadcasts the app has
 * sent.
 */
package coconut.apps.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends AppTest {

    /**
     * Robolectric queues a broadcast on the main looper, so idling it delivers this one to every
     * registered receiver before the test reads results.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every call state carries the same incoming number, so the expected message content is known
     * in advance.
     */
    private void phone(String state) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
    }

    /** The in-app "MESSAGE" broadcasts sent so far, as "type:content". */
    private List<String> messages() {
        // Reads every broadcast sent since the test began, not only new ones, so counts within a
        // test add up across steps.
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (MainFragment.TAG_MESSAGE.equals(intent.getAction())) {
                // Each such broadcast must name the app's own package, which limits delivery to
                // that package's receivers.
                assertEquals(app.getPackageName(), intent.getPackage());
                sent.add(intent.getStringExtra("type") + ":" + intent.getStringExtra("content"));
            }
        }
        return sent;
    }

    @Test
    public void screenOffShowsLockScreenWhileServiceRunsAndLockIsOn() {
        // create() runs onCreate, which registers the screen-off receiver; the lock flag is stored
        // afterwards, which works because the receiver reads it only when a broadcast arrives.
        ServiceController<TrackingService> service = Robolectric.buildService(TrackingService.class).create();
        put(R.string.preference_key_is_lock, "1");
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        put(R.string.preference_key_is_lock, "0");
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());

        // After destroy the receiver is unregistered, so even with the flag on nothing is started.
        service.destroy();
        put(R.string.preference_key_is_lock, "1");
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootStartsTrackingService() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(new ComponentName(app, TrackingService.class), shadowOf(app).getNextStartedService().getComponent());

        // a start that the system refuses every time is tried a few times, then given up
        final int[] tries = {0};
        // The receiver is called directly with a context whose startService throws on every call,
        // so the count of calls shows how many times it tries before giving up.
        new RestartServiceReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                tries[0]++;
                throw new IllegalStateException("Not allowed to start service");
            }
        }, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(3, tries[0]);
    }

    @Test
    public void onlyUnansweredIncomingCallIsMissed() {
        // Ringing then idle, with no off-hook between, is a missed call: two toasts and one
        // message of type 2 carrying the caller's number.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(ShadowToast.showedToast("Got a missed call from : 5551234"));
        assertTrue(ShadowToast.showedToast("Missed"));
        assertEquals(List.of("2:5551234"), messages());

        // An answered call (ringing, off-hook, idle) and a call that goes off-hook straight from
        // idle both add nothing, so the total stays at one.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(1, messages().size());
    }

    @Test
    public void incomingSmsIsPassedOnAsMessage() {
        // SMS-DELIVER from 5551234, text "A"
        byte[] pdu = {0x00, 0x04, 0x07, (byte) 0x81, 0x55, 0x15, 0x32, (byte) 0xF4, 0x00, 0x00,
                0x21, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x01, 0x41};
        // The PDU goes in the pdus and format extras that getMessagesFromIntent parses; the
        // expected content is the sender's address with type 1.
        send(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
        assertEquals(List.of("1:5551234"), messages());
    }
}
