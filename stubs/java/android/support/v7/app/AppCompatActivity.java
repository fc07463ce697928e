// Stand-in for support-v7 appcompat's android.support.v7.app.AppCompatActivity (no registry serves
// appcompat-v7 here). The app only extends it and uses what FragmentActivity already gives.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity for the screens written against appcompat; it adds nothing to FragmentActivity.
 */
public class AppCompatActivity extends FragmentActivity {
}
