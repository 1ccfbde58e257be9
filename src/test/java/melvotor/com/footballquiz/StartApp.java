package melvotor.com.footballquiz;

import android.app.Activity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does (README): the stand-in game server runs, the manifest's launcher
 * activity starts, each screen it opens follows, and the screen reached is printed with its texts.
 * Not a test of its own: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(18080);
        try {
            Activity screen = Screens.launch();
            System.out.println("Screen reached: " + screen.getClass().getSimpleName());
            for (String text : Screens.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
