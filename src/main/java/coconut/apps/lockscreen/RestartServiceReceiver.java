/*
 * On each broadcast it receives, this receiver starts TrackingService, calling startService up to
 * three times in all when the start throws.
 */
package coconut.apps.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startLockService(context, 3);
    }

    /**
     * attempts counts the tries left, including this one; starting at 3, a third failure is only
     * printed and no further call is made.
     */
    private void startLockService(Context context, int attempts) {
        try {
            context.startService(new Intent(context.getApplicationContext(), TrackingService.class));
        } catch (Exception e) {
            e.printStackTrace();
            // Retry a few times; a start that keeps failing is given up
            if (attempts > 1) {
                startLockService(context, attempts - 1);
            }
        }
    }
}
