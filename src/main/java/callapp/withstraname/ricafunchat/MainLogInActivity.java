package callapp.withstraname.ricafunchat;

import android.support.v7.app.AppCompatActivity;

/** The log-in screen, whose flow belongs to the larger app: here it opens with its title alone. */
public class MainLogInActivity extends AppCompatActivity {
}
