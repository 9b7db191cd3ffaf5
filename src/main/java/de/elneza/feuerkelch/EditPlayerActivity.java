/*
 * Opens the new-player form already filled from one GameState player and, on save, writes into
 * that same Player object instead of making a new one, so the player list shows the change when it
 * is drawn again.
 */
package de.elneza.feuerkelch;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.player.Player;

/**
 * Edits the name and photo of the GameState player at the extra "playerindex".
 */
public class EditPlayerActivity extends NewPlayerDialogActivity {

    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NewPlayerDialogActivity.onCreate sets the player form; here it is filled with the edited player.
        super.onCreate(savedInstanceState);

        // A missing extra falls back to index 0, and an index outside the player list makes get
        // throw; the reference is kept so savePlayer edits the object stored in the list.
        player = GameState.getInstance().getPlayers().get(getIntent().getIntExtra("playerindex", 0));
        ((ImageView) findViewById(R.id.imageButton1)).setImageBitmap(player.getImage());
        ((EditText) findViewById(R.id.editText1)).setText(player.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_edit_player, menu);
        return true;
    }

    @Override
    public void savePlayer(View view) {
        String inputName = ((EditText) findViewById(R.id.editText1)).getText().toString();
        // A blank name keeps the old one, and without a new photo the old picture stays.
        if (!inputName.trim().equals("")) {
            player.setName(inputName);
        }
        if (image != null) {
            player.setImage(image);
        }
        finish();
    }
}
