// Stand-in for Play services' OssLicensesMenuActivity (com.google.android.gms:play-services-oss-licenses), which
// the registry here does not serve. The real one lists the licences its Gradle plugin gathers at build time; this
// build has no such list, so the screen shows its title and says so.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        TextView text = new TextView(this);
        text.setText("No licence list is bundled with this build.");
        setContentView(text);
    }
}
