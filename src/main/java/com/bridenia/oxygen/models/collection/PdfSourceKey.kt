/*
 * Holds the address of a collection issue's PDF file, read from its metadata.
 */
package com.bridenia.oxygen.models.collection

import com.google.gson.annotations.SerializedName

data class PdfSourceKey(
    @SerializedName("pdf-file-url")
    var pdfFileUrl: String? = null
)
