/*
 * Runs MainActivity under Robolectric against the GNSSDirectServiceStandIn binder and checks the
 * status text it builds. A second test checks that GNSSDirectServiceConnection passes the binder's
 * server URI to its listener. StartApp also uses launch.
 */
package com.ixnoto.geosync_go_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.welvavex.mcs.gnssdirect.GNSSDirectServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Binds the stand-in service, launches MainActivity and waits until the status holds text
    static String launch() throws Exception {
        // Registers the binder that Robolectric returns when a bind resolves to this component, so
        // the activity's bind in onCreate reaches it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.welvavex.mcs.gnssdirect", "GNSSDirectService"),
                new GNSSDirectServiceStandIn());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        TextView status = controller.get().findViewById(R.id.status);
        // Polls for at most 200 × 50 ms, about 10 s. Idling the main looper runs the appends that
        // showStatus posted. The loop stops once the last expected line, Connect failed, appears.
        for (int i = 0; i < 200 && !status.getText().toString().contains("Connect failed"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = status.getText().toString();
        // Destroying the activity releases the binding and closes the engine before the text is
        // returned.
        controller.destroy();
        return text;
    }

    @Test
    public void startShowsThatTheStandInServerDoesNotAuthorize() throws Exception {
        // Two lines in this order: the server's refusal, then the connect failure it causes.
        assertEquals("Server error: NOT_AUTHORIZED\nConnect failed: SERVER_ERROR\n", launch());
    }

    @Test
    public void serviceConnectionHandsTheBindersUriToItsListener() throws Exception {
        GNSSDirectServiceStandIn service = new GNSSDirectServiceStandIn();
        Uri[] received = new Uri[1];
        // Calls the callback directly with a null component name, since no real binding is made.
        new GNSSDirectServiceConnection(uri -> received[0] = uri).onServiceConnected(null, service);
        assertEquals(Uri.parse(service.getServerUri()), received[0]);
        assertTrue(received[0].getPort() > 0);
    }
}
