package com.bramerel.app.main.image.crop

import android.content.Context
import com.bramerel.app.R
import com.bramerel.app.main.image.EditPanel

/**
 * The crop panel: applying cuts the picture to the crop frame (the editor crops on the load-start
 * event), giving up closes the panel.
 */
class CutView(context: Context) : EditPanel(context, context.getString(R.string.crop)) {

    override fun onGiveUp() = close()

    override fun onApply() = editMgr.notifyLoadStart()
}
