package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.widget.LinearLayout

/** The side menu. */
class AMSSideMenuView(context: Context) : LinearLayout(context) {
    interface Listener {
        fun onMenuClick()
    }

    var listener: Listener? = null
}
