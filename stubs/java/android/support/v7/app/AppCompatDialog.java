// Stand-in for support-v7 appcompat's android.support.v7.app.AppCompatDialog (no registry serves
// appcompat-v7 here). The app only extends it with a context and uses what Dialog already gives.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

/**
 * Base dialog for the dialogs written against appcompat; it adds nothing to Dialog.
 */
public class AppCompatDialog extends Dialog {

    public AppCompatDialog(Context context) {
        super(context);
    }
}
