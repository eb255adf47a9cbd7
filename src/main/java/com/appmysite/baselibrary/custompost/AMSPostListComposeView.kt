package com.appmysite.baselibrary.custompost

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.custompost.PostComposeCallbacks

/** The post list. */
class AMSPostListComposeView(context: Context) : LinearLayout(context) {
    var listener: PostComposeCallbacks? = null
    var retryView: View? = null

    fun retry() {
        listener?.onRetry()
    }
}
