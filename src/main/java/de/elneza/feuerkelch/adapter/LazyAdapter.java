/*
 * Backs the player ListView without a copy of its own: count, items and rows are read from the
 * GameState list on every call, so newly added or edited players show as soon as the view is asked
 * to redraw.
 */
package de.elneza.feuerkelch.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.elneza.feuerkelch.R;
import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.player.Player;

/**
 * Shows GameState's players, one row each in their order, with picture and name.
 */
public class LazyAdapter extends BaseAdapter {

	private final Activity activity;

	public LazyAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return GameState.getInstance().getPlayers().size();
	}

	@Override
	public Object getItem(int position) {
		return GameState.getInstance().getPlayers().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the order of the list rather than the
		// players.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.player_list_row, parent, false);
		}
		Player player = (Player) getItem(position);
		((ImageView) row.findViewById(R.id.list_image)).setImageBitmap(player.getImage());
		((TextView) row.findViewById(R.id.title)).setText(player.getName());
		return row;
	}
}
