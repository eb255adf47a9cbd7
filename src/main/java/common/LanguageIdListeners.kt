package common

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.nl.languageid.LanguageIdentifier

/** Hands on an identified language as (identified, language tag); "und" counts as not identified. */
class LanguageIdSuccessListener(private val onResult: (Pair<Boolean, String>) -> Unit) : OnSuccessListener<String> {
    override fun onSuccess(language: String) = onResult(Pair(language != LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG, language))
}

/** Hands on a failed identification as (false, ""). */
class LanguageIdFailureListener(private val onResult: (Pair<Boolean, String>) -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) = onResult(Pair(false, ""))
}
