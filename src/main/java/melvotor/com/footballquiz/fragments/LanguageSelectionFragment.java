/*
 * Shows a fixed list of languages and, on a tap, saves the chosen code to SharedPrefStore and
 * moves on to the next screen. The Opener extra read when the activity is created decides the
 * target: the value Initial leads to nickname selection, and anything else leads to Main. Either
 * way the hosting activity finishes, so going back does not return to this list.
 */
package melvotor.com.footballquiz.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import melvotor.com.footballquiz.LanguageSelectionListAdapter;
import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.activities.Main;
import melvotor.com.footballquiz.activities.SelectNickName;
import melvotor.com.footballquiz.dto.LanguageDto;

import java.util.ArrayList;

public class LanguageSelectionFragment extends ListFragment {
    /**
     * Stays empty when the intent has no extras, so a click then opens Main.
     */
    String opener = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            opener = extras.getString("Opener");
        }

        // Clearing both the divider and its height leaves the list rows with no separating line.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);

        // Each entry pairs the code saved on selection with the name shown in the list.
        ArrayList<LanguageDto> languages = new ArrayList<>();
        languages.add(new LanguageDto("en", "English"));
        languages.add(new LanguageDto("tr", "Türkçe"));

        LanguageSelectionListAdapter adapter = new LanguageSelectionListAdapter(getActivity(), languages);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        v.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
        super.onListItemClick(l, v, position, id);

        LanguageDto language = (LanguageDto) l.getAdapter().getItem(position);
        SharedPrefStore store = new SharedPrefStore(getActivity());
        // The code is saved before the next activity starts, so the choice persists even though
        // this activity then finishes.
        store.SetLanguageCode(language.Code);

        if (opener.equals("Initial")) {
            Intent intent = new Intent(getActivity(), SelectNickName.class);
            startActivity(intent);

            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), Main.class);
            startActivity(intent);

            getActivity().finish();
        }

    }
}
