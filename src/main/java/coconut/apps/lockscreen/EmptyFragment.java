package coconut.apps.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 of the lock screen when no PIN is set. Swiping onto it unlocks.
 */
public class EmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the pager adds the page view itself.
        return inflater.inflate(R.layout.empty_fragment, container, false);
    }
}
