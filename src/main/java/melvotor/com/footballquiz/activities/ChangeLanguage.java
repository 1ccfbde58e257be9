/*
 * Shows the language selection screen with a styled title. When opened for first-time setup
 * (Opener "Initial") and a language code is already stored, it skips straight to nickname
 * selection and closes itself. A back press reopens the main menu unless the screen was opened for
 * first-time setup.
 */
package melvotor.com.footballquiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.ui.FontHelper;

public class ChangeLanguage extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        PrettifyControls();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("Opener").equals("Initial")) {
                //First time usage
                SharedPrefStore prefStore = new SharedPrefStore(this);
                String languageCode = prefStore.GetLanguageCode();
                // An empty code means no language has been chosen yet, so the screen stays up.
                // Otherwise it moves on to SelectNickName, and finish keeps this screen out of the
                // back stack.
                if (!languageCode.isEmpty()) {
                    Intent intent = new Intent(this, SelectNickName.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    private void PrettifyControls() {
        TextView txtSelectLanguageTitle = (TextView) findViewById(R.id.txtSelectLanguageTitle);
        FontHelper fontHelper = new FontHelper(this);
        fontHelper.MakePretty(txtSelectLanguageTitle);
    }

    @Override
    public void onBackPressed() {
        Bundle extras = getIntent().getExtras();
        String opener = "";
        if (extras != null) {
            opener = extras.getString("Opener");
        }
        // Main opens this screen with Opener "MainMenu" and finishes itself, so back has to start
        // Main again. During first-time setup, back only closes the screen.
        if(!opener.equals("Initial"))
        {
             Intent intent = new Intent(this, Main.class);
             startActivity(intent);
        }
        finish();
    }
}
