/*
 * Feeds a RecyclerView with a blank header spacer, one card per component word and a blank footer
 * spacer. Row positions map to the owning activity's component_word_list shifted by one for the
 * header. Each word's entry in the results map supplies the lines listed under its title. The
 * activity and the map are held by reference, so clear() also empties the map the caller passed
 * in.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class SelectedWordAnalyzer$WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owner activity, read at bind time for component_word_list and for resources.
     */
    final SelectedWordAnalyzer activity;
    private Context mContext;
    /**
     * Maps each component word to the strings shown under it; its size is the item count, header
     * and footer included.
     */
    private LinkedHashMap<String, ArrayList<String>> results;

    public SelectedWordAnalyzer$WordListAdapter(SelectedWordAnalyzer activity, Context mContext, LinkedHashMap results) {
        super();
        this.activity = activity;

        this.mContext = mContext;
        this.results = results;
    }

    /**
     * Empties every list in the map and the map itself, then drops both the map and the context,
     * leaving the adapter with no data.
     */
    public final void clear() {
        this.mContext = null;
        if (this.results != null) {
            Iterator iterator = this.results.entrySet().iterator();
            while (iterator.hasNext()) {
                ArrayList<String> value = (ArrayList<String>) ((Map.Entry) iterator.next()).getValue();

                value.clear();
            }
            this.results.clear();
        }
        this.results = null;
    }

    @Override
    public final int getItemCount() {
        return this.results.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == this.results.size() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and footer get a bare LinearLayout, and their height is applied in
        // onBindViewHolder.
        if (viewType == 0) {
            return new SelectedWordAnalyzer$WordListAdapter$HeaderHolder(
                    new LinearLayout(viewGroup.getContext()));
        }
        if (viewType == 2) {
            return new SelectedWordAnalyzer$WordListAdapter$FooterHolder(
                    new LinearLayout(viewGroup.getContext()));
        }

        SelectedWordAnalyzer$WordListAdapter$ViewHolder viewHolder = new SelectedWordAnalyzer$WordListAdapter$ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.def_block, viewGroup, false));
        viewHolder.container = (ViewGroup) viewHolder.itemView.findViewById(R.id.content);
        // Gives the content area half-margin top and bottom padding before it is passed to
        // SharedClass.resizePadding like the other views.
        viewHolder.container.setPadding(0, (int) activity.getResources().getDimension(R.dimen.content_margin_half), 0, (int) activity.getResources().getDimension(R.dimen.content_margin_half));
        SharedClass.resizePadding((View) viewHolder.container);
        viewHolder.itemView.findViewById(R.id.root_container).setBackgroundResource(R.drawable.button);
        // The def_block title bar is hidden because the word's title is added inside the content
        // area at bind time.
        viewHolder.itemView.findViewById(R.id.title_bar).setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(new DetailsFragment$WordLinkClickListener(1, this));

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // Type 0 falls through to the end of the method, where the header is given a
        // content_margin_half_small height.
        if (viewType != 0) {
            // The footer is a full-width spacer (-1 is MATCH_PARENT) one content_margin tall.
            if (viewType == 2) {
                ((SelectedWordAnalyzer$WordListAdapter$FooterHolder) viewHolder).itemView
                        .setLayoutParams(new RecyclerView.LayoutParams(-1,
                        (int) mContext.getResources().getDimension(R.dimen.content_margin)));
                return;
            }
            LinkedHashMap<String, ArrayList<String>> results = this.results;
            SelectedWordAnalyzer activity = this.activity;
            // Position p shows entry p - 1 of component_word_list, so position 1 shows the first
            // word. That word is also the key into results, so every listed word is expected to
            // have a list there.
            ArrayList wordList = (ArrayList) results.get(((String) activity.component_word_list.get(position - 1)));
            String title = (String) activity.component_word_list.get(position - 1);
            // The row's tag holds its adapter position as a string.
            viewHolder.itemView.setTag("" + position);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup container = ((SelectedWordAnalyzer$WordListAdapter$ViewHolder) viewHolder).container;
            // Holders are recycled, so views added by an earlier binding are removed before the
            // card is rebuilt.
            container.removeAllViews();
            SelectedWordAnalyzer activity_ = this.activity;

            View titleView = inflater.inflate(R.layout.word_list_title2, null);
            ((TextView) titleView.findViewById(R.id.title)).setText(title);
            ((TextView) titleView.findViewById(R.id.title)).setTextColor(
                    activity_.getResources().getColor(R.color.word_color));
            titleView.setPadding(titleView.getPaddingLeft(), 0, titleView.getPaddingRight(), 0);
            SharedClass.resizeTextView(((TextView) titleView.findViewById(R.id.title)), activity_);
            SharedClass.resizePadding(titleView);

            container.addView(titleView);

            // Adds one line per string in the word's list, in list order, with the sound button
            // and bullet hidden.
            Iterator iterator = wordList.iterator();
            while (iterator.hasNext()) {
                String word = (String) iterator.next();

                View wordItem = inflater.inflate(R.layout.word_list_item2, null);
                ((TextView) wordItem.findViewById(R.id.word)).setText(word);
                ((TextView) wordItem.findViewById(R.id.word)).setTextColor(
                        activity_.getResources().getColor(R.color.word_color5));
                SharedClass.resizePadding(wordItem);
                SharedClass.resizeTextView(((TextView) wordItem.findViewById(R.id.word)), activity_);
                SharedClass.resizePadding(((TextView) wordItem.findViewById(R.id.word)));

                wordItem.findViewById(R.id.btn_sound).setVisibility(View.GONE);
                wordItem.findViewById(R.id.bullet).setVisibility(View.GONE);
                container.addView(wordItem);
            }

            return;
        }
        ((SelectedWordAnalyzer$WordListAdapter$HeaderHolder) viewHolder).itemView
                .setLayoutParams(new RecyclerView.LayoutParams(-1,
                (int) mContext.getResources().getDimension(R.dimen.content_margin_half_small)));
    }
}
