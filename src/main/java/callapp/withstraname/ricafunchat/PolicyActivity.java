/*
 * Builds its only view in code: a TextView holding the policy_text string, set as the whole
 * content, with no layout file.
 */
package callapp.withstraname.ricafunchat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** Shows the privacy policy. */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setText(R.string.policy_text);
        setContentView(policy);
    }
}
