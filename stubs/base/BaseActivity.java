// Stand-in for AndroidX's AppCompatActivity (the app also called it d.d_2 and
// app.compat.BaseActivity): every screen is a plain android.app.Activity.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
