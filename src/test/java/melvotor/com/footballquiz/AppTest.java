package melvotor.com.footballquiz;

import android.content.Context;

import java.io.IOException;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: a fresh stand-in game server on the app's port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected GameServer server;
    protected Context context;
    protected SharedPrefStore store;

    @Before
    public void startServer() throws IOException {
        server = GameServer.start(18080);
        context = RuntimeEnvironment.getApplication();
        store = new SharedPrefStore(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
