/*
 * Robolectric tests of player setup, each run from a reset GameState: the start screen, adding and
 * listing players, taking a photo with an optional crop, editing, leaving the list and the
 * two-player minimum. GameSettings.cutPhoto is static, so it is set back after each test.
 */
package de.elneza.feuerkelch;

import static de.elneza.feuerkelch.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerSetupTest {

    @Before
    public void newGame() {
        GameState.reset();
    }

    @After
    public void defaultSettings() {
        GameSettings.cutPhoto = false;
    }

    @Test
    public void startScreenOpensThePlayerList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The expected texts are the app's German strings, so a change of wording or default
        // locale breaks these checks.
        assertEquals("Willkommen bei Feuerkelch", text(main, R.id.textView1));
        assertFalse(text(main, R.id.textView2).isEmpty());
        click(main, R.id.button1);
        assertEquals(SelectUsersManuallyActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void addedPlayerShowsWithDefaultIconAndBlankNameIsNumbered() {
        ActivityController<SelectUsersManuallyActivity> list = playerList();
        addPlayers(list, "Anna");
        View row = rows(list.get()).get(0);
        assertEquals("Anna", text(row, R.id.title));
        // The row draws the very bitmap stored in the player, which here is the one a player gets
        // without a photo.
        assertSame(GameState.getInstance().getPlayers().get(0).getImage(), picture(row, R.id.list_image));

        // A name of only spaces counts as blank; the default name carries the new player's number,
        // 2 for the second one.
        addPlayers(list, "  ");
        assertEquals("Player 2", text(rows(list.get()).get(1), R.id.title));
    }

    @Test
    public void photoFromTheCameraBecomesThePlayersPicture() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ActivityController<SelectUsersManuallyActivity> list = playerList();
        NewPlayerDialogActivity screen = newPlayerScreen(list);
        click(screen, R.id.imageButton1);
        assertNull("no camera app, nothing starts", started(screen));

        // Once a resolver is registered, the capture intent resolves, so the same tap now sends
        // it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(capture, new ResolveInfo());
        click(screen, R.id.imageButton1);
        Intent request = started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries its picture as the Bitmap extra data; the screen shows that
        // very object, and saving stores it in the player without a copy.
        shadowOf(screen).receiveResult(request, NewPlayerDialogActivity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, picture(screen, R.id.imageButton1));
        save(screen, "Anna", list);
        assertSame(photo, GameState.getInstance().getPlayers().get(0).getImage());

        // With cutPhoto on, a capture result leads to a crop request only when some activity
        // answers the crop action; without one, the photo stays as taken.
        GameSettings.cutPhoto = true;
        screen = newPlayerScreen(list);
        click(screen, R.id.imageButton1);
        request = started(screen);
        shadowOf(screen).receiveResult(request, NewPlayerDialogActivity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNull("no crop app, the photo is kept as taken", started(screen));
        assertSame(photo, picture(screen, R.id.imageButton1));

        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP"), new ResolveInfo());
        // The same unsaved screen is used again, now with a crop resolver registered.
        click(screen, R.id.imageButton1);
        request = started(screen);
        shadowOf(screen).receiveResult(request, NewPlayerDialogActivity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = started(screen);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The crop result's data bitmap replaces the photo, and it is what Ben, the second player,
        // ends up with.
        shadowOf(screen).receiveResult(crop, NewPlayerDialogActivity.RESULT_OK, new Intent().putExtra("data", cropped));
        save(screen, "Ben", list);
        assertSame(cropped, GameState.getInstance().getPlayers().get(1).getImage());
    }

    @Test
    public void listShowsEveryPlayerInOrder() {
        ActivityController<SelectUsersManuallyActivity> list = playerList();
        addPlayers(list, "Anna", "Ben", "Carl");
        List<View> rows = rows(list.get());
        List<Player> players = GameState.getInstance().getPlayers();
        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"Anna", "Ben", "Carl"}[i], text(rows.get(i), R.id.title));
            assertSame(players.get(i).getImage(), picture(rows.get(i), R.id.list_image));
        }
    }

    @Test
    public void editingAPlayerSavesOrGoesBackUnchanged() {
        ActivityController<SelectUsersManuallyActivity> list = playerList();
        addPlayers(list, "Anna", "Ben", "Carl");
        ListView view = list.get().findViewById(R.id.playerListView);

        // Clicking row 1 makes the list start EditPlayerActivity for the second player; the
        // recorded intent is opened as it is, so its extras reach the edit screen.
        view.performItemClick(rows(list.get()).get(1), 1, 1);
        EditPlayerActivity edit = open(EditPlayerActivity.class, started(list.get())).get();
        assertEquals("Ben", text(edit, R.id.editText1));
        assertSame(GameState.getInstance().getPlayers().get(1).getImage(), picture(edit, R.id.imageButton1));
        ((EditText) edit.findViewById(R.id.editText1)).setText("Berta");
        // button1 saves, and the list is paused and resumed so that it is drawn again with the new
        // name.
        click(edit, R.id.button1);
        list.pause().resume();
        assertEquals("Berta", text(rows(list.get()).get(1), R.id.title));

        view.performItemClick(rows(list.get()).get(1), 1, 1);
        edit = open(EditPlayerActivity.class, started(list.get())).get();
        ((EditText) edit.findViewById(R.id.editText1)).setText("Bob");
        // button2 leaves without saving, so the typed Bob never reaches the player.
        click(edit, R.id.button2);
        assertTrue(edit.isFinishing());
        assertEquals("Berta", GameState.getInstance().getPlayers().get(1).getName());
    }

    @Test
    public void leavingThePlayerListAsksOnlyWithPlayers() {
        SelectUsersManuallyActivity empty = playerList().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        ActivityController<SelectUsersManuallyActivity> list = playerList();
        addPlayers(list, "Anna");
        click(list.get(), R.id.button3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Spielerauswahl beenden?", shadowOf(dialog).getMessage().toString());
        // The positive button keeps the list open; only the negative one, used below after back,
        // closes it.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(list.get().isFinishing());

        list.get().onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(list.get().isFinishing());
    }

    @Test
    public void gameStartsOnlyWithTwoPlayers() {
        ActivityController<SelectUsersManuallyActivity> list = playerList();
        addPlayers(list, "Anna");
        click(list.get(), R.id.button2);
        // With one player, the button gives a toast and starts nothing; after a second player is
        // added, the same button starts the game.
        assertEquals("Ihr braucht mindestens zwei Spieler.", ShadowToast.getTextOfLatestToast());
        assertNull(started(list.get()));

        addPlayers(list, "Ben");
        click(list.get(), R.id.button2);
        assertEquals(PlayingFieldActivity.class.getName(), started(list.get()).getComponent().getClassName());
    }
}
