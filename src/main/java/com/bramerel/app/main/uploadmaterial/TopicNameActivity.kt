/*
 * Both ways out with a name go through returnTopic, which sets RESULT_OK with the name under
 * KEY_TOPIC_NAME and closes the page. The back arrow, and confirm with an empty field, close it
 * without a result, which the caller receives as RESULT_CANCELED.
 */
package com.bramerel.app.main.uploadmaterial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.picker.TopicRecommendAdapter
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity

/**
 * Names the topic of an upload: typed, or picked among the recommended topics; the name goes back
 * to the upload page in the result extra "key_topic_name".
 */
class TopicNameActivity : BaseActivity(R.layout.activity_topic_name) {

    /**
     * A tap on a recommended topic returns it at once, bypassing the text field.
     */
    private val topicAdapter = TopicRecommendAdapter { _, item -> returnTopic(item) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.textConfirm).setOnClickListener {
            // trim makes a name of only spaces count as empty, and it strips the spaces around a
            // real name.
            val topic = findViewById<EditText>(R.id.editTopic).text.toString().trim()
            // An empty name sends nothing back, so the upload page keeps its placeholder.
            if (topic.isNotEmpty()) {
                returnTopic(topic)
            } else {
                finish()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Three vertically staggered columns.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            adapter = topicAdapter
        }
        // The recommendations come from the topic_recommend string array and replace whatever the
        // adapter held.
        topicAdapter.replaceItems(resources.getStringArray(R.array.topic_recommend).toList())
    }

    private fun returnTopic(topic: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_TOPIC_NAME, topic))
        finish()
    }

    companion object {
        const val KEY_TOPIC_NAME = "key_topic_name"
    }
}
