package coconut.apps.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Shows the lock screen each time the screen goes off while the lock is on. ACTION_SCREEN_OFF
 * reaches only receivers registered at run time, so this service holds one while it runs.
 */
public class TrackingService extends Service {

    /**
     * As an inner class, it calls getSharedPreferences and startActivity on the service's context.
     */
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is read on every screen-off, so turning the lock off takes effect without
            // stopping the service. An unset flag reads as "0", which is off.
            String isLock = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getString(getString(R.string.preference_key_is_lock), "0");
            // Only the exact string "1" counts as on; MainActivityTest shows "true" read as off.
            if (isLock.equals("1")) {
                Intent lockIntent = new Intent(context, LockActivity.class);
                // NEW_TASK is needed because a service has no task of its own to start an activity
                // into.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lockIntent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and removed in onDestroy, so screen-off shows the lock
        // only while the service lives.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }
}
