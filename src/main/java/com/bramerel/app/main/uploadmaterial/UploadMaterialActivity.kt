/*
 * Lets the user pick up to ten pictures, choose one of three category tabs and an optional topic
 * name, then submit them through the view model while an upload dialog reports progress. Picture
 * and topic selection each run through an ActivityResultContract whose result goes to a callback
 * lambda that is replaced just before each launch, so the action that started a request decides
 * how its result is handled. The submit button is enabled only while the adapter holds at least
 * one picture, checked after every selection and removal. The launchers are registered in
 * onCreate, before any click can use them.
 */
package com.bramerel.app.main.uploadmaterial

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity
import app.stats2.UploadStatsTracker
import app.ui.binding.UploadMaterialBinding
import app.ui.picker.PhotoUploadAdapter

class UploadMaterialActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
    }

    private val viewModel by viewModels<UploadMaterialViewModel>()

    /**
     * Sent as the upload type; selectTab writes 3, 4 or 2 into it, and the initial selection of
     * rlBackground writes 3, the same as this default.
     */
    private var mSelectTab: Int = TYPE_THREE

    private val binding by lazy {
        UploadMaterialBinding.inflate(layoutInflater)
    }

    private var topicName: String? = null

    private lateinit var launcher: ActivityResultLauncher<List<Photo>>

    /**
     * Starts as a no-op, so a picture result that arrives before selectPic has set a handler is
     * dropped.
     */
    private var callbackResult: (List<Photo>?) -> Unit = {}

    /**
     * Lazy because blockSelectPic is declared below; the adapter is first built in
     * initRecyclerView, after every property initializer has run.
     */
    private val addPicAdapter by lazy {
        PhotoUploadAdapter(onAddClick = blockSelectPic)
    }

    /**
     * Kept only in memory for this activity instance, so the tip shows once per instance.
     */
    private var isAddPicTipShow = false

    // The tip dialog is shown only before the first picture selection
    private val blockSelectPic = {
        if (!isAddPicTipShow) {
            val addPicTipDialog = AddPicTipDialog(this)
            // The dialog's next-step action opens the picker first and then dismisses the dialog.
            addPicTipDialog.setBlockNextStep {
                selectPic()
                addPicTipDialog.dismiss()
            }
            addPicTipDialog.show()
            // Set when the dialog shows, so later taps go straight to the picker even if the next
            // step was never taken here.
            isAddPicTipShow = true
        } else {
            selectPic()
        }
        Unit
    }

    private fun onSelectPicResult(photos: List<Photo>?) {
        callbackResult(photos)
    }


    /**
     * The input is the current selection, which the album preselects. The limits passed are 10
     * pictures and 5 * 1024 * 1024 = 5,242,880 for the picture size.
     */
    private class SelectPicContract : ActivityResultContract<List<Photo>, List<Photo>?>() {
        override fun createIntent(context: Context, input: List<Photo>): Intent {
            return Intent(context, AlbumMultiSelectActivity::class.java).apply {
                putExtra(PhotoConst.KEY_ENTRY, Entry.SELECT_MULTIPLE)
                // An empty selection is sent as null; otherwise the list is copied into the
                // ArrayList type that this extra needs.
                putParcelableArrayListExtra(PhotoConst.KEY_PHOTO_LIST, input.ifEmpty { null }?.let(::ArrayList))
                putExtra(PhotoConst.KEY_SELECT_SIZE, 10)
                putExtra(PhotoConst.KEY_PIC_SIZE, 5 * 1024 * 1024L)
            }
        }

        /**
         * The result code is not checked. A missing intent or extra gives null, and each element
         * is cast to Photo.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): List<Photo>? =
                intent?.getParcelableArrayExtra(PhotoConst.KEY_RESULT_PHOTO_MULTIPLE)?.map { it as Photo }
    }

    private val selectPicContract = SelectPicContract()

    private fun selectPic() {
        // A null result leaves the current pictures as they are. Otherwise the returned list
        // replaces them all, because it already includes the preselected ones. The button is
        // checked in both cases.
        callbackResult = { photos ->
            if (photos != null) {
                this.addPicAdapter.replaceItems(photos.toMutableList())
            }
            binding.btnSubmit.isEnabled = this.addPicAdapter.items.isNotEmpty()
        }
        // The current items are passed in so the album opens with them already selected.
        launcher.launch(this.addPicAdapter.items)
    }

    private var callbackTopic: (String?) -> Unit = {}

    private val topicContract = object : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(this@UploadMaterialActivity, TopicNameActivity::class.java)
        }

        // The result code is not checked; no intent gives a null topic.
        override fun parseResult(resultCode: Int, intent: Intent?): String? =
                intent?.getStringExtra("key_topic_name")
    }

    lateinit var launcherTopic: ActivityResultLauncher<Unit>

    private fun onTopicResult(topic: String?) {
        callbackTopic(topic)
    }

    private fun setClickListeners(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }

    /**
     * All three tabs are cleared first. A view that matches none of them leaves no tab selected
     * and mSelectTab unchanged.
     */
    private fun selectTab(view: View?) {
        binding.rlBackground.isSelected = false
        binding.rlPaster.isSelected = false
        binding.rlChickenSoup.isSelected = false
        when (view) {
            binding.rlBackground -> {
                binding.rlBackground.isSelected = true
                mSelectTab = 3
            }

            binding.rlPaster -> {
                binding.rlPaster.isSelected = true
                mSelectTab = 4
            }

            binding.rlChickenSoup -> {
                binding.rlChickenSoup.isSelected = true
                mSelectTab = 2
            }
        }
    }


    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@UploadMaterialActivity, 4)
            adapter = addPicAdapter
        }
        // Keeps the submit button disabled once the last picture is removed.
        addPicAdapter.onItemRemovedListener = { _, _ ->
            val isEmpty = this.addPicAdapter.items.isEmpty()
            binding.btnSubmit.isEnabled = !isEmpty
        }
    }

    /**
     * registerForActivityResult must be called before the activity starts, which is why this runs
     * from onCreate.
     */
    private fun registerLaunchers() {
        launcher = registerForActivityResult(selectPicContract, ::onSelectPicResult)
        launcherTopic = registerForActivityResult(topicContract, ::onTopicResult)
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch.
        when (v?.id ?: 0) {
            R.id.imageBack -> finish()
            R.id.rlBackground -> selectTab(binding.rlBackground)
            R.id.rlPaster -> selectTab(binding.rlPaster)
            R.id.rlChickenSoup -> selectTab(binding.rlChickenSoup)
            R.id.textAddTopicName -> {
                // A null topic clears any earlier topicName and puts the default label back.
                callbackTopic = {
                    topicName = it
                    binding.textAddTopicName.text = topicName
                            ?: resources.getString(R.string.add_topic_name)
                }
                launcherTopic.launch(Unit)
            }

            R.id.btnSubmit -> {
                // Each tap on submit creates a new dialog, which the upload callback below then
                // drives.
                val uploadStarDialog = UploadDialog(this)
                // Code 1 shows the dialog. Code 2 records the success and finishes after the
                // animation. Code 3 closes the dialog. Any other code is ignored.
                viewModel.upload(
                    pics = this.addPicAdapter.items.map { it.path },
                    type = mSelectTab,
                    topicName = topicName
                ) { code ->
                    when (code) {
                        1 -> {
                            uploadStarDialog.show()
                        }

                        2 -> {
                            UploadStatsTracker.trackUploadSuccess()
                            uploadStarDialog.playSuccessAnimation {
                                finish()
                            }
                        }

                        3 -> {
                            uploadStarDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 进入页面切换状态栏文字颜色
        this.window.statusBarColor = Color.WHITE
        // The assignment replaces all other system UI flags with the light-status-bar flag alone,
        // so dark icons show on the white bar.
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(binding.root)

        registerLaunchers()
        setClickListeners(
            binding.imageBack, binding.rlBackground,
            binding.rlPaster, binding.rlChickenSoup,
            binding.textAddTopicName, binding.btnSubmit
        )
        initRecyclerView()
        // Marks the background tab as selected at start and sets the type to 3.
        selectTab(binding.rlBackground)

        UploadStatsTracker.trackPageOpen()
    }


    override fun onAdCompleted() {

    }
}
