// Stand-in for AndroidX's AppCompatActivity: every screen is a plain android.app.Activity.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
