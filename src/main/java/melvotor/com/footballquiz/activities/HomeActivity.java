/*
 * Routes each app launch. It creates the bundled database once and makes sure a random gamer id
 * exists. It then opens either the first-time language screen or the main menu, and finishes
 * itself so it does not stay in the back stack.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.SharedPrefStore;
import melvotor.com.footballquiz.server.RestHelper;
import melvotor.com.footballquiz.sqlite.DatabaseHelper;

import java.io.IOException;
import java.util.UUID;

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The database is created before anything else because Main reads club names from it.
        TryToCreateDatabase();
        CreateUserIdIfDoesNotExist();
        if (!AvatarAndNickNameExists()) {
            Intent intent = new Intent(this, ChangeLanguage.class);
            intent.putExtra("Opener", "Initial");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Main.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * As written this returns false, so every launch goes to ChangeLanguage. That screen forwards
     * on to SelectNickName once a language is stored.
     */
    private boolean AvatarAndNickNameExists() {
        return false;
    }

    private void CreateUserIdIfDoesNotExist() {
        SharedPrefStore localStore = new SharedPrefStore(this);
        String gamerId = localStore.GetGamerId();
        if ((gamerId == null) || (gamerId.isEmpty())) {
            // The id is created only once, when none is stored, and the server is contacted only
            // at that moment.
            UUID uniqueKey = UUID.randomUUID();
            localStore.SetGamerId(uniqueKey.toString());

            RestHelper restHelper = new RestHelper(this);
            restHelper.UpdatePlayerScore(0, 0, false);
        }
    }

    private void TryToCreateDatabase() {
        SharedPrefStore localStore = new SharedPrefStore(this);

        Integer dbVersion = localStore.GetDatabaseVersion();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        // A stored version of 0 means the database was never created. Success records version 1 so
        // later launches skip this step. An IOException is rethrown as an unchecked Error, which
        // stops startup.
        if (dbVersion == 0) {
            try {
                dbHelper.createDataBase();
                localStore.SetDatabaseVersion(1);
            } catch (IOException ex) {
                throw new Error("Unable to create database");
            }
        }
    }
}
