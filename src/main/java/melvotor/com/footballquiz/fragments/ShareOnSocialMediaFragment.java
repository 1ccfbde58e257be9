/*
 * Offers two share buttons, one per social network, and each posts the same slogan string
 * resource. A click passes through three checks in order: SharedPrefStore must allow a share on
 * that network today, then the device must have an internet connection, and only then does the
 * matching API manager share. A failed check shows a warning through Notifier instead. The
 * managers are created and initialized when the view is built, before the listeners that use them
 * are attached.
 */
package melvotor.com.footballquiz.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.server.ConnectivityHelper;
import melvotor.com.footballquiz.social.FacebookApiManager;
import melvotor.com.footballquiz.social.TwitterApiManager;
import melvotor.com.footballquiz.ui.Notifier;

public class ShareOnSocialMediaFragment extends Fragment {

    /**
     * Set in onCreateView and read by the click listeners; both stay null until the view is
     * created.
     */
    FacebookApiManager facebookApiManager;
    TwitterApiManager twitterApiManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_share_on_social, container, false);

        facebookApiManager = new FacebookApiManager(getActivity());
        facebookApiManager.Init();

        twitterApiManager = new TwitterApiManager(getActivity());
        twitterApiManager.Init();

        BindShareEvents(v);

        return v;
    }

    private void BindShareEvents(final View v) {
        Button btnFacebook = (Button) v.findViewById(R.id.btnInviteFacebook);
        Button btnTwitter = (Button) v.findViewById(R.id.btnInviteTwitter);

        // Read once per view and captured by both listeners, so every click shares the same text.
        String slogan = getResources().getString(R.string.SocialShareSlogan);

        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefStore store = new SharedPrefStore(getActivity());
                // The same network name goes to CanShareToday and into {0} of the warning text.
                boolean allowToShare = store.CanShareToday("Facebook");
                if (!allowToShare) {
                    Notifier notifier = new Notifier();
                    String message = getResources().getString(R.string.ShareOnSocialMediaRestrictionWarning).replace("{0}", "Facebook");
                    notifier.ShowWarning(getActivity(), message);
                } else {
                    // Connectivity is checked only after the daily allowance passes, so an offline
                    // user who has used up the allowance sees the allowance warning first.
                    boolean connectionActive = ConnectivityHelper.InternetConnectionOpen(getActivity());
                    if (!connectionActive) {
                        Notifier notifier = new Notifier();
                        notifier.ShowInternetConnectionWarning(getActivity());
                    } else {
                        facebookApiManager.ShareLink("Depuq", slogan);
                    }
                }
            }
        });

        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefStore store = new SharedPrefStore(getActivity());
                // Same sequence as the first button, using its own network name for the allowance
                // check and the warning.
                boolean allowToShare = store.CanShareToday("Twitter");
                if (!allowToShare) {
                    Notifier notifier = new Notifier();
                    String message = getResources().getString(R.string.ShareOnSocialMediaRestrictionWarning).replace("{0}", "Twitter");
                    notifier.ShowWarning(getActivity(), message);
                } else {
                    boolean connectionActive = ConnectivityHelper.InternetConnectionOpen(getActivity());
                    if (!connectionActive) {
                        Notifier notifier = new Notifier();
                        notifier.ShowInternetConnectionWarning(getActivity());
                    } else {
                        twitterApiManager.UpdateStatus(slogan);
                    }
                }
            }
        });
    }
}
