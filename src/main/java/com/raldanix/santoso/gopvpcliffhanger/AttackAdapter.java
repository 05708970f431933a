/*
 * Binds each Attack to an info_item row that shows its name, its type icon, and up to eight icons
 * in each of two rows built from its underscore-joined code lists. The holder looks the views up
 * once, and onBindViewHolder resets every icon before refilling it. The shared setImageView maps
 * codes "1" to "18" to type drawables for all three kinds of icon.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class AttackAdapter extends RecyclerView.Adapter<AttackAdapter.AttackHolder> {

    private Context mContext;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it directly.
     */
    private List<Attack> listAtt;

    public AttackAdapter(Context mContext, List<Attack> listAttack) {
        this.mContext = mContext;
        this.listAtt = listAttack;
    }

    /**
     * Slots 0 to 7 of listA and listB are filled in layout order from imga1 to imga8 and imgb1 to
     * imgb8, so a list entry's index picks its slot.
     */
    public class AttackHolder extends RecyclerView.ViewHolder {
        TextView nameType;
        ImageView imgType;
        ImageView[] listA = new ImageView[8];
        ImageView[] listB = new ImageView[8];
        LinearLayout rowItem;

        public AttackHolder(View typeView) {
            super(typeView);
            nameType = typeView.findViewById(R.id.nameType);
            imgType = typeView.findViewById(R.id.imageType);
            listA[0] = typeView.findViewById(R.id.imga1);
            listA[1] = typeView.findViewById(R.id.imga2);
            listA[2] = typeView.findViewById(R.id.imga3);
            listA[3] = typeView.findViewById(R.id.imga4);
            listA[4] = typeView.findViewById(R.id.imga5);
            listA[5] = typeView.findViewById(R.id.imga6);
            listA[6] = typeView.findViewById(R.id.imga7);
            listA[7] = typeView.findViewById(R.id.imga8);
            listB[0] = typeView.findViewById(R.id.imgb1);
            listB[1] = typeView.findViewById(R.id.imgb2);
            listB[2] = typeView.findViewById(R.id.imgb3);
            listB[3] = typeView.findViewById(R.id.imgb4);
            listB[4] = typeView.findViewById(R.id.imgb5);
            listB[5] = typeView.findViewById(R.id.imgb6);
            listB[6] = typeView.findViewById(R.id.imgb7);
            listB[7] = typeView.findViewById(R.id.imgb8);
            rowItem = typeView.findViewById(R.id.rowItem);
        }
    }

    /**
     * Compares whole strings, so a code such as "01" or " 7" falls to the final branch; for
     * example "7" gives type_fire and "18" gives type_water.
     */
    private void setImageView(ImageView iv, String code){
        if (code.equals("1")){
            iv.setImageResource(R.drawable.type_bug);
        } else if (code.equals("2")) {
            iv.setImageResource(R.drawable.type_dark);
        } else if (code.equals("3")) {
            iv.setImageResource(R.drawable.type_dragon);
        } else if (code.equals("4")) {
            iv.setImageResource(R.drawable.type_electric);
        } else if (code.equals("5")) {
            iv.setImageResource(R.drawable.type_fairy);
        } else if (code.equals("6")) {
            iv.setImageResource(R.drawable.type_fighting);
        } else if (code.equals("7")) {
            iv.setImageResource(R.drawable.type_fire);
        } else if (code.equals("8")) {
            iv.setImageResource(R.drawable.type_flying);
        } else if (code.equals("9")) {
            iv.setImageResource(R.drawable.type_ghost);
        } else if (code.equals("10")) {
            iv.setImageResource(R.drawable.type_grass);
        } else if (code.equals("11")) {
            iv.setImageResource(R.drawable.type_ground);
        } else if (code.equals("12")) {
            iv.setImageResource(R.drawable.type_ice);
        } else if (code.equals("13")) {
            iv.setImageResource(R.drawable.type_normal);
        } else if (code.equals("14")) {
            iv.setImageResource(R.drawable.type_physic);
        } else if (code.equals("15")) {
            iv.setImageResource(R.drawable.type_poison);
        } else if (code.equals("16")) {
            iv.setImageResource(R.drawable.type_rock);
        } else if (code.equals("17")) {
            iv.setImageResource(R.drawable.type_steel);
        } else if (code.equals("18")) {
            iv.setImageResource(R.drawable.type_water);
        } else {
            // unknown code clears the image
            iv.setImageResource(0);
        }
    }

    @NonNull
    @Override
    public AttackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater lf = LayoutInflater.from(mContext);
        // The parent is passed so the row's layout parameters apply, but attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = lf.inflate(R.layout.info_item, parent, false);
        return new AttackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttackHolder holder, int position) {
        Attack att = listAtt.get(position);

        // Both branches set a colour because holders are recycled; without the transparent branch,
        // an odd row could keep the tint from an earlier even binding.
        if(position%2 ==0){
            holder.rowItem.setBackgroundColor(Color.parseColor("#C6ECE2"));
        }else{
            holder.rowItem.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.nameType.setText(att.getName());
        setImageView(holder.imgType, att.getCode_name());

        // Splitting "7_18_10" gives ["7", "18", "10"], which fills slots 0 to 2 and leaves the
        // rest blank.
        String[] effective = att.getList_effective().split("_");
        String[] noteffective = att.getList_noteffective().split("_");

        // Clears all sixteen icons first, so a recycled holder that showed a longer list does not
        // keep stale icons past the end of a shorter one.
        for(int i=0; i<holder.listA.length; i++){
            holder.listA[i].setImageResource(android.R.color.transparent);
            holder.listB[i].setImageResource(android.R.color.transparent);
        }

        // Entry i goes to slot i, so the stored order of codes is the order shown on screen.
        for (int i=0; i<effective.length; i++) {
            setImageView(holder.listA[i], effective[i]);
        }

        // Fills the second icon row from the not-effective list in the same way.
        for (int i=0; i<noteffective.length; i++) {
            setImageView(holder.listB[i], noteffective[i]);
        }
    }

    @Override
    public int getItemCount() {
        // One row per Attack in the list held at construction.
        return listAtt.size();
    }
}
