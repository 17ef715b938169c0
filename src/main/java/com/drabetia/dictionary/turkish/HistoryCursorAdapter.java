/*
 * Shows a list of SearchResultList rows in a RecyclerView, in either a browse mode or an edit mode
 * chosen by the visibility value passed to setVisible. In browse mode each row is clickable
 * through the supplied listener and carries an E or T badge. In edit mode each row shows a delete
 * button and a drag grabber. A confirmed delete removes the entry through HistoryDBHelper and from
 * word_list, then posts an empty Message to del_handler. onItemMove and onItemDismiss apply moves
 * and removals reported from outside to word_list, and dragging uses the helper given to
 * setItemTouchHelper.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class HistoryCursorAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Used by the grabber's touch listener to start a drag. It is set only through
   * setItemTouchHelper.
   */
  ItemTouchHelper mItemTouchHelper;
  /**
   * Visibility applied to each row's delete button, which also picks the binding mode. The default
   * 8 is View.GONE, so a new adapter starts in browse mode, and only View.VISIBLE selects edit
   * mode.
   */
  private int editable = 8;
  /**
   * When true, confirmed deletes go through b_delete and log a tracker event instead of the
   * history delete. Only the second constructor sets it.
   */
  boolean isFav = false;
  final Context mContext;
  final HistoryDBHelper historyDB;
  /**
   * Backing rows whose indices are the adapter positions. Moves, dismissals and confirmed deletes
   * change it in place.
   */
  ArrayList<SearchResultList> word_list;
  private final OnClickListener click_listener;
  /**
   * Receives an empty Message after each removal from word_list, whether by onItemDismiss or by a
   * confirmed delete.
   */
  final Handler del_handler;
  
  public HistoryCursorAdapter(Context context, ArrayList<SearchResultList> list, HistoryDBHelper helper, OnClickListener listener, Handler handler)
  {
    mContext = context;
    historyDB = helper;
    SharedClass.get(context);
    word_list = list;
    LayoutInflater.from(context);
    click_listener = listener;
    del_handler = handler;
  }
  
  /**
   * Ids are plain positions, so a row's id changes whenever rows move or are removed.
   */
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final int getVisible()
  {
    return editable;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list, parent, false);
    HistoryViewHolder vh = new HistoryViewHolder(v);
    vh.mTextView = v.findViewById(R.id.word);
    vh.mTextView2 = v.findViewById(R.id.def);
    vh.mTextView_type = v.findViewById(R.id.type);
    vh.del_v = v.findViewById(R.id.del);
    vh.grabber = v.findViewById(R.id.grabber);
    SharedClass.resizePadding(vh.mTextView);
    SharedClass.resizePadding(vh.mTextView2);
    SharedClass.resizePadding(vh.del_v);
    SharedClass.resizePadding(vh.grabber);
    SharedClass.resizePadding(v.findViewById(R.id.word_wrapper));
    TextView textView = vh.mTextView;
    Context context = mContext;
    SharedClass.resizeTextView(textView, context);
    textView = vh.mTextView2;
    SharedClass.resizeTextView(textView, context);
    textView = vh.mTextView_type;
    SharedClass.resizeTextView(textView, context);
    ImageView icon = v.findViewById(R.id.del_icon);
    SharedClass.setTint(mContext, icon, R.drawable.delete, R.color.word_color5, R.color.background_color2, true);
    icon = v.findViewById(R.id.grabber_icon);
    SharedClass.setTint(mContext, icon, R.drawable.drag, R.color.word_color5, R.color.word_color5, false);
    return vh;
  }
  
  public final void setVisible(int visibility)
  {
    this.editable = visibility;
  }
  
  /**
   * Removes the row from word_list only, signals del_handler, and then notifies the removal at the
   * same position.
   */
  public final void onItemDismiss(int position)
  {
    word_list.remove(position);
    Message message = new Message();
    del_handler.sendMessage(message);
    this.notifyItemRemoved(position);
  }
  
  /**
   * Swaps only the two given positions. Equal positions are skipped, so no empty move is notified.
   */
  public final void onItemMove(int fromPosition, int toPosition)
  {
    if (fromPosition != toPosition)
    {
      Collections.swap(word_list, fromPosition, toPosition);
      this.notifyItemMoved(fromPosition, toPosition);
    }
  }
  
  public final void setItemTouchHelper(ItemTouchHelper helper)
  {
    mItemTouchHelper = helper;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    SearchResultList row_item = word_list.get(position);
    if (row_item != null)
    {
      View v = holder.itemView;
      v.setTag(holder);
      HistoryViewHolder vh = (HistoryViewHolder)holder;
      TextView title = vh.mTextView2;
      View grabber = vh.grabber;
      TextView item_type = vh.mTextView_type;
      TextView item = vh.mTextView;
      String line = row_item.getTranslate();
      String con = row_item.getDisplayWord();
      // A row with pinyin shows the word, two spaces and the pinyin sound. The two spaces must
      // match the +2 offset used for the colour span below.
      if (row_item.getPinyin().length() > 0)
        con = row_item.getDisplayWord() + "  " + row_item.getPinyinSound();
      SpannableString s = new SpannableString(con);
      if (row_item.getPinyin().length() > 0)
      {
        // colour the pinyin that follows the word and its two-space gap
        int mStart = row_item.getDisplayWord().length() + 2, mEnd = con.length();
        ForegroundColorSpan mSpan = new ForegroundColorSpan(mContext.getResources().getColor(
                R.color.search_pinyin_fontcolor));
        s.setSpan(mSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      item.setText(s);
      item.setTag(position);
      title.setText(line);
      title.setVisibility(View.VISIBLE);
      View del_v = vh.del_v;
      // The same editable value sets the delete button's visibility and chooses which branch runs
      // below.
      del_v.setVisibility(editable);
      del_v.setTag(position);
      // Browse branch: the row takes the click listener, and the delete listener is cleared
      // because this holder may have been bound in edit mode before.
      if (editable != View.VISIBLE)
      {
        v.setClickable(true);
        del_v.setOnClickListener(null);
        v.setOnClickListener(click_listener);
        v.setBackgroundResource(R.drawable.button);
        SharedClass.resizePadding(item);
        item_type.setVisibility(View.VISIBLE);
        // Positive counts are classified by MyDBHelper.isEnglish, -2 gets the E badge and -1 the T
        // badge. Other counts match no branch here.
        if (row_item.getCount() > 0)
        {
          boolean b = MyDBHelper.isEnglish(row_item.getCount());
          if (b)
          {
            item_type.setBackgroundResource(R.drawable.bg_round_eng);
            item_type.setText(R.string.E);
          }
          else
          {
            item_type.setBackgroundResource(R.drawable.bg_round_translate);
            item_type.setText(R.string.T);
          }
        }
        else if (row_item.getCount() == -2)
        {
          item_type.setBackgroundResource(R.drawable.bg_round_eng);
          item_type.setText(R.string.E);
        }
        else if (row_item.getCount() == -1)
        {
          item_type.setBackgroundResource(R.drawable.bg_round_translate);
          item_type.setText(R.string.T);
        }
        grabber.setVisibility(View.GONE);
      }
      else
      {
        // Edit branch: the row itself takes no clicks, so deleting and dragging happen only
        // through the two child views.
        v.setClickable(false);
        v.setBackgroundResource(R.color.transparency);
        SharedClass.resizePadding(item);
        del_v.setOnClickListener(new OnClickListener()
        {
          public final void onClick(View v)
          {
            // The position is taken from the holder at tap time rather than from the bound
            // position, which can be stale after earlier removals have shifted rows.
            v.setTag(holder.getAdapterPosition());
            try
            {
              DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
              {
                public final void onClick(DialogInterface dialog, int id)
                {
                  // Here v is the delete view, and its tag is the row position stored when the
                  // delete button was tapped.
                  String fav_w = getItem(Integer.parseInt(v.getTag().toString())).getDisplayWord();
                  if (!isFav)
                  {
                    int count = getItem(Integer.parseInt(v.getTag().toString())).getCount();
                    // History rows with a count of zero or less are deleted by their display word.
                    // Rows with a positive count are deleted by that count.
                    if (count <= 0)
                    {
                      historyDB.delete(fav_w);
                    }
                    else
                    {
                      count = getItem(Integer.parseInt(v.getTag().toString())).getCount();
                      historyDB.delete(count);
                    }
                  }
                  else
                  {
                    int count = getItem(Integer.parseInt(v.getTag().toString())).getCount();
                    historyDB.b_delete(count);
                    Activity a = (Activity)mContext;
                    SharedClass.sendTrackerEvent(a, "Button action", "Status for bookmark item", fav_w, (long)-1);
                  }
                  // The list entry is removed after the database delete. notifyDataSetChanged then
                  // rebinds every row, which refreshes the position tags stored on the views.
                  word_list.remove(Integer.parseInt(v.getTag().toString()));
                  notifyDataSetChanged();
                  Message msg = new Message();
                  del_handler.sendMessage(msg);
                  dialog.cancel();
                }
              };
              DialogInterface.OnClickListener cancelListener = new CloseDialogListener(10);
              AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
              LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              // The word, wrapped in quotes with a leading space, is substituted for every percent
              // sign in the delete_msg text.
              String w = " \"" + getItem(Integer.parseInt(v.getTag().toString())).getDisplayWord() + "\"";
              String s = mContext.getString(R.string.delete_msg).replaceAll("%", w);
              alertDialog.setMessage(s);
              alertDialog.setPositiveButton(mContext.getResources().getString(R.string.ok), dialogListener);
              alertDialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), cancelListener);
              alertDialog.create().show();
            }
            catch (Exception e)
            {
              SharedClass.appendLog(e);
            }
          }
        });
        grabber.setVisibility(View.VISIBLE);
        grabber.setOnTouchListener(new OnTouchListener()
        {
          public final boolean onTouch(View v, MotionEvent event)
          {
            // Only ACTION_DOWN starts the drag. Returning false leaves the event free for other
            // handlers.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            {
              mItemTouchHelper.startDrag(holder);
            }
            return false;
          }
        });
        // The E/T badge is shown only in browse mode.
        item_type.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final int getItemCount()
  {
    // A null list counts as empty.
    if (word_list != null)
      return (word_list.size());
    else
      return 0;
  }
  
  public final SearchResultList getItem(int index)
  {
    return (SearchResultList)(word_list.get(index));
  }
  
  /**
   * Replaces word_list with a new query result, from b_query for bookmarks or query(false)
   * otherwise. It does not notify the adapter, so the caller must.
   */
  public final void updateList(boolean bookmark)
  {
    if (bookmark)
      word_list = historyDB.b_query();
    else
      word_list = historyDB.query(false);
  }
  
  /**
   * Caches a row's child views. The fields are filled in onCreateViewHolder right after
   * construction.
   */
  final static class HistoryViewHolder
    extends RecyclerView.ViewHolder
  {
    public View del_v;
    public View grabber;
    public TextView mTextView, mTextView2, mTextView_type;
    
    public HistoryViewHolder(View view)
    {
      super(view);
    }
  }

  /**
   * Does the same setup as the main constructor and then switches deletes to the bookmark path.
   * The mode value is not read.
   */
  public HistoryCursorAdapter(Context context, ArrayList list, HistoryDBHelper helper, OnClickListener listener, Handler handler, int mode)
  {
    this(context, list, helper, listener, handler);
    isFav = true;
  }
  
}
