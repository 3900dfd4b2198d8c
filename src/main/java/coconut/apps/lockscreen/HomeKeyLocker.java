package coconut.apps.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

/**
 * Keeps the home key from leaving the lock screen by putting a system-level overlay dialog over
 * it. The dialog is invisible and lets every touch through to the activity below.
 */
public class HomeKeyLocker {
    private Dialog overlayDialog;

    /**
     * Only the first call builds and shows the dialog. Later calls leave it as it is, even when
     * they pass another activity.
     */
    public void lock(Activity activity) {
        if (overlayDialog == null) {
            overlayDialog = new Dialog(activity, R.style.OverlayDialog);
            WindowManager.LayoutParams params = overlayDialog.getWindow().getAttributes();
            // A system error window sits above ordinary app windows.
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            // At zero size it covers nothing. With FLAG_NOT_TOUCH_MODAL, touches fall through to
            // the windows below.
            params.width = 0;
            params.height = 0;
            // FLAG_SHOW_WHEN_LOCKED lets the window show over the system keyguard.
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            overlayDialog.getWindow().setAttributes(params);
            overlayDialog.setOwnerActivity(activity);
            // Since it is not cancelable, the back key does not dismiss it.
            overlayDialog.setCancelable(false);
            overlayDialog.show();
        }
    }
}
