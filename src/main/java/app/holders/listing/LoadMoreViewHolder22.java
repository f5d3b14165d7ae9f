package app.holders.listing;

import android.view.View;

import com.prothomalo.english.R;

/**
 * The second load-more row (load_more_row_2). Its container id is load_more_row_ll_main_container2,
 * which the adapters treat like the first load-more row: the tap opens the collection.
 */
public final class LoadMoreViewHolder22 extends LoadMoreViewHolder2 {
    public LoadMoreViewHolder22(View itemView) {
        super(itemView, R.id.load_more_row_ll_main_container2);
    }
}
