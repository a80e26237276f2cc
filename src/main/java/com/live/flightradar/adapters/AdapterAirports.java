/*
 * Backs a RecyclerView list of airports with a search filter that edits the shown list in place
 * instead of replacing it. filter builds the matching subset of a full list supplied by the
 * caller. animateTo then turns the shown list into that subset through removals, insertions and
 * moves, each paired with its own notify call so RecyclerView can animate it. After every change
 * is applied, the listener set through setFilterListener is told once, and row taps go to the
 * listener set through setClickListener.
 */
package com.live.flightradar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.flightradar.R;
import com.live.flightradar.pojo.PojoAirports;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterAirports extends RecyclerView.Adapter<AdapterAirports.Viewholder> {

    /**
     * Rows shown right now. This is the very list given to the constructor, not a copy, so filter,
     * removeItem and the private edit helpers change the caller's list too. The full list passed
     * to filter must be a separate list, or hidden rows can never come back.
     */
    private List<PojoAirports> mArrayAirports;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnFilterSetListener mOnFilterSetListener;

    public AdapterAirports(Context context, List<PojoAirports> arrayAirports) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mArrayAirports = arrayAirports;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.fragment_airports_row, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        PojoAirports mAirports = mArrayAirports.get(position);
        // Falls back piece by piece: code ABC with name Alpha gives "ABC - Alpha", a name alone
        // gives "Alpha", and neither leaves the text empty so a recycled holder drops its old
        // text.
        String text = "";
        if (!TextUtils.isEmpty(mAirports.getAirportCode())) {
            text = mAirports.getAirportCode();
            if (!TextUtils.isEmpty(mAirports.getAirportName())) {
                text = text + " - " + mAirports.getAirportName();
            }
        } else if (!TextUtils.isEmpty(mAirports.getAirportName())) {
            text = mAirports.getAirportName();
        }
        holder.mTextViewAddress.setText(text);
    }

    public interface OnClickListener {
        void onItemClickListener(int position);
    }

    @Override
    public int getItemCount() {
        return mArrayAirports.size();
    }

    class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTextViewAddress;

        Viewholder(View itemView) {
            super(itemView);
            mTextViewAddress = itemView.findViewById(R.id.textview_airports_row_data);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is in the current, possibly filtered list, so the listener must look it
            // up there rather than in the full list.
            if (mOnClickListener != null) {
                mOnClickListener.onItemClickListener(getLayoutPosition());
            }
        }
    }

    private OnClickListener mOnClickListener;

    public void setClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnFilterSetListener {
        void onFilterListener();
    }

    public void setFilterListener(OnFilterSetListener onFilterListener) {
        mOnFilterSetListener = onFilterListener;
    }

    //==================== RecyclerView Filter Logic Starts ====================//

    public void filter(String text, List<PojoAirports> objectsList) {
        text = text.toLowerCase(Locale.ENGLISH);
        List<PojoAirports> filteredObjectsList = new ArrayList<>(objectsList.size());
        for (int i = 0; i < objectsList.size(); i++) {
            PojoAirports airports = objectsList.get(i);
            // Both the query and each airport's code and name are lowered, so matching ignores
            // case. A row matches if either field contains the query anywhere, so an empty query
            // keeps every airport.
            if ((airports.getAirportCode().toLowerCase().contains(text.toLowerCase())) || airports.getAirportName().toLowerCase().contains(text.toLowerCase())) {
                filteredObjectsList.add(airports);
            }
        }
        animateTo(filteredObjectsList);
        if (mOnFilterSetListener != null) {
            mOnFilterSetListener.onFilterListener();
        }
    }

    /**
     * Removals go first so that additions insert at target indexes into a list holding only wanted
     * items, and moves then fix any order still off. For shown [B] and target [A, B, C], nothing
     * is removed, A is inserted at 0 and C at 2, and nothing is left to move.
     */
    private void animateTo(List<PojoAirports> objectsList) {
        applyAndAnimateRemovals(objectsList);
        applyAndAnimateAdditions(objectsList);
        applyAndAnimateMovedItems(objectsList);
    }

    private void applyAndAnimateRemovals(List<PojoAirports> objectsList) {
        // Walks backwards so that removing index i never shifts an item still waiting to be
        // checked.
        for (int i = mArrayAirports.size() - 1; i >= 0; i--) {
            final PojoAirports airports = mArrayAirports.get(i);
            if (!objectsList.contains(airports)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<PojoAirports> objectsList) {
        for (int i = 0, count = objectsList.size(); i < count; i++) {
            final PojoAirports airports = objectsList.get(i);
            if (!mArrayAirports.contains(airports)) {
                addItem(i, airports);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<PojoAirports> objectsList) {
        // Walks from the end of the target so each item lands in its final slot. For shown [A, C]
        // and target [C, A], A moves from 0 to 1 and C is then already at 0.
        for (int toPosition = objectsList.size() - 1; toPosition >= 0; toPosition--) {
            final PojoAirports airports = objectsList.get(toPosition);
            final int fromPosition = mArrayAirports.indexOf(airports);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public void removeItem(int position) {
        mArrayAirports.remove(position);
        notifyItemRemoved(position);
    }

    private void addItem(int position, PojoAirports airports) {
        mArrayAirports.add(position, airports);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final PojoAirports airports = mArrayAirports.remove(fromPosition);
        mArrayAirports.add(toPosition, airports);
        notifyItemMoved(fromPosition, toPosition);
    }

    //==================== RecyclerView Filter Logic Ends ======================//
}
