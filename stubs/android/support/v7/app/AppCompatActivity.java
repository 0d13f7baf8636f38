// Stand-in for the support library's AppCompatActivity, which no registry serves here:
// a FragmentActivity, which is all that the project's screens use of it.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
