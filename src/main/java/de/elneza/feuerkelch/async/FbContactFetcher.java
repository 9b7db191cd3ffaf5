/*
 * Turns lists of Facebook graph users into players in the background and fetches a 128-pixel
 * profile picture for each over HTTP. onPreExecute shows a horizontal progress dialog.
 * doInBackground builds the players and publishes a percentage after each user, and
 * onProgressUpdate moves the bar. onPostExecute closes the dialog, appends the players to the
 * shared GameState player list and opens the manual user selection screen.
 */
package de.elneza.feuerkelch.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.facebook.model.GraphUser;

import de.elneza.feuerkelch.SelectUsersManuallyActivity;
import de.elneza.feuerkelch.model.GameSettings;
import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.player.FacebookPlayer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

/**
 * Creates a new task which creates instances of {@linkplain FacebookPlayer}s 
 * based on {@linkplain GraphUser}s and downloads their profile pictures.
 */
public class FbContactFetcher extends AsyncTask<List<GraphUser>, Integer, List<FacebookPlayer>>{
	
	Context appContext;
	ProgressDialog progress;
	
	public FbContactFetcher(Context context) {
		appContext = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progress = new ProgressDialog(appContext);
		progress.setTitle("Downloading...");
        progress.setIndeterminate(false);
        // A maximum of 100 matches the percentages published from doInBackground, so a finished
        // list fills the bar exactly.
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.show();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		progress.setProgress(values[0]);
	}
	
	@Override
	protected void onPostExecute(List<FacebookPlayer> result) {
		super.onPostExecute(result);
		progress.dismiss();
		// Players are appended to those already in the list rather than replacing them, and this
		// happens before the next activity is started.
		GameState.getInstance().getPlayers().addAll(result);
		appContext.startActivity(new Intent(appContext, SelectUsersManuallyActivity.class));
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected List<FacebookPlayer> doInBackground(List<GraphUser>... params) {
		List<FacebookPlayer> compiledUsers = new Vector<FacebookPlayer>();
		FacebookPlayer player;
		for(List<GraphUser> userlist : params) {
			for(GraphUser user : userlist) {
				// Null entries are skipped entirely and publish no progress.
				if(user != null) {
					player = FacebookPlayer.getNewPlayer();
					player.setGraphUser(user);
					
					HttpURLConnection connection = null;
					try {
						URL imageUrl = new URL(GameSettings.facebookGraphUrl+user.getId()+"/picture?width=128&height=128");
						connection = (HttpURLConnection) imageUrl.openConnection();
						// BitmapFactory returns null for bytes it cannot decode, so a player can
						// still be added with no image.
						Bitmap icon = BitmapFactory.decodeStream(connection.getInputStream());
						player.setImage(icon);
						
						// Reached only when building the URL, opening the connection and reading
						// the stream threw nothing; otherwise the user is left out of the result,
						// but progress is still published for them.
						compiledUsers.add(player);
					} catch (MalformedURLException e) {
					} catch (IOException e) {
					} finally {
						// closes the picture's stream and connection, whether the download worked or not
						if (connection != null)
							connection.disconnect();
					}
					
					// percentage of users processed so far
					this.publishProgress((userlist.indexOf(user) + 1) * 100 / userlist.size());
				}
			}
		}
		return compiledUsers;
	}
}
