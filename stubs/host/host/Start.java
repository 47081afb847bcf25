package host;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric on a fresh install, with the Firebase stand-in running and the
 * app's "firebase_url" setting pointed at it, and prints each screen that the app opens until it
 * waits for input. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        FirebaseServer server = new FirebaseServer(0).begin();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                    .putString("firebase_url", "http://localhost:" + server.getPort() + "/").commit();
            Device device = new Device();
            for (Activity screen = device.launch(); screen != null; screen = device.next())
                device.print();
        } finally {
            server.stop(1000);
        }
    }
}
