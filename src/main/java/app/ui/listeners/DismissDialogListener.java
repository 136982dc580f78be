/*
 * Closes the dialog when any of its buttons is clicked, whichever button it is.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(final CompletedFragment fragment) {
        // fragment unused
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
