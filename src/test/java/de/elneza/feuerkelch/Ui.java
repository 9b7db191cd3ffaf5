/*
 * Every click and dialog press is followed by running the main looper, so work the app posts is
 * done before the test looks. Navigation helpers click the button that starts the next screen, pop
 * the recorded intent and build that screen with setup.
 */
package de.elneza.feuerkelch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens the way a user does, each screen opened with the intent the app started. */
final class Ui {

    static Intent started(Activity from) {
        // Pops the oldest recorded start, or gives null if there is none; each intent is returned
        // only once, so a check consumes it.
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<SelectUsersManuallyActivity> playerList() {
        return playerList(Robolectric.setupActivity(MainActivity.class));
    }

    static ActivityController<SelectUsersManuallyActivity> playerList(MainActivity main) {
        click(main, R.id.button1);
        return open(SelectUsersManuallyActivity.class, started(main));
    }

    static NewPlayerDialogActivity newPlayerScreen(ActivityController<SelectUsersManuallyActivity> list) {
        click(list.get(), R.id.button1);
        return open(NewPlayerDialogActivity.class, started(list.get())).get();
    }

    /** Types the name, saves and comes back to the player list. */
    static void save(NewPlayerDialogActivity screen, String name, ActivityController<SelectUsersManuallyActivity> list) {
        ((EditText) screen.findViewById(R.id.editText1)).setText(name);
        click(screen, R.id.button1);
        // Pausing and resuming makes the list go through the same resume it gets when the user
        // comes back to it.
        list.pause().resume();
    }

    static void addPlayers(ActivityController<SelectUsersManuallyActivity> list, String... names) {
        for (String name : names) {
            save(newPlayerScreen(list), name, list);
        }
    }

    static PlayingFieldActivity startGame(ActivityController<SelectUsersManuallyActivity> list) {
        click(list.get(), R.id.button2);
        return open(PlayingFieldActivity.class, started(list.get())).get();
    }

    static List<View> rows(Activity list) {
        // Idling first lets the ListView lay out; only the rows it has created are returned, so a
        // list longer than the screen yields fewer rows than players.
        shadowOf(Looper.getMainLooper()).idle();
        ListView view = list.findViewById(R.id.playerListView);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(view.getChildAt(i));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static Bitmap picture(Activity screen, int id) {
        return picture(screen.getWindow().getDecorView(), id);
    }

    static Bitmap picture(View parent, int id) {
        // Expects a BitmapDrawable: another drawable type throws ClassCastException, and an empty
        // ImageView gives a null drawable and a NullPointerException.
        return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap();
    }
}
