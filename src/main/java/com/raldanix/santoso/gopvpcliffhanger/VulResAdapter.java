/*
 * Lists VulRes entries as vlures_item rows, each showing a type name and a score over a background
 * tinted with that type's colour. The info string fixed at construction sets the score's text
 * colour for the whole list: red for "vulnerable" and #008577 for "resistant".
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class VulResAdapter extends RecyclerView.Adapter<VulResAdapter.VulResHolder>{

    private Context mContext;
    private List<VulRes> vulResList;
    /**
     * The default is always replaced by the constructor's argument, which must not be null,
     * because onBindViewHolder calls equals on it.
     */
    private String info = "vulnerable";

    public VulResAdapter(Context mContext, List<VulRes> vulResList, String info) {
        this.mContext = mContext;
        this.vulResList = vulResList;
        this.info = info;
    }

    /**
     * Recolours the holder's background drawable after mutate(), so the state it shares with other
     * rows of the same resource keeps its colour. Backgrounds that are not ShapeDrawable,
     * GradientDrawable or ColorDrawable keep their colour.
     */
    private void setColorPreview(ImageView imageView, int color) {

        Drawable drawable = imageView.getBackground();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable.mutate()).getPaint().setColor(color);

        } else if (drawable instanceof GradientDrawable) {

            ((GradientDrawable)drawable.mutate()).setColor(color);

        } else if (drawable instanceof ColorDrawable) {

            ((ColorDrawable)drawable.mutate()).setColor(color);
        }

    }

    @NonNull
    @Override
    public VulResHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params without attaching the row, since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vlures_item, parent,false);
        return new VulResHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VulResHolder holder, int position) {
        VulRes vulres = vulResList.get(position);
        holder.typeMove.setText(vulres.getPokemonType());
        holder.scoreTV.setText(vulres.getScore());
        // getColor must hold a decimal int in packed ARGB form; a hex string such as "#FF0000"
        // makes Integer.valueOf throw NumberFormatException.
        setColorPreview(holder.bgType, Integer.valueOf(vulres.getColor()));
        // Any info other than these two leaves the score in the layout's own text colour; because
        // info never changes after construction, every row gets the same colour.
        if (info.equals("vulnerable")) {
            holder.scoreTV.setTextColor(Color.RED);
        } else if (info.equals("resistant")) {
            holder.scoreTV.setTextColor(Color.parseColor("#008577"));
        }

    }

    @Override
    public int getItemCount() {
        return vulResList.size();
    }

    /**
     * Finds the three row views once for each created row, for reuse in onBindViewHolder.
     */
    public class VulResHolder extends RecyclerView.ViewHolder {
        public ImageView bgType;
        public TextView typeMove, scoreTV;

        public VulResHolder(View view) {
            super(view);
            bgType = view.findViewById(R.id.bgType);
            typeMove = view.findViewById(R.id.typeMove);
            scoreTV = view.findViewById(R.id.scoreTV);
        }
    }
}
