/*
 * Lets the user pick one photo from the album or take one with the camera, then returns that
 * photo's file path to the caller. Both buttons start the EasyPhotos flow with the same request
 * code, so onActivityResult treats the two sources alike and hands the first photo's path to
 * backLastActivity. Cancel and a tap on the root layout close the screen without setting a result.
 */
package com.calmeto.lamp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.R;
import com.calmeto.lamp.constant.custom.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class TakePhotoSimpleActivity extends AppCompatActivity {
	/**
	 * Shared by the album flow and the camera flow.
	 */
	private static final int REQUEST_SELECT_PICTURE_FROM_ALBUM = 101;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo_layout);
		Button button = (Button) findViewById(R.id.admin_btn_gallery);
		button.setOnClickListener(view -> {
			EasyPhotos.createAlbum(TakePhotoSimpleActivity.this, false, GlideEngine.getInstance())
					.start(REQUEST_SELECT_PICTURE_FROM_ALBUM);
		});
		findViewById(R.id.admin_btn_take_photo).setOnClickListener(view -> {
			EasyPhotos.createCamera(TakePhotoSimpleActivity.this)
					.setFileProviderAuthority("com.calmeto.lamp.provider.CustomFileProvider")
					.start(REQUEST_SELECT_PICTURE_FROM_ALBUM);
		});
		findViewById(R.id.admin_cancel).setOnClickListener(view -> TakePhotoSimpleActivity.this.finish());
		findViewById(R.id.root_layout).setOnClickListener(view -> TakePhotoSimpleActivity.this.finish());
		
		Intent intent = getIntent();
		if (intent != null) {
			// When the caller sets this flag, the gallery button is hidden and only the camera and
			// cancel actions remain.
			boolean isTakePhotoFromCamera = intent.getBooleanExtra("TAKE_PHOTO_FROM_CAMERA_TYPE_FLAG", false);
			if (isTakePhotoFromCamera) {
				button.setVisibility(View.GONE);
			}
		}
	}
	
	private void backLastActivity(String path) {
		Intent intent = new Intent();
		// The path is returned under the key "TakePhotoActivity".
		intent.putExtra("TakePhotoActivity", path);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SELECT_PICTURE_FROM_ALBUM) {
			// A null data intent leaves this screen open. A result with no photos finishes with
			// RESULT_OK and a null path.
			if (data != null) {
				ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				if (resultPhotos != null && resultPhotos.size() > 0) {
					backLastActivity(resultPhotos.get(0).path);
				} else {
					backLastActivity(null);
				}
			}
		}
	}
	
}
