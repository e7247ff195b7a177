/*
 * Shows sticker drawables in a grid inside a bottom sheet. getInstance stores the resource ids in
 * the arguments, and onCreateView reads them back and gives them to the private StickerAdapter.
 * Each cell's click goes to onStickerTapped with the sticker id and its adapter position, and that
 * method then closes the sheet.
 */
package com.alvano.kinjaldavephotoframe.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with a grid of sticker drawables. A tapped sticker is reported to the host
 * activity, when it is a Listener, and the sheet closes.
 */
public class StickerBottomSheetFragment extends BottomSheetDialogFragment {

    public interface Listener {
        void onStickerItemClicked(int stickerId, int position);
    }

    private static final String ARG_STICKER_IDS = "_sticker_ids_";
    /**
     * Number of grid columns.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * The ids are kept in the arguments, so the sheet survives being recreated.
     */
    public static StickerBottomSheetFragment getInstance(int[] stickerIds) {
        StickerBottomSheetFragment fragment = new StickerBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putIntArray(ARG_STICKER_IDS, stickerIds);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_bottom_sheet, container, false);
        // Missing arguments or a missing array give an empty grid instead of a crash.
        int[] stickerIds = getArguments() != null ? getArguments().getIntArray(ARG_STICKER_IDS) : null;
        RecyclerView listStickers = view.findViewById(R.id.listStickers);
        listStickers.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        listStickers.setAdapter(new StickerAdapter(this, stickerIds != null ? stickerIds : new int[0]));
        return view;
    }

    private void onStickerTapped(int stickerId, int position) {
        // The host's callback runs before dismiss() is called.
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onStickerItemClicked(stickerId, position);
        }
        dismiss();
    }

    /**
     * One image cell per sticker id.
     */
    private static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        /**
         * Lets the static nested adapter call the fragment's private onStickerTapped.
         */
        private final StickerBottomSheetFragment mFragment;
        private final int[] mStickerIds;

        StickerAdapter(StickerBottomSheetFragment fragment, int[] stickerIds) {
            mFragment = fragment;
            mStickerIds = stickerIds;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Each id must be a drawable resource, since it is set directly as the cell's image.
            holder.mImageSticker.setImageResource(mStickerIds[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right if items shift; NO_POSITION means the cell is no longer bound,
                    // and the click is ignored.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        mFragment.onStickerTapped(mStickerIds[adapterPosition], adapterPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStickerIds.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mImageSticker;

            ViewHolder(View itemView) {
                super(itemView);
                // The root of the item_sticker layout must itself be an ImageView, or this cast
                // fails when a cell is created.
                mImageSticker = (ImageView) itemView;
            }
        }
    }
}
