package de.elneza.feuerkelch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import de.elneza.feuerkelch.model.GameSettings;
import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.player.Player;

import java.util.List;

public class NewPlayerDialogActivity extends Activity {

	private final int ACTION_TAKE_PHOTO = 1;
    private final int ACTION_CROP_PHOTO = 2;

    protected Bitmap image;
    /**
     * View id of the photo button that started the last capture. storePhoto shows the result in
     * that view. It is set only when a capture intent actually starts.
     */
    private int currentPhotoButtonID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_player_dialog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_new_player_dialog, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results (resultCode other than RESULT_OK) are ignored, so any
        // previously stored image stays.
        switch (requestCode) {
            case ACTION_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    handleSmallCameraPhoto(data);
                }
                break;
            case ACTION_CROP_PHOTO:
            	if (resultCode == RESULT_OK) {
            		handleCropedPhoto(data);
            	}
            	break;
        }
    }
    
  //Manually cropped
    private void handleCropedPhoto(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap mImageBitmap = (Bitmap) extras.get("data");
        storePhoto(mImageBitmap);
    }

    private void storePhoto(Bitmap playerimage) {
        image = playerimage;

        // The bitmap is kept in image even if the view cannot be found, so savePlayer still uses
        // it.
        ImageView imgView = (ImageView)findViewById(currentPhotoButtonID);
        if (imgView != null && image != null) {
            imgView.setImageBitmap(image);
        }
	}

	//Small image handling
    private void handleSmallCameraPhoto(Intent data) {
    	// With cutPhoto set and a crop activity installed, the captured image goes to the crop
    	// activity, whose result comes back under ACTION_CROP_PHOTO. Otherwise the thumbnail in the
    	// "data" extra is used as is.
    	if (GameSettings.cutPhoto && isIntentAvailable(this, "com.android.camera.action.CROP")) {
	    	Uri imgUri = data.getData();
			Intent intent = new Intent("com.android.camera.action.CROP");

			intent.setDataAndType(imgUri, "image/*");
			intent.putExtra("crop", "true");
			// Equal aspect values give a square crop. The output is scaled to 128x128 pixels, and
			// return-data puts it in the "data" extra that handleCropedPhoto reads.
			intent.putExtra("aspectX", 100);
			intent.putExtra("aspectY", 100);
			intent.putExtra("outputX", 128);
			intent.putExtra("outputY", 128);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, ACTION_CROP_PHOTO);
    	}
    	else {
    		Bundle extras = data.getExtras();
            Bitmap mImageBitmap = (Bitmap) extras.get("data");
            storePhoto(mImageBitmap);
    	}
    }

    public void takePlayerPhoto(View view) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no activity handles image capture, nothing starts and currentPhotoButtonID keeps its
        // old value.
        if (isIntentAvailable(this, takePictureIntent.getAction())) {
            currentPhotoButtonID = view.getId();
            startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTO);
        }
    }


    /**
    * Indicates whether the specified action can be used as an intent. This
    * method queries the package manager for installed packages that can
    * respond to an intent with the specified action. If no suitable package is
    * found, this method returns false.
    *
    * @param context The application's environment.
    * @param action The Intent action to check for availability.
    *
    * @return True if an Intent with the specified action can be sent and
    *         responded to, false otherwise.
    */
    public boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public void savePlayer(View view) {

        EditText name = (EditText)findViewById(R.id.editText1);
        String inputName = name.getText().toString();

        Player player = Player.getNewPlayer();

        // A player saved without a photo gets the platform "my places" icon.
        if (image == null){
        	player.setImage(BitmapFactory.decodeResource(this.getResources(), android.R.drawable.ic_menu_myplaces));
        }
        else {
        	player.setImage(image);
        }

        // Empty or whitespace-only input keeps the name that Player.getNewPlayer() gave.
        if (inputName != null && !inputName.trim().equals(""))
        	player.setName(inputName);
        GameState.getInstance().addPlayer(player);

        finish();
    }

    public void backWithoutSave(View view) {
        finish();
    }

}
