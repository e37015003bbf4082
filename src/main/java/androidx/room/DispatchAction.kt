/*
 * Wraps three captured values and an action code into a no-argument function, so one class can
 * stand for several deferred callbacks. Code 0 hands all three values, cast to their expected
 * types, to a static helper on the driver wrapper. Code 1 closes a dialog, overwrites the saved
 * user with an empty one and moves the user to the login screen. Any other code records a worker's
 * progress in the work database, and only while the matching work spec is still running.
 */
package androidx.room

import com.bumptech.glide.appContext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkSpec

import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.model.LoginVO
import com.google.gson.Gson

import app.ui2.BaseActivity

import androidx.work.WorkInfo.State as h0_2
import androidx.work.Data as j_2
import androidx.work.Logger as x_2

import androidx.work.impl.model.WorkProgressDao as g_2

import app.work.o_2

import app.util.PreferencesHelper

import java.util.UUID

/** Runs one of several actions, picked by [kind], against the three captured values. */
class DispatchAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
  /**
   * Each branch casts the captured values to the types that branch expects, so a wrong value for a
   * kind fails with ClassCastException when invoked, not when the object is built.
   */
  override fun invoke(): Any? =
    when(kind) {
      0 -> BaseRoomConnectionManager.DriverWrapper.a((first as BaseRoomConnectionManager), (second as BaseRoomConnectionManager.DriverWrapper), third as String)
      1 -> {
        val dialog = first as Dialog
        val activity: Context = second as BaseActivity
        val hostActivity = third as Activity
        // The dialog is dismissed first so it is no longer showing when hostActivity is finished
        // below.
        dialog.dismiss()
        // Replace the stored user with an empty one before returning to login.
        val vo = LoginVO()
        val editor: SharedPreferences.Editor = PreferencesHelper.openEditor(
            appContext!!, "@Tom!@#Y@Th@", 0,
            "getSharedPreferences(...)",
        )
        editor.putString("user", Gson().toJson(vo))
        editor.apply()
        // Login is started from the second activity's application context, and the third activity
        // is then finished, so going back does not return to the screen that showed the dialog.
        activity.startActivity(Intent(activity.applicationContext, LoginActivity::class.java))
        hostActivity.finish()
        Unit
      }

      else -> {
        val prog: j_2 = third as j_2
        val id: UUID = second as UUID
        val df: o_2 = first as o_2
        val inProg: String = id.toString()
        val tag: String = o_2.c
        x_2.get().debug(tag, "Updating progress for " + id + " (" + prog + ")")
        val workDatabase: WorkDatabase = df.a
        // The outer transaction makes the state check and the progress insert one unit; the inner
        // begin and end on the same database nest inside it.
        workDatabase.beginTransaction()
        try {
          val workSpec: WorkSpec? = workDatabase.workSpecDao().getWorkSpec(inProg)
          // A missing spec for the id is thrown here, and the throw goes through the catch below,
          // which logs it and ends the transaction.
          if (workSpec == null) throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
          if (workSpec.state == h0_2.RUNNING) {
            val progress = WorkProgress(inProg, prog)
            val progressDao: g_2 = workDatabase.workProgressDao()
            val roomDatabase: RoomDatabase = workDatabase
            roomDatabase.assertNotSuspendingTransaction()
            roomDatabase.beginTransaction()
            try {
              progressDao.insert(progress)
              roomDatabase.setTransactionSuccessful()
            } finally {
              roomDatabase.endTransaction()
            }
          }
          else x_2.get().info(tag, "Ignoring setProgressAsync(...). WorkSpec ($inProg) is not in a RUNNING state.")
          // Reached both after an insert and when the spec is not running, so a skipped update
          // still ends successfully rather than as an error.
          workDatabase.setTransactionSuccessful()
        } catch (throwable: Throwable) {
          // Any failure is logged and rethrown, and the finally ends the transaction without it
          // being marked successful, so nothing from this call is committed.
          try {
            x_2.get().error(tag, "Error updating Worker progress", throwable)
            throw throwable
          } finally {
            workDatabase.endTransaction()
          }
        }
        // Only reached when nothing was thrown, so endTransaction runs exactly once per call on
        // either path; the result is always null.
        workDatabase.endTransaction()
        null
      }
    }
}
