/*
 * RecyclerView adapter for the details screen that shows either example sentences or related
 * words, never both. The constructor takes exampleList if non-null and otherwise related_list, and
 * pads it with a blank entry at each end to act as header and footer spacers. Position 0 is the
 * header, the last position is the footer, and every other position is a content row. The
 * fragment's generateExample or generateRelatedWord builds each content row into a reused
 * container. clear() empties the lists and drops the context and fragment references.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Marks which list is active; at most one is true, and both stay false when both lists are
     * null, giving an item count of 0.
     */
    boolean related, example;
    private ArrayList<ExampleSentenceList> exampleList;
    private ArrayList<SearchResultList> related_list;

    DetailsFragment df;

    /**
     * The caller's list object itself gains the two padding entries; e.g. 3 sentences become 5
     * items, with positions 0 and 4 as spacers.
     */
    public DetailsListAdapter(FragmentActivity mActivity, DetailsFragment df, ArrayList exampleList, ArrayList related_list) {
        example = false;
        related = false;

        mContext = mActivity;
        // Empty entries at both ends serve as header and footer rows
        if (exampleList != null) {
            this.exampleList = exampleList;
            exampleList.add(0, new ExampleSentenceList("", ""));
            exampleList.add(new ExampleSentenceList("", ""));
            example = true;
        } else if (related_list != null) {
            this.related_list = related_list;
            related_list.add(0, new SearchResultList(""));
            related_list.add(new SearchResultList(""));
            related = true;
        }

        this.df = df;
    }

    /**
     * Empties the same list objects the caller passed in, since they were stored without copying.
     */
    public void clear() {
        mContext = null;
        df = null;
        if (exampleList != null) {
            exampleList.clear();
        }
        exampleList = null;
        if (related_list != null) {
            related_list.clear();
        }
        related_list = null;
    }

    public int getItemCount() {
        if (example) {
            return exampleList.size();
        }
        if (related) {
            return related_list.size();
        }
        return 0;
    }

    // 0 = header, 2 = footer, 1 = content row
    public int getItemViewType(int i) {
        // With 5 items, 0 maps to 0 and 4 maps to 2, and 1 to 3 map to 1; an empty source list
        // gives 2 items, a header and a footer only.
        if (i == 0) {
            return 0;
        }
        return i == getItemCount() + -1 ? 2 : 1;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        switch (getItemViewType(i)) {
            // Header row is full width (-1, MATCH_PARENT) and content_margin_half_small tall.
            case 0:
                ((DetailsListAdapter$HeaderHolder) holder).itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) mContext.getResources().getDimension(R.dimen.content_margin_half_small)));
                return;
            case 1:
                // Tags the row view with its position as a string.
                holder.itemView.setTag("" + i);
                if (example) {
                    DetailsListAdapter$ExampleViewHolder h = (DetailsListAdapter$ExampleViewHolder) holder;
                    ExampleSentenceList exampleSentenceList = (ExampleSentenceList) exampleList.get(i);

                    // Recycled holders still hold the previous row's views, so the container is
                    // emptied before the fragment fills it.
                    h.container.removeAllViews();
                    df.generateExample(h.container, exampleSentenceList);
                    df.setOnTouch(h.container);

                    return;
                }

                DetailsListAdapter$RelatedViewHolder h = (DetailsListAdapter$RelatedViewHolder) holder;
                SearchResultList searchResultList = (SearchResultList) related_list.get(i);

                h.container.removeAllViews();
                df.generateRelatedWord(h.container, searchResultList);
                df.setOnTouch(h.container);

                break;
            // Footer row is full width and content_margin tall.
            default:
                ((DetailsListAdapter$FooterHolder) holder).itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) mContext.getResources().getDimension(R.dimen.content_margin)));
                return;
        }
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Header and footer are bare LinearLayouts. Content rows inflate def_block with its title
        // bar hidden. Example rows also get half-margin top and bottom padding before
        // resizePadding, while related rows get resizePadding only.
        if (i == 0) {
            return new DetailsListAdapter$HeaderHolder(new LinearLayout(viewGroup.getContext()));
        }
        if (i == 2) {
            return new DetailsListAdapter$FooterHolder(new LinearLayout(viewGroup.getContext()));
        }
        if (example) {
            DetailsListAdapter$ExampleViewHolder exampleViewHolder = new DetailsListAdapter$ExampleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.def_block, viewGroup, false));
            ViewGroup content = exampleViewHolder.itemView.findViewById(R.id.content);
            exampleViewHolder.container = content;
            content.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.content_margin_half), 0, (int) mContext.getResources().getDimension(R.dimen.content_margin_half));
            SharedClass.resizePadding(content);
            exampleViewHolder.itemView.findViewById(R.id.title_bar).setVisibility(View.GONE);

            return exampleViewHolder;
        }

        DetailsListAdapter$RelatedViewHolder relatedViewHolder = new DetailsListAdapter$RelatedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.def_block, viewGroup, false));
        ViewGroup content = relatedViewHolder.itemView.findViewById(R.id.content);
        relatedViewHolder.container = content;

        SharedClass.resizePadding(content);
        relatedViewHolder.itemView.findViewById(R.id.title_bar).setVisibility(View.GONE);

        return relatedViewHolder;
    }

}
