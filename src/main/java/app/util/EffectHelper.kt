package app.util

import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Texts shown in the device's language: their language is identified, then they are translated. */
object EffectHelper {
    /** The title [text] in the device's language, once translated. */
    suspend fun fetchTitle(text: String): String = suspendCoroutine { done -> bindTranslation(text) { done.resume(it) } }

    /** Hands [onText] the text in the device's language; text in an unknown language stays as it is. */
    fun bindTranslation(text: String, onText: (String) -> Unit) {
        LanguageIdentification.getClient(LanguageIdentificationOptions.Builder().setConfidenceThreshold(0.5f).build())
            .identifyLanguage(text)
            .addOnSuccessListener { language ->
                if (language == LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG) onText(text) else translate(text, language, onText)
            }
            .addOnFailureListener { onText(text) }
    }

    /** Hands [onText] the text, written in [sourceLang], in the device's language. */
    fun translate(text: String, sourceLang: String, onText: (String) -> Unit) {
        val target = Locale.getDefault().language
        if (sourceLang == target) return onText(text)
        Translation.getClient(TranslatorOptions.Builder().setSourceLanguage(sourceLang).setTargetLanguage(target).build())
            .translate(text)
            .addOnSuccessListener(onText)
            .addOnFailureListener { onText(text) }
    }
}
