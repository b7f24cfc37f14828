package fly.fish.asdk;

import android.app.Activity;

/**
 * Stand-in for the partner SDK's WeChat pay result activity (the billing service is not rebuilt
 * here): a plain Activity that starts and shows nothing.
 */
public class WXCallPayActivity extends Activity {
}
