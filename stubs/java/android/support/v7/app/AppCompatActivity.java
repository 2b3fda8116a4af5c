/* Stand-in for the Android support library's AppCompatActivity: the framework Activity, with the action bar set from a Toolbar. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
