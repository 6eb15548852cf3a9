package callapp.withstraname.ricafunchat;

import android.support.v7.app.AppCompatActivity;

/** The screen shown on leaving the start screen: it opens with its title alone. */
public class ExitAppActivity extends AppCompatActivity {
}
