/*
 * Holds permission name strings. MESSAGE restricts who can reach the fragment's receiver.
 */
package coconut.apps.lockscreen;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
        public static final String MESSAGE="coconut.apps.lockscreen.permission.MESSAGE";
    }
}
