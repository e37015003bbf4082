package com.lorrovia.yatha.activities

import app.ui2.BaseActivity

/**
 * Shows the app-update sheet a detail reply asks for (codes 5000/5001), if any. A screen that
 * declares its own checkVersionUpgrade keeps it, since members win over this extension.
 */
fun BaseActivity.checkVersionUpgrade(code: String?, title: String?, message: String?, url: String?) {
	handleVersionUpdate(code ?: "", title ?: "", message ?: "", url ?: "")
}
