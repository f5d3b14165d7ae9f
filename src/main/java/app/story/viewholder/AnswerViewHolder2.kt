package app.story.viewholder

/**
 * The answer row under its second name: the ANSWER element type builds AnswerViewHolder
 * (StoryElementType.createElementViewHolder), the one holder that binds an answer element.
 */
typealias AnswerViewHolder2 = AnswerViewHolder
