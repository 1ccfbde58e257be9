/*
 * Shows warning dialogs of the SweetAlert library's WARNING_TYPE, taking the title and button text
 * from the string resources of the context passed in. One method shows a fixed internet-connection
 * message, and the other shows a message supplied by the caller.
 */
package melvotor.com.footballquiz.ui;

import android.content.Context;

import melvotor.com.footballquiz.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Notifier {

    public void ShowInternetConnectionWarning(Context context) {
        SweetAlertDialog internetWarning = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setContentText(context.getResources().getString(R.string.internet_connection_is_not_open))
                .setTitleText(context.getResources().getString(R.string.warning))
                .setConfirmText(context.getResources().getString(R.string.ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Closes the dialog with its animation when the confirm button is tapped.
                        sDialog.dismissWithAnimation();
                    }
                });

        internetWarning.show();
    }

    public void ShowWarning(Context context, String message) {

        // No confirm click listener is set here, unlike the internet-connection warning.
        SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setContentText(message)
                .setTitleText(context.getResources().getString(R.string.warning))
                .setConfirmText(context.getResources().getString(R.string.ok));

        alert.show();
    }
}
