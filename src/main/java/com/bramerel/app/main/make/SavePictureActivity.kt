/*
 * Shows the image whose path arrives in the start intent, with a back button and a button that
 * opens HomeActivity.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bramerel.app.R
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.base.BaseActivity
import app.common.ImageLoader

class SavePictureActivity : BaseActivity(R.layout.activity_save_picture) {
	
	companion object {
		@JvmStatic
		fun start(context: Context, imagePath: String) {
			val intent = Intent(context, SavePictureActivity::class.java)
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
			// because there is no calling task to join.
			if (context !is Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			// The extra key is this class's name, the same key that imagePath reads back.
			intent.putExtra(SavePictureActivity::class.java.name, imagePath)
			context.startActivity(intent)
		}
	}
	
	/**
	 * Read lazily, on first access in onCreate; null when the extra is absent.
	 */
	val imagePath: String? by lazy {
		intent.getStringExtra(SavePictureActivity::class.java.name)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findViewById<ImageView>(R.id.imageBack).setOnClickListener(::onBackClick)
		findViewById<ImageView>(R.id.imageHome).setOnClickListener(::onHomeClick)
		ImageLoader.loadWithPlaceholder(findViewById<ImageView>(R.id.imagePreview), imagePath)
	}

	private fun onHomeClick(view: View) {
		// Opens HomeActivity without finishing this activity.
		startActivity(Intent(this, HomeActivity::class.java))
	}

	private fun onBackClick(view: View) {
		onBackPressed()
	}
	
	override fun onAdCompleted() {}
}
