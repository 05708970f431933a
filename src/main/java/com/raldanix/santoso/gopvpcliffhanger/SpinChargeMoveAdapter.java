/*
 * Supplies ChargeMove entries to a spinner-style AdapterView. Each entry becomes a chargemove_item
 * row showing name, damage, energy and damage per energy, plus a legacy label and a coloured type
 * background. getView reads every value from the ChargeMove at the given position, then
 * setColorPreview paints the row's bgType background with the move's colour.
 */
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

public class SpinChargeMoveAdapter extends BaseAdapter {
    Context context;
    List<ChargeMove> listChargeMove;
    LayoutInflater layoutInflater;

    public SpinChargeMoveAdapter(Context context, List<ChargeMove> listChargeMove) {
        this.context = context;
        this.listChargeMove = listChargeMove;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listChargeMove.size();
    }

    @Override
    public Object getItem(int position) {
        return listChargeMove.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflated fresh on each call, so the label visibility and colour set below never carry
        // over from another position.
        view = layoutInflater.inflate(R.layout.chargemove_item, null);

        ChargeMove chargeMove = listChargeMove.get(position);

        TextView nameType = view.findViewById(R.id.nameType);
        TextView legacyTV = view.findViewById(R.id.legacyTV);
        TextView dmgVal = view.findViewById(R.id.dmgVal);
        TextView dpeVal = view.findViewById(R.id.dpeVal);
        TextView energyVal = view.findViewById(R.id.energyVal);
        ImageView colorView = view.findViewById(R.id.bgType);

        // The legacy label shows only for the exact string "true"; "True", "1" or any other value
        // hides it, and a null value throws.
        if (chargeMove.getLegacy().equals("true")){
            legacyTV.setVisibility(View.VISIBLE);
        } else {
            legacyTV.setVisibility(View.GONE);
        }
        nameType.setText(chargeMove.getName());
        dmgVal.setText(chargeMove.getDamage());
        energyVal.setText(chargeMove.getEnergy());
        dpeVal.setText(chargeMove.getDamageperenergy());
        // The colour string must parse as a decimal int, a packed ARGB value such as "-65536" for
        // opaque red; a hex string like "#FF0000" throws NumberFormatException.
        setColorPreview(colorView, Integer.valueOf(chargeMove.getColor()));

        return view;
    }

    /**
     * Recolours the background drawable after mutate(), so the state it shares with other rows of
     * the same resource keeps its colour. Backgrounds other than ShapeDrawable, GradientDrawable or
     * ColorDrawable are left unchanged.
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
