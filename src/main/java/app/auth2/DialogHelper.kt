@file:JvmName("DialogHelper")
package app.auth2

import app.login.BaseFragment
import utils.FragmentUtils

// The auth screens' names for FragmentUtils.addFragment: the host opens the fragment under the title.
fun AuthListener.openFragment(fragment: BaseFragment, addToStack: Boolean = true, title: String?) =
    FragmentUtils.addFragment(this, fragment, addToStack, title)

// The Java call forms with defaults (mask bit 2 leaves addToStack at true).
fun onFailureWithDefaults(host: AuthListener, fragment: BaseFragment, addToStack: Boolean, title: String?, mask: Int, marker: Any?) =
    FragmentUtils.`addFragment$default`(host, fragment, addToStack, title, mask, marker)

fun showMemberDialog(host: AuthListener, fragment: BaseFragment, addToStack: Boolean, title: String?, mask: Int, marker: Any?) =
    FragmentUtils.`addFragment$default`(host, fragment, addToStack, title, mask, marker)

fun showOtherDialog(host: AuthListener, fragment: BaseFragment, addToStack: Boolean, title: String?, mask: Int, marker: Any?) =
    FragmentUtils.`addFragment$default`(host, fragment, addToStack, title, mask, marker)
