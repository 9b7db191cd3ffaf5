/*
 * Manages the player list shown before a game starts, with players held in the shared GameState
 * singleton. Tapping a row opens EditPlayerActivity for that position, and another handler opens
 * NewPlayerDialogActivity. Because those edits happen in other activities, onResume redraws the
 * list when the user returns. Leaving asks for confirmation unless no players exist, and starting
 * a game needs at least two players.
 */
package de.elneza.feuerkelch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.elneza.feuerkelch.adapter.LazyAdapter;
import de.elneza.feuerkelch.model.GameState;

public class SelectUsersManuallyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_users_manually);

		ListView listview = (ListView) findViewById(R.id.playerListView);
		ListAdapter adapter = new LazyAdapter(this);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				editPlayerDialog(position);
				// This runs right after startActivity, before the editor has shown anything, so
				// the edit itself only appears through the refresh in onResume.
				refresh();

			}
		});

		// Admob
		AdView adMobAds = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.playerSelectAdLayout);
		layout.addView(adMobAds);
		adMobAds.loadAd(new AdRequest());
		refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_select_users_manually, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers returning from the editor or the new-player screen, so added or changed players
		// become visible.
		refresh();
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same confirmation as the goBack handler instead of closing
		// at once.
		confirmBackDialog();
	}

	/**
	 * Opens the editor for a player
	 * 
	 * @param position
	 *            The position of the player in the list
	 */
	private void editPlayerDialog(int position) {
		Intent intent = new Intent(this, EditPlayerActivity.class);
		intent.putExtra("playerindex", position);
		startActivity(intent);
	}

	public void goBack(View view) {
		confirmBackDialog();
	}

	private void confirmBackDialog() {

		// With an empty player list there is nothing to lose, so the screen closes without a
		// dialog.
		if (GameState.getInstance().getPlayers().isEmpty()) {
			finish();
			return;
		}

		// AlertDialog are created from an activity-class
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.create();
		b.setMessage(R.string.quit_player_selection);
		// The positive button only dismisses the dialog and keeps the user here; only the negative
		// button finishes the activity.
		b.setPositiveButton(R.string.fortsetzen,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		b.setNegativeButton(R.string.beenden,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		b.show();

	}

	public void invokeNewPlayerDialog(View view) {
		Intent intent = new Intent(this, NewPlayerDialogActivity.class);
		startActivity(intent);
	}

	public void refresh() {
		ListView listview = (ListView) findViewById(R.id.playerListView);
		// This redraws the rows from the adapter without replacing it.
		listview.invalidateViews();
	}
	
	public void startGame(View view) {
		// For example, one player shows the toast, while two or more open the playing field with
		// this screen left on the back stack.
		if(GameState.getInstance().getPlayers().size()>=2){
			Intent intent = new Intent(this, PlayingFieldActivity.class);
			startActivity(intent);
		}
		else
			Toast.makeText(getApplicationContext(), R.string.two_players_needed_toast, Toast.LENGTH_LONG).show();

	}

}
