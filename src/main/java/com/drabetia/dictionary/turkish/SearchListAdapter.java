package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * SearchFragment's result list: the rows of the SearchResults groups of one search ("suggest"
 * headwords, then "cache" online translations) or of the history ("history", under its title).
 * Position 0 is an empty header, so position 1 is the first real row; the last position is a
 * footer whose height (setFooter) keeps the last rows clear of an ad. A word row shows the word,
 * with the searched text in bold, and its meaning when the row carries one; tapping it opens the
 * word (Analyzer$SoundClickListener mode 1, the row's tag being the word id). A search that found
 * nothing lists the typed word itself as an online word (id 0), whose details screen translates it
 * and lists the words close to it.
 */
public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context mContext;
	private final SearchFragment fragment;
	private final String highlightKey;
	/**
	 * The rows between header and footer: a SearchResultList for a word, an Integer string id for
	 * a group title.
	 */
	private final ArrayList<Object> rows = new ArrayList<Object>();
	private int footer = 0;
	private View selectedView;

	public SearchListAdapter(Context context, SearchResults[] results, SearchFragment fragment, String highlightKey) {
		super();
		mContext = context;
		this.fragment = fragment;
		this.highlightKey = highlightKey == null ? "" : highlightKey.trim();

		for (SearchResults group : results) {
			if (group.getList() == null || group.getList().size() == 0) continue;

			if ("history".equals(group.getLabel())) rows.add(R.string.history);

			rows.addAll(group.getList());
		}

		if (rows.size() == 0 && this.highlightKey.length() > 0) {
			rows.add(new SearchResultList(this.highlightKey, 0, context.getString(R.string.search_internet)));
		}
	}

	/**
	 * Drops every row; the adapter then shows only its header and footer.
	 */
	public void clear() {
		rows.clear();
		selectedView = null;
	}

	/**
	 * Height in pixels of the footer row, 0 for none. Takes effect on the next bind.
	 */
	public void setFooter(int px) {
		footer = px;
	}

	/**
	 * The bound row of the word open in the details pane (large layouts), or null.
	 */
	public View getSelectedView() {
		return selectedView;
	}

	/**
	 * The word at an adapter position, or null for the header, a title or the footer.
	 */
	public SearchResultList getItem(int position) {
		if (position < 1 || position > rows.size()) return null;

		Object row = rows.get(position - 1);

		return row instanceof SearchResultList ? (SearchResultList) row : null;
	}

	@Override
	public int getItemCount() {
		return rows.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 header, 1 title, 2 word, 3 footer
		if (position == 0) return 0;
		if (position == getItemCount() - 1) return 3;

		return rows.get(position - 1) instanceof SearchResultList ? 2 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == 1) {
			View view = inflater.inflate(R.layout.word_list_title2, parent, false);

			SharedClass.resizeTextView(view.findViewById(R.id.title), parent.getContext());
			SharedClass.resizePadding(view);

			return new SearchListAdapter$ViewHolder(view);
		}

		if (viewType == 2) {
			View view = inflater.inflate(R.layout.word_list_item, parent, false);

			view.findViewById(R.id.btn_speak).setVisibility(View.GONE);
			view.findViewById(R.id.bullet).setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.button);
			// Scaled once here; a bound row keeps its size whatever it shows.
			SharedClass.resizeTextView(view.findViewById(R.id.word), parent.getContext());
			SharedClass.resizeTextView(view.findViewById(R.id.def), parent.getContext());
			SharedClass.resizePadding(view);

			return new SearchListAdapter$ViewHolder(view);
		}

		return new SearchListAdapter$ViewHolder(new LinearLayout(parent.getContext()));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		View view = holder.itemView;

		switch (getItemViewType(position)) {
			case 0:
				view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
						(int) view.getResources().getDimension(R.dimen.content_margin_half_small)));
				return;
			case 3:
				view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, footer));
				return;
			case 1:
				((TextView) view.findViewById(R.id.title)).setText((Integer) rows.get(position - 1));
				return;
			default:
				break;
		}

		SearchResultList item = (SearchResultList) rows.get(position - 1);

		((TextView) view.findViewById(R.id.word)).setText(highlight(item.getDisplayWord()));

		TextView def = view.findViewById(R.id.def);
		if (item.getTranslate() != null && item.getTranslate().length() > 0) {
			def.setText(item.getTranslate());
			def.setVisibility(View.VISIBLE);
		} else {
			def.setVisibility(View.GONE);
		}

		view.setTag("" + item.getId());
		view.setOnClickListener(new Analyzer$SoundClickListener(this, fragment, item.getDisplayWord()));

		if (fragment.isLarge && item.getId() == fragment.word_id) {
			selectedView = view;
		} else if (selectedView == view) {
			selectedView = null;
		}
	}

	/**
	 * The word with the first match of the searched text in bold, accents ignored.
	 */
	private CharSequence highlight(String word) {
		if (word == null || highlightKey.length() == 0) return word;

		String key = SearchResultList.removeAccents(highlightKey).toLowerCase();
		int start = SearchResultList.removeAccents(word).toLowerCase().indexOf(key);

		if (start < 0 || start + key.length() > word.length()) return word;

		SpannableString text = new SpannableString(word);
		text.setSpan(new StyleSpan(Typeface.BOLD), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return text;
	}
}
