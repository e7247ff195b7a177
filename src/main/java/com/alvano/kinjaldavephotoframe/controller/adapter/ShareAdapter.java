/*
 * Shows one floating action button per resource ID in the given array and reports taps to the
 * caller's onClickListner with the row position and that ID. The array length sets the item count,
 * and each bind installs a fresh click handler on the row.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image resource IDs, one per row, in display order.
     */
    private int[] Ids;
    private Context context;
    private onClickListner clickListner;

    public ShareAdapter(Context context, int[] ids, onClickListner clickListner) {
        this.Ids = ids;
        this.context = context;
        this.clickListner = clickListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_share, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The click handler captures the position from this bind, so it reports the row and ID as of
     * the last bind; any exception while binding is printed and the row is left as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.iv_share.setImageResource(Ids[position]);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListner.onClickSocial(position, Ids[position]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return Ids.length;
    }

    public interface onClickListner {

        /**
         * The int ID from the array arrives here boxed as an Integer.
         */
        void onClickSocial(int position, Integer id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private FloatingActionButton iv_share;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                // Looks the button up by fab_other in adapter_share; a missing view leaves
                // iv_share null rather than throwing.
                iv_share = itemView.findViewById(R.id.fab_other);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
