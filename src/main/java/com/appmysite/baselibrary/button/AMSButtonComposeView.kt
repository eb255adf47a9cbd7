package com.appmysite.baselibrary.button

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import buttonstate.ButtonState

/** A button whose label follows the state it was last given; a click reaches its click listener. */
class AMSButtonComposeView(context: Context) : FrameLayout(context) {
    private val label = mutableStateOf("")

    init {
        addView(ComposeView(context).apply { setContent { Button(onClick = { this@AMSButtonComposeView.performClick() }) { Text(label.value) } } })
    }

    val text: String get() = label.value

    fun updateState(state: ButtonState) {
        label.value = state.text
    }
}
