/*
 * First onboarding step: asks for a nickname of at least three characters and saves it to private
 * shared preferences. It then opens avatar selection and closes itself. If a nickname is already
 * stored, onCreate forwards immediately. Profile reads the value back using the same storage name
 * and key.
 */
package melvotor.com.footballquiz.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import melvotor.com.footballquiz.R;
import melvotor.com.footballquiz.phone.PhoneHelper;
import melvotor.com.footballquiz.ui.FontHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SelectNickName extends Activity {

    /**
     * This storage name and key must match Profile's, which displays the saved nickname.
     */
    private String privateStorageName = "com.melvotor.footballquiz";
    private String nickNameKey = "nick_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PhoneHelper phoneHelper = new PhoneHelper(this);
        phoneHelper.SetSelectedLanguage();

        setContentView(R.layout.activity_select_nick_name);

        //check if the nick name exists in preferences. If so, redirect user to avatar selection page because nick name is retrieved.
        SharedPreferences sharedPref = getSharedPreferences(privateStorageName, Context.MODE_PRIVATE);

        // A null default separates a missing key from a stored value, so any stored string counts
        // as already chosen.
        String existingNickName= sharedPref.getString(nickNameKey, null);

        if(existingNickName != null){
            GoToAvatarSelection();
        }

        // Controls are styled even after forwarding, because finish does not stop the rest of
        // onCreate.
        PrettifyControls();

    }

    private void PrettifyControls(){

        FontHelper fontHelper = new FontHelper(this);

        Button btnSelectNickName = (Button)findViewById(R.id.btnSelectNickName);

        fontHelper.MakePretty(btnSelectNickName);

    }

    public void StoreNickName(View view){

        //get the txt value
        EditText txtNickName = (EditText) findViewById(R.id.txtNickName);
        // The length check below rejects "ab" (length 2) and stores "abc" (length 3).
        String nickName = txtNickName.getText().toString();

        //if there is a nickname, store it to shared preferences. Otherwise, show a sweet warning message
        if(nickName == null || nickName.isEmpty() || nickName.length() < 3){

            //show warning
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getResources().getString(R.string.warning))
                    .setContentText(getResources().getString(R.string.PleaseEnterAValidNickname))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Confirming only closes the dialog, so the player stays here to
                            // correct the name.
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();

            // Returning here skips storing and navigation.
            return;
        }
        else{
            SharedPreferences sharedPref = getSharedPreferences(privateStorageName, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(nickNameKey, nickName);
            // commit writes synchronously, so the value is saved before the next screen opens.
            editor.commit();

            //redirect to avatar selection
            GoToAvatarSelection();
        }
    }

    private void GoToAvatarSelection(){

        Intent intent = new Intent(this, SelectAvatar.class);
        startActivity(intent);
        // finish closes this screen so back from avatar selection does not come here.
        finish();

    }
}
