/*
 * Stand-in for ML Kit on-device translation (com.google.mlkit:translate), which no registry here
 * serves. It has no translation models: text whose source and target languages differ comes back
 * as it is, as a device without the downloaded model would leave it.
 */
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = "en"
        private var target = "en"

        fun setSourceLanguage(language: String) = apply { source = language }

        fun setTargetLanguage(language: String) = apply { target = language }

        fun build() = TranslatorOptions(source, target)
    }
}

class Translator internal constructor(val options: TranslatorOptions) {
    fun translate(text: String): Task<String> = Tasks.forResult(text)
}

object Translation {
    fun getClient(options: TranslatorOptions): Translator = Translator(options)
}
