/*
 * Wraps a base RecyclerView adapter and inserts header rows before chosen base positions,
 * translating between base positions and combined "sectioned" positions in both directions.
 * Headers use view type 0; every base view type is shifted up by one in getItemViewType and
 * shifted back in onCreateViewHolder, so the two never collide. An observer on the base adapter
 * forwards its change events with translated positions and keeps mValid, which hides every row,
 * headers included, while the base is empty. Each header's button opens an HTML help dialog whose
 * text is chosen by matching the header title against three heading strings.
 */
package com.brirevik.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevik.R;
import com.brirevik.utility.dialogutil.AppDialog;

import java.util.Arrays;
import java.util.Comparator;

public class LiveGameSectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = 0;
    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * These are fields, so a header whose title matches none of the three headings shows the text
     * left by the last matching tap, or empty strings before any.
     */
    String title ="";
    String message = "";

    /**
     * Starts true; only base adapter notifications recompute it.
     */
    private boolean mValid = true;
    private int mSectionResourceId;
    private int mTextResourceId;
    private int mIBResId;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Keyed by sectioned position; SparseArray keeps keys sorted, and the position loops below
     * depend on that order.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();

    public LiveGameSectionedAdapter(Context context, int sectionResourceId, int textResourceId, int ibResId, RecyclerView.Adapter baseAdapter) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mIBResId=ibResId;
        mBaseAdapter = baseAdapter;
        mContext = context;

        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Start and end are mapped separately so that headers inside the range widen it.
                // With headers before base 0 and 3, a change of base 2..4 maps to 3 and 6, giving
                // 4 rows that include the header at 4.
                int start = positionToSectionedPosition(positionStart);
                notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Only the start is translated; the count passes through unchanged.
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        RecyclerView.ViewHolder holder;
        if (typeView == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            holder= new SectionViewHolder(view, mTextResourceId,mIBResId);
        }else {
            // Undoes the +1 added in getItemViewType before asking the base adapter.
            holder=mBaseAdapter.onCreateViewHolder(parent, typeView - 1);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, final int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) sectionViewHolder).title.setText(mSections.get(position).title);
            ((SectionViewHolder) sectionViewHolder).imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // String.equals is true only when the stored title is itself a String with the
                    // same text; any other CharSequence matches none of the headings.
                    if(mContext.getResources().getString(R.string.genaral_help_box_pitch_heading)
                            .equals(mSections.get(position).title)){

                        title = mSections.get(position).title.toString();
                        message = mContext.getResources().getString(R.string.genaral_help_box_pitch_content);
                    }
                    else if(mContext.getResources().getString(R.string.genaral_help_box_played_heading)
                            .equals(mSections.get(position).title)){

                        title = mSections.get(position).title.toString();
                        message = mContext.getResources().getString(R.string.genaral_help_box_played_content);
                    }
                    else if(mContext.getResources().getString(R.string.genaral_help_box_upcoming_heading)
                            .equals(mSections.get(position).title)){

                        title = mSections.get(position).title.toString();
                        message = mContext.getResources().getString(R.string.genaral_help_box_upcoming_content);
                    }

                    // All three callbacks are empty, so the dialog only shows the help text.
                    AppDialog.showHtmlText(mContext, title,message, new AppDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonOneClick() {
                            // do nothing
                        }

                        @Override
                        public void onButtonTwoClick() {
                            // do nothing
                        }

                        @Override
                        public void onCrossClick() {
                            // do nothing
                        }
                    });
                }
            });
        }else{
            // Non-header rows are bound by the base adapter at their base position.
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageButton imageButton;

        public SectionViewHolder(View view, int mTextResourceid, int mIBResId) {
            super(view);

            title = (TextView) view.findViewById(mTextResourceid);
            imageButton=(ImageButton) view.findViewById(mIBResId);
        }
    }

    /**
     * A header shown before base position firstPosition; setSections fills in sectionedPosition.
     */
    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    /**
     * Sorts the caller's array in place by firstPosition, then shifts each header down by the
     * number of headers before it, so firstPositions 0, 3 and 5 become sectioned positions 0, 4
     * and 7. Arrays.sort is stable, so equal firstPositions keep their input order and end up as
     * adjacent headers.
     */
    public void setSections(Section[] sections) {
        mSections.clear();

        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0;
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Adds one for each header whose firstPosition is at or before position, stopping at the first
     * later one; with headers at base 0 and 3, base 4 maps to 6.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Headers return RecyclerView.NO_POSITION; other rows subtract one per header at or before
     * them, so sectioned 5 with headers at 0 and 4 maps back to base 3.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Headers get ids counting down from Integer.MAX_VALUE by their index among headers, so
        // the second header's id is Integer.MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Adds one row per header to the base count, or reports none while mValid is false.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

}
