/*
 * Lays the title and the search button out in one row, where the title's zero width and weight of
 * 1 give it all the width the button leaves. The button's click goes to ViewClickHandler with this
 * bar and 4.
 */
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.custompost.ViewClickHandler

/** The title bar: the title and a search button whose click reaches the listener. */
class AMSTitleBar(context: Context, title: String) : LinearLayout(context) {
    enum class ButtonType { SEARCH }

    interface Listener {
        fun onButtonClick(type: ButtonType)
    }

    var listener: Listener? = null
    val searchButton = TextView(context).apply { text = "Search"; setPadding(32, 24, 32, 24) }

    init {
        addView(TextView(context).apply { text = title; setPadding(32, 24, 32, 24) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(searchButton)
        searchButton.setOnClickListener(ViewClickHandler(this, 4))
    }
}
