package com.bridenia.prothomalo.utils

import com.prothomalo.english.R

/**
 * The story text sizes of the resize dialog. A constant's name is the tag of its radio button and
 * the value stored under "font_style"; styleRes is the theme overlay the activities apply.
 */
enum class FontStyle(val styleRes: Int) {
    Small(R.style.FontStyle_Small),
    Medium(R.style.FontStyle_Medium),
    Large(R.style.FontStyle_Large)
}
