/*
 * Lets the user pick a text size from a radio group and saves it. onCreateView inflates the layout
 * and wires the apply button. onActivityCreated sizes the group and checks the button whose tag
 * matches the stored size. On apply, the checked button's tag is compared with that stored tag. A
 * new tag is saved through AppUtils, after which either the story fragment passed to
 * setStoryDetailFragment reopens its pager or MainActivity is launched.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.prothomalo.english.R
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.MainActivity
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.showLongToast
import com.bridenia.prothomalo.utils.showShortToast

class ResizeTextDialogFragment : DialogFragment() {
    private var radioGroup: RadioGroup? = null
    private var applyButton: AppCompatButton? = null
    /**
     * Font size tag read when the dialog opened, so an unchanged choice is not saved again.
     */
    private var selectedTag: String? = null
    lateinit var mContext: Context
    /**
     * When set, apply uses the story-page toast and reopens this fragment's pager instead of
     * launching MainActivity.
     */
    private var storyDetailFragment: StoryDetailFragment? = null


    fun setStoryDetailFragment(storyDetailFragment: StoryDetailFragment) {
        this.storyDetailFragment = storyDetailFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.resize_text_dialog_fragment_layout, container, false)
        radioGroup = view.findViewById(R.id.settings_text_resize_radio_group)
        applyButton = view.findViewById(R.id.resize_text_apply_button)
        applyButton?.setOnClickListener(this::onApplyButtonClick)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mContext is first assigned here, so applyFontSize relies on this callback having run.
        mContext = context!!
        val rl = radioGroup?.layoutParams as ConstraintLayout.LayoutParams
        // The group takes the width from AppUtils.getDialogWidth and its height wraps the buttons.
        rl.width = AppUtils.getDialogWidth(mContext)
        rl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        radioGroup?.layoutParams = rl
        selectedTag = AppUtils().getFontSize(mContext)
        // Buttons are found by tag, so each button's tag must equal a stored size value; with
        // nothing stored, the button tagged with the medium string is checked.
        if (!TextUtils.isEmpty(selectedTag)) {
            (radioGroup?.findViewWithTag<View>(selectedTag) as RadioButton).isChecked = true
        } else {
            radioGroup?.findViewWithTag<RadioButton>(resources.getString(R.string.medium))?.isChecked = true
        }

    }

    private fun onApplyButtonClick(view: View) {
        logdExt("Apply Button clicked")
        applyFontSize()
    }

    private fun applyFontSize() {
        // checkedRadioButtonId is -1 when nothing is checked, and the ?: -1 also covers a null
        // group; findViewById(-1) finds no view, so radioButton is null and the error toast is
        // shown.
        val radioButton = radioGroup?.findViewById(radioGroup?.checkedRadioButtonId
                ?: -1) as RadioButton?
        if (radioButton != null) {
            val tag = radioButton.tag.toString()

            // Example: stored "medium" and checked "large" saves "large", shows a toast and
            // navigates; checked "medium" only shows the nothing-to-apply toast.
            if (!TextUtils.equals(tag, selectedTag)) {
                AppUtils().setFontSize(mContext, tag)
                val fontName = radioButton.text.toString()
                if (storyDetailFragment != null) {
                    mContext.showLongToast(String.format(getString(R.string.font_set_story_page), fontName))
                } else {
                    mContext.showShortToast(String.format(getString(R.string.font_set), fontName))
                }
                applySelection(true)

            } else {
                applySelection(false)
            }
        } else {
            activity?.let {
                it.showLongToast(getString(R.string.err_select_fontsize))
            }
        }
    }

    /**
     * true means a new size was saved and the user is moved to a fresh story pager or main screen;
     * false only informs.
     */
    private fun applySelection(applied: Boolean) {
        if (applied) {
            if (storyDetailFragment != null) {
                storyDetailFragment?.openStoryPager()
            } else {
                MainActivity.launch(activity!!)
            }
        } else {
            mContext.showShortToast(getString(R.string.nothing_to_apply))
        }
    }
}
