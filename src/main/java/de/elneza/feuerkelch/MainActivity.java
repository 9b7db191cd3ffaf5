/*
 * Only the Facebook path has steps in a fixed order: a session must be open before the connected
 * flag is set and the friends request is sent, and the friend list reaches FbContactFetcher only
 * from that request's callback.
 */
package de.elneza.feuerkelch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import de.elneza.feuerkelch.async.FbContactFetcher;
import de.elneza.feuerkelch.model.GameState;

import java.util.List;

/**
 * The start screen: players are entered by hand or taken from Facebook friends.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public void selectUsersManually(View view) {
		startActivity(new Intent(this, SelectUsersManuallyActivity.class));
	}

	/** Logs in to Facebook and turns the friends into players; FbContactFetcher then opens the player list. */
	public void connectToFacebook(View view) {
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// Any other state, such as a failed or closed login, leaves the flag unset and
				// sends no request.
				if (session.isOpened()) {
					// Set before the friends arrive, so the game counts as connected even if no
					// friend becomes a player.
					GameState.getInstance().setFacebookConnected(true);
					Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {

						@Override
						@SuppressWarnings("unchecked")
						public void onCompleted(List<GraphUser> users, Response response) {
							// The activity is passed so that the fetcher can start the next screen
							// from it.
							new FbContactFetcher(MainActivity.this).execute(users);
						}
					}).executeAsync();
				}
			}
		});
	}
}
