package app.ads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screen fragments: gives them the activity that hosts them.
 */
public class BaseFragment extends Fragment {

    /** The hosting activity, or null while the fragment is not attached. */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
