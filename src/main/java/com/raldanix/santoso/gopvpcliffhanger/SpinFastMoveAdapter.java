package com.raldanix.santoso.gopvpcliffhanger;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Same shape as the charge-move spinner adapter, but the rows add the turn count and damage per
 * turn in place of damage per energy.
 */
public class SpinFastMoveAdapter extends BaseAdapter {
    Context context;
    List<FastMove> listFastMove;
    LayoutInflater layoutInflater;

    /**
     * The list is kept by reference and read on each getCount, getItem and getView call.
     */
    public SpinFastMoveAdapter(Context context, List<FastMove> listFastMove) {
        this.context = context;
        this.listFastMove = listFastMove;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listFastMove.size();
    }

    @Override
    public Object getItem(int position) {
        return listFastMove.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new fastmove_item row is inflated for each call, so values and visibility from an
        // earlier position never remain.
        view = layoutInflater.inflate(R.layout.fastmove_item, null);

        FastMove fastMove = listFastMove.get(position);

        TextView nameType = view.findViewById(R.id.nameType);
        TextView legacyTV = view.findViewById(R.id.legacyTV);
        TextView dmgVal = view.findViewById(R.id.dmgVal);
        TextView turnVal = view.findViewById(R.id.turnVal);
        TextView dptVal = view.findViewById(R.id.dptVal);
        TextView energyVal = view.findViewById(R.id.energyVal);
        ImageView colorView = view.findViewById(R.id.bgType);

        // Only the exact string "true" shows the legacy label; every other value hides it, and a
        // null value throws here.
        if (fastMove.getLegacy().equals("true")){
            legacyTV.setVisibility(View.VISIBLE);
        } else {
            legacyTV.setVisibility(View.GONE);
        }
        nameType.setText(fastMove.getName());
        dmgVal.setText(fastMove.getDamage());
        energyVal.setText(fastMove.getEnergy());
        turnVal.setText(fastMove.getTurn());
        dptVal.setText(fastMove.getDamageperturn());
        // getColor must hold a decimal int in packed ARGB form, e.g. "-16776961" for opaque blue;
        // hex text such as "#0000FF" makes Integer.valueOf throw NumberFormatException.
        setColorPreview(colorView, Integer.valueOf(fastMove.getColor()));

        return view;
    }

    /**
     * Changes the colour of this row's background drawable after mutate(), so the state it shares
     * with other rows of the same resource keeps its colour. Backgrounds of any other drawable type
     * keep their colour.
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
}
