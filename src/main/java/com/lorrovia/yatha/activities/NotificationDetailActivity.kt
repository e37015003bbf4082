/*
 * Builds its view model lazily and passes every non-null readState value to DispatchFunction type
 * 20. It takes the notification id and history flag from the extras, falling back on
 * NotificationListActivity's static fields, and requests the detail once. showNotificationDetail
 * hides the loading dialog and then either reports the error or fills in the title, date, message
 * and image. initViews and initData only hide and show the loading dialog.
 */
package com.lorrovia.yatha.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.DispatchFunction
import app.callbacks2.NavigationClickListener
import app.dialog.LoadingDialog
import app.ui2.ActivityMembersInjector
import app.ui2.NotificationDetailViewModelSupplier
import app.viewmodel.NotificationDetailViewModel
import com.bumptech.glide.c_2
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.request.NotificationDetailRequest
import com.lorrovia.yatha.network.response.NotificationDetailResponse

/**
 * One notification in full: image, title, date and message. The notification id comes from the
 * [EXTRA_NOTI_ID] extra, else from NotificationListActivity.detailId. Results arrive through
 * DispatchFunction type 20.
 */
class NotificationDetailActivity : ActivityMembersInjector(16) {

    companion object {
        /**
         * Both keys are read in onCreate, and a missing key falls back to the matching
         * NotificationListActivity field.
         */
        const val EXTRA_NOTI_ID = "noti_id"
        const val EXTRA_HISTORY_FLAG = "noti_history_flag"
    }

    // Set by ActivityMembersInjector case 16.
    @JvmField var loadingDialog: LoadingDialog = LoadingDialog()

    /**
     * The store, the factory and the creation extras come from NotificationDetailViewModelSupplier
     * with kinds 1, 0 and 2.
     */
    val viewModel: NotificationDetailViewModel by ViewModelLazy(
        NotificationDetailViewModel::class,
        { NotificationDetailViewModelSupplier(this, 1).invoke() as ViewModelStore },
        { NotificationDetailViewModelSupplier(this, 0).invoke() as ViewModelProvider.Factory },
        { NotificationDetailViewModelSupplier(this, 2).invoke() as CreationExtras },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)
        findViewById<android.view.View>(R.id.ivBack)!!.setOnClickListener(NavigationClickListener(this, 16))
        val handler = DispatchFunction(this, 20)
        viewModel.readState.observe(this, Observer { if (it != null) handler(it) })
        // The fallback id is turned into text, so a detailId of 42 is sent as "42".
        val id = intent.getStringExtra(EXTRA_NOTI_ID) ?: NotificationListActivity.detailId.toString()
        val flag = intent.getStringExtra(EXTRA_HISTORY_FLAG) ?: NotificationListActivity.historyFlag
        // The detail is requested on every onCreate, so a recreated activity requests it again.
        viewModel.loadDetail(NotificationDetailRequest(id, flag))
    }

    /** A request answered: hide the loading dialog. */
    override fun initViews() {
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    /** A request started: show the loading dialog. */
    override fun initData() {
        // Showing only when not already added keeps a second request from adding the dialog twice.
        if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, "loading")
    }

    fun showNotificationDetail(response: NotificationDetailResponse?) {
        // The dialog is hidden before anything else, so null and failed responses close it too.
        initViews()
        if (response == null) return
        val detail = response.data
        // A success that carries no data is treated as a failure: the first error is passed on, or
        // else the response message is shown.
        if (!response.isResponseSuccess() || detail == null) {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
            return
        }
        // The views are looked up on each result rather than held in fields.
        findViewById<TextView>(R.id.tvTitle)!!.text = detail.title
        findViewById<TextView>(R.id.tvDate)!!.text = detail.createdTime
        findViewById<TextView>(R.id.tvMessage)!!.text = detail.message
        c_2.z(findViewById<ImageView>(R.id.ivDetail)!!, detail.detailImage, R.drawable.banner_default)
    }
}
