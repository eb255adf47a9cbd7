package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.widget.LinearLayout

/** The title bar. */
class AMSTitleBar(context: Context) : LinearLayout(context) {
    enum class ButtonType { SEARCH }

    interface Listener {
        fun onButtonClick(type: ButtonType)
    }

    var listener: Listener? = null
}
