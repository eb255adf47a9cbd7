/*
 * Makes the row a single padded "Settings" text and hands the whole view's click to
 * ViewClickHandler with this view and 2; listener starts out null.
 */
package com.appmysite.baselibrary.settings

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.custompost.ViewClickHandler

/** The settings entry: a row whose click reaches the listener. */
class AMSSettingView(context: Context) : LinearLayout(context) {
    interface Listener {
        fun onSettingClick()
    }

    var listener: Listener? = null

    init {
        addView(TextView(context).apply { text = "Settings"; setPadding(32, 24, 32, 24) })
        setOnClickListener(ViewClickHandler(this, 2))
    }
}
