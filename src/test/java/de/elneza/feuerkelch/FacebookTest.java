/*
 * Robolectric tests of the Facebook path, run against the Request and Session classes, which keep
 * friends and status posts in static lists. A local HTTP server, with
 * GameSettings.facebookGraphUrl pointed at it, serves the pictures. The lists and the URL are
 * shared by all tests, so they are cleared before each test and restored after it.
 */
package de.elneza.feuerkelch;

import static de.elneza.feuerkelch.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.sun.net.httpserver.HttpServer;

import de.elneza.feuerkelch.model.GameSettings;
import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.player.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private final String defaultGraphUrl = GameSettings.facebookGraphUrl;
    private MainActivity main;

    @Before
    public void startScreen() {
        GameState.reset();
        Request.friends.clear();
        Request.statusUpdates.clear();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void defaultSettings() {
        GameSettings.facebookGraphUrl = defaultGraphUrl;
    }

    private static GraphUser friend(final String id, final String name) {
        return new GraphUser() {
            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        };
    }

    /** Connects to Facebook and waits until the fetched friends open the player list. */
    private ActivityController<SelectUsersManuallyActivity> connect() throws InterruptedException {
        click(main, R.id.button2);
        Intent intent = null;
        // Waits up to 500 × 20 ms, about ten seconds, running the main looper after each pause so
        // posted results are handled, until the fetcher has started an activity.
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = started(main);
        }
        // The fetcher's dialog must be closed by now; if no dialog was ever shown, getLatestDialog
        // gives null and this line fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return open(SelectUsersManuallyActivity.class, intent);
    }

    @Test
    public void friendsBecomePlayersWithTheirPictures() throws Exception {
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/card_kh.png"));
        // Port 0 lets the system pick a free port, which is read back below to build the graph
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Requests under /3/, the friend with id 3, get 404 with no body (length -1); every
            // other path gets the PNG.
            boolean known = !exchange.getRequestURI().getPath().startsWith("/3/");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? png.length : -1);
            if (known) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
        GameSettings.facebookGraphUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Request.friends.add(friend("1", "Dora Meier"));
        Request.friends.add(friend("2", "Emil Schulz"));
        Request.friends.add(friend("3", "Fritz Braun"));
        // playerList(main) consumes the intent for the manual list, so connect later finds only
        // the one the fetcher starts; Anna takes id 1.
        addPlayers(playerList(main), "Anna");

        List<View> rows;
        try {
            rows = rows(connect().get());
        } finally {
            server.stop(0);
        }
        assertTrue(GameState.getInstance().isFacebookConnected());
        List<Player> players = GameState.getInstance().getPlayers();
        // Four people give three rows: Fritz, whose picture gave 404, is left out, friends show
        // their first names only, and the ids run 1 to 3 without a gap.
        assertEquals(3, rows.size());
        String[] names = {"Anna", "Dora", "Emil"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(rows.get(i), R.id.title));
            assertEquals(i + 1, players.get(i).getId());
            assertSame(players.get(i).getImage(), picture(rows.get(i), R.id.list_image));
        }
        assertEquals(48, players.get(1).getImage().getWidth());
    }

    @Test
    public void shareButtonPostsTheShownRule() throws Exception {
        ActivityController<SelectUsersManuallyActivity> list = connect();
        addPlayers(list, "Anna", "Ben");
        PlayingFieldActivity field = startGame(list);
        assertEquals(View.VISIBLE, field.findViewById(R.id.facebooklogo).getVisibility());

        click(field, R.id.GameCard);
        click(field, R.id.facebooklogo);
        // Session grants every permission at once, so this checks only that the share asked for
        // publish_actions.
        assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
        assertEquals(text(field, R.id.toDrinkText), Request.statusUpdates.get(0));
    }
}
