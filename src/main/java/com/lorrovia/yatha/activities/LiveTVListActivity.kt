/*
 * Builds its view model lazily, wires the back button and a plain text-row list over the channels
 * field, and passes every non-null view-model event to DispatchFunction type 16. It then starts
 * the channel load. showLiveTvList hides the loading dialog and either reports the error or
 * replaces the list contents and redraws. Tapping a row puts that channel in
 * LiveChannelDetailActivity's static field and then starts that screen. Here initViews and
 * initData do not build the screen: they only hide and show the loading dialog.
 */
package com.lorrovia.yatha.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.DispatchFunction
import app.callbacks2.NavigationClickListener
import app.dialog.LoadingDialog
import app.ui2.ActivityMembersInjector
import app.ui2.LiveTVViewModelProvider
import app.viewmodel.SettingsViewModel2
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.network.response.LiveTVListResponse
import kotlinx.coroutines.launch

/**
 * The list of live TV channels (yatha-live/api/liveChannel/list). Tapping a channel opens it in
 * LiveChannelDetailActivity. Results arrive through DispatchFunction type 16.
 */
class LiveTVListActivity : ActivityMembersInjector(7) {

    // Set by ActivityMembersInjector case 7.
    @JvmField var loadingDialog: LoadingDialog = LoadingDialog()

    /**
     * The store, the factory and the creation extras each come from LiveTVViewModelProvider with
     * kinds 1, 0 and 2. The view model is created when onCreate first reads it.
     */
    val viewModel: SettingsViewModel2 by ViewModelLazy(
        SettingsViewModel2::class,
        { LiveTVViewModelProvider(this, 1).invoke() as ViewModelStore },
        { LiveTVViewModelProvider(this, 0).invoke() as ViewModelProvider.Factory },
        { LiveTVViewModelProvider(this, 2).invoke() as CreationExtras },
    )

    /**
     * showLiveTvList writes this list and the adapter reads it directly, so any change must be
     * followed by a notify call.
     */
    private val channels = ArrayList<LiveChannelVO>()
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_tv_list)
        findViewById<android.view.View>(R.id.ivBack)!!.setOnClickListener(NavigationClickListener(this, 12))
        recyclerView = findViewById(R.id.rvLiveTv)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ChannelAdapter()
        val handler = DispatchFunction(this, 16)
        // Null events are dropped here and never reach the handler.
        viewModel.events.observe(this, Observer { if (it != null) handler(it) })
        // Started in lifecycleScope, so the load is cancelled when the activity is destroyed.
        lifecycleScope.launch { viewModel.loadLiveChannels() }
    }

    /** A request answered: hide the loading dialog. */
    override fun initViews() {
        // The isAdded check makes a second hide do nothing. Dismissing with state loss allowed
        // also works after the state has been saved.
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    /** A request started: show the loading dialog. */
    override fun initData() {
        if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, "loading")
    }

    fun showLiveTvList(response: LiveTVListResponse?) {
        // The dialog is hidden first, so it also closes on a null or failed response.
        initViews()
        if (response == null) return
        if (!response.isResponseSuccess()) {
            val errors = response.errors
            // Only the first error is passed on. If there are no errors, the response's own
            // message is shown instead.
            if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
            return
        }
        channels.clear()
        // The old contents are replaced, not added to. Null data leaves the list empty.
        channels.addAll(response.data.orEmpty())
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun openChannel(channel: LiveChannelVO) {
        // The channel goes through a static field, not an extra, so it must be set before the
        // screen starts.
        LiveChannelDetailActivity.currentChannel = channel
        startActivity(Intent(this, LiveChannelDetailActivity::class.java))
    }

    private inner class ChannelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            // The padding is 16dp in pixels: at a density of 2.0 that is 32px on each side.
            val pad = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(pad, pad, pad, pad)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun getItemCount(): Int = channels.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val channel = channels[position]
            (holder.itemView as TextView).text = channel.name
            // The listener captures the channel bound at this position, and each rebind replaces
            // it.
            holder.itemView.setOnClickListener { openChannel(channel) }
        }
    }
}
