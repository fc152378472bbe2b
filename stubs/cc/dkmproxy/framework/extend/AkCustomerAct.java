// Stand-in for the host framework's customer service screen.
package cc.dkmproxy.framework.extend;

import android.app.Activity;

public class AkCustomerAct extends Activity {
}
