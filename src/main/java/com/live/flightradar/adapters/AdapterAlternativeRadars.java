/*
 * Lists alternative radar titles, given as plain strings, in a RecyclerView that reuses the
 * airport row layout, and reports the tapped row's position to the listener set through
 * setClickListener.
 */
package com.live.flightradar.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.flightradar.R;

import java.util.List;

public class AdapterAlternativeRadars extends RecyclerView.Adapter<AdapterAlternativeRadars.Viewholder> {

    /**
     * Held by reference, so rows read the caller's own list.
     */
    private List<String> mArrayRadars;

    public AdapterAlternativeRadars(List<String> arrayRadars) {
        mArrayRadars = arrayRadars;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_airports_row, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        String mRadarTitle = mArrayRadars.get(position);
        // A null or empty title hides the text view. Visibility is set back to VISIBLE on every
        // other bind because holders are recycled and may still be hidden from an earlier empty
        // row.
        if (!TextUtils.isEmpty(mRadarTitle)) {
            holder.mTextViewTitle.setText(mRadarTitle);
            holder.mTextViewTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTextViewTitle.setVisibility(View.GONE);
        }
    }

    public interface OnClickListener {
        void onItemClickListener(int position);
    }

    @Override
    public int getItemCount() {
        return mArrayRadars.size();
    }

    class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTextViewTitle;

        Viewholder(View itemView) {
            super(itemView);
            mTextViewTitle = itemView.findViewById(R.id.textview_airports_row_data);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before setClickListener is called are ignored.
            if (mOnClickListener != null) {
                mOnClickListener.onItemClickListener(getLayoutPosition());
            }
        }
    }

    private OnClickListener mOnClickListener;

    public void setClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
