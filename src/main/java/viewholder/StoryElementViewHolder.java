package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenia.oxygen.models.story.StoryElement;

/**
 * Base of the story rows that show one story element; the adapter hands each its element in bind.
 */
public abstract class StoryElementViewHolder extends RecyclerView.ViewHolder {
    public StoryElementViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(StoryElement element);
}
