package com.appmysite.baselibrary.settings

import android.content.Context
import android.widget.LinearLayout

/** The settings entry. */
class AMSSettingView(context: Context) : LinearLayout(context) {
    interface Listener {
        fun onSettingClick()
    }

    var listener: Listener? = null
}
