package com.appmysite.baselibrary.sidemenu

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.custompost.ViewClickHandler
import app.id664878.android.network.models.customMenu.CustomMenu

/** The side menu: one row per entry of the menu it shows; a click on a row reaches the listener. */
class AMSSideMenuView(context: Context) : LinearLayout(context) {
    interface Listener {
        fun onMenuClick()
    }

    var listener: Listener? = null

    init {
        orientation = VERTICAL
    }

    fun showMenu(menu: CustomMenu) {
        removeAllViews()
        for (item in menu) {
            addView(TextView(context).apply {
                text = item.title
                setPadding(32, 24, 32, 24)
                setOnClickListener(ViewClickHandler(this@AMSSideMenuView, 3))
            })
        }
    }
}
