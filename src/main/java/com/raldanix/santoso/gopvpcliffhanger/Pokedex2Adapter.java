/*
 * Shows a list of Pokedex entries as RecyclerView rows, each with a name, an image and a badge
 * value whose source field depends on the category string passed to the constructor. Removing a
 * row and opening its info go to a PokedexListener taken from each row view's Context, so the
 * inflating Context must implement it. Images go through a two-step Picasso load that tries the
 * cache before the network.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Pokedex2Adapter extends RecyclerView.Adapter<Pokedex2Adapter.MyPokeHolder> {
    private Context mContext;
    private List<Pokedex>listPoke;
    /**
     * Set by every MyPokeHolder constructor; the click handlers read it.
     */
    private PokedexListener listener;
    /**
     * Compared with exact strings in onBindViewHolder, so it must be non-null.
     */
    private String category;

    public Pokedex2Adapter(Context mContext, List<Pokedex> listPoke, String category) {
        this.mContext = mContext;
        this.listPoke = listPoke;
        this.category = category;
    }

    @NonNull
    @Override
    public MyPokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pokemon_item2,parent,false);

        return new MyPokeHolder(v);
    }
    /**
     * Resolves a drawable name to its resource id in this app's package, e.g. "imagenone" gives
     * the id of R.drawable.imagenone; Resources.getIdentifier returns 0 when no such drawable
     * exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

   
    @Override
    public void onBindViewHolder(@NonNull MyPokeHolder holder, final int position) {
        final Pokedex pokedex = listPoke.get(position);
        holder.nameTV.setText(pokedex.getNamePoke());
        // Badge and its text start hidden, and each category branch below shows them again with
        // its own value.
        holder.bgScore.setVisibility(View.GONE);
        holder.cpTV.setVisibility(View.GONE);
        setPicassoImage(pokedex.getImagePoke(),holder.pokeIV);

        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteData(pokedex, position);
            }
        });

        // The info button gets a listener but is then hidden, so info opens by tapping the image,
        // which calls the same onInfo2.
        holder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfo2(pokedex,position);
            }
        });
        holder.btnInfo.setVisibility(View.GONE);
        holder.pokeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfo2(pokedex,position);
            }
        });
        // The category picks the badge value: "Timeless Cup" shows otherC2, "Ferocious Cup"
        // otherC1, "Sinister Cup" the sinister cup value and "Cliffhanger" the tier point.
        // "Pokedex" and any other category show the number parsed as an int, e.g. "025" shows as
        // 25.
        if (category.equals("Timeless Cup")){
            holder.cpTV.setText( pokedex.getOtherC2());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }else if (category.equals("Ferocious Cup")){
            holder.cpTV.setText( pokedex.getOtherC1());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }else if (category.equals("Sinister Cup")){
            holder.cpTV.setText( pokedex.getSinisterCup());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }else if (category.equals("Cliffhanger")) {
            holder.cpTV.setText( pokedex.getTierPoint());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }else if (category.equals("Pokedex")){
            int number = tryConvertint(pokedex.getNumberPoke());
            holder.cpTV.setText( String.valueOf(number));
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }
        else{
            int number =tryConvertint(pokedex.getNumberPoke());
            holder.cpTV.setText( String.valueOf(number));
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Parses a string to an int and returns 0 on any failure: "007" gives 7, while null, "" or
     * "abc" give 0.
     */
    private int tryConvertint(String value){
        int number = 0;
        try{
            number = Integer.valueOf(value);

        }
        catch (Exception e){

        }
        return  number;
    }

    /**
     * Tries the cache first, then the network with the imagenone drawable as the error image, then
     * toasts. An empty path, which Picasso refuses, loads nothing, as in PokedexAdapter.
     */
    private void setPicassoImage(final String urlImage, final ImageView imageView){
        if (urlImage.equals("")) {
            return;
        }
        Picasso.get().load(urlImage).networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(urlImage)
                                .error(R.drawable.imagenone)
                                .into(imageView, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        Toast.makeText(mContext, "Could not fetch Image", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }

    @Override
    public int getItemCount() {
        return listPoke.size();
    }

    /**
     * Holds the views of pokemon_item2. Casting the view's Context to PokedexListener throws
     * ClassCastException when that Context does not implement it.
     */
    public class MyPokeHolder extends RecyclerView.ViewHolder {
        public TextView cpTV,nameTV;
        public ImageView pokeIV, bgScore;
        public Button btnRemove, btnInfo;
        public MyPokeHolder(@NonNull View itemView) {
            super(itemView);
            listener = (Pokedex2Adapter.PokedexListener) itemView.getContext();

            cpTV = itemView.findViewById(R.id.cpTV);
            nameTV = itemView.findViewById(R.id.nameTV);
            pokeIV = itemView.findViewById(R.id.pokeIV);
            bgScore = itemView.findViewById(R.id.bgScore);
            btnRemove = itemView.findViewById(R.id.btnDel);
            btnInfo = itemView.findViewById(R.id.btnInfo);
        }
    }
    /**
     * Row callbacks, each given the entry and the position captured at bind time.
     */
    public interface PokedexListener{
        public void onDeleteData(Pokedex mPoke,int position);
        public void onInfo2(Pokedex mPoke,int position);
    }
}
