/*
 * Stand-in for ML Kit language identification (com.google.mlkit:language-id), which no registry
 * here serves: the members the app calls, guessing a text's language from common words of a few
 * languages, and "und" when none stands out.
 */
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LanguageIdentificationOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var threshold = 0.5f

        fun setConfidenceThreshold(threshold: Float) = apply { this.threshold = threshold }

        fun build() = LanguageIdentificationOptions(threshold)
    }
}

class LanguageIdentifier internal constructor(private val options: LanguageIdentificationOptions) {
    /** The language whose common words make up at least the threshold's share of the known ones. */
    fun identifyLanguage(text: String): Task<String> {
        val words = text.lowercase().split(Regex("[^\\p{L}']+")).filter { it.isNotEmpty() }
        val counts = COMMON_WORDS.mapValues { (_, common) -> words.count { it in common } }
        val known = counts.values.sum()
        val best = counts.maxByOrNull { it.value }
        val language = if (best == null || known == 0 || best.value.toFloat() / known < options.confidenceThreshold) UNDETERMINED_LANGUAGE_TAG else best.key
        return Tasks.forResult(language)
    }

    /** Nothing to release: the stand-in loads no model. */
    fun close() {}

    companion object {
        const val UNDETERMINED_LANGUAGE_TAG = "und"
        private val COMMON_WORDS = mapOf(
            "en" to setOf("the", "and", "with", "for", "of", "to", "in", "is", "new", "your"),
            "fr" to setOf("le", "la", "les", "et", "avec", "pour", "de", "du", "un", "une"),
            "de" to setOf("der", "die", "das", "und", "mit", "für", "ein", "eine", "ist", "von"),
            "es" to setOf("el", "los", "las", "y", "con", "para", "del", "un", "una", "es")
        )
    }
}

object LanguageIdentification {
    fun getClient(options: LanguageIdentificationOptions): LanguageIdentifier = LanguageIdentifier(options)
}
