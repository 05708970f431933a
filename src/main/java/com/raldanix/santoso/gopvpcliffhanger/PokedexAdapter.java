/*
 * Binds a list of Pokedex entries into pokemon_item rows of a RecyclerView, showing a name, a
 * picture and one value in a score badge that depends on the category. Each created holder gets
 * its listener by casting its view's context to PokedexListener. The click handlers set in
 * onBindViewHolder pass the bound entry and its position to that listener. Pictures go through
 * setPicassoImage, which tries Picasso's local cache before the network. The category string fixed
 * at construction picks which field fills the badge.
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

public class PokedexAdapter extends RecyclerView.Adapter<PokedexAdapter.MyPokeHolder>{

    private Context mContext;
    private List<Pokedex> listPoke;
    private String category;
    /**
     * Key of the entry bound most recently; onBindViewHolder overwrites it for every row, and
     * setPicassoImage names it in its empty-URL toast.
     */
    private String target;

    /**
     * Assigned by each MyPokeHolder constructor, not by this adapter's constructor, so it stays
     * null until the first holder exists.
     */
    private PokedexListener listener;

    /**
     * The list is held by reference, so changes made to it later show only after the owner calls
     * one of the RecyclerView notify methods.
     */
    public PokedexAdapter(Context mContext, List<Pokedex> listPoke, String category) {
        this.mContext = mContext;
        this.listPoke = listPoke;
        this.category = category;
    }

    @NonNull
    @Override
    public MyPokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pokemon_item, parent,false);
        return new MyPokeHolder(view);
    }

    /**
     * Looks up a drawable resource id by name in the app's own package; Resources.getIdentifier
     * returns 0 when no drawable of that name exists.
     */
    public static int getImageId(Context context, String name) {
        return context.getResources().getIdentifier("drawable/" + name, null, context.getPackageName());
    }

    @Override
    public void onBindViewHolder(@NonNull MyPokeHolder holder, int position) {
        final Pokedex pokedex = listPoke.get(position);
        holder.nameTV.setText(pokedex.getNamePoke());
        // Set before setPicassoImage runs, so an empty-URL toast names this row's entry.
        target = pokedex.getKey();
        //********* use picasso library
        setPicassoImage(pokedex.getImagePoke(), holder.pokeIV);

        // Hidden here and made visible again by every branch below, each of which also sets fresh
        // text.
        holder.bgScore.setVisibility(View.GONE);
        holder.cpTV.setVisibility(View.GONE);
        // The position is captured at bind time, so the listener receives the index the row had
        // when it was last bound.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddData(pokedex, position);
            }
        });
        holder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfo(pokedex, position);
            }
        });
        // Tapping the picture also calls onInfo, which is the only way to reach it while btnInfo
        // stays hidden below.
        holder.pokeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfo(pokedex, position);
            }
        });
        holder.btnInfo.setVisibility(View.GONE);
        // Matching is exact and case-sensitive; a name not listed here falls through to the last
        // branch, which shows the number the same way the Pokedex branch does.
        if (category.equals("Timeless Cup")) {
            holder.cpTV.setText(pokedex.getOtherC2());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        } else if (category.equals("Ferocious Cup")) {
            holder.cpTV.setText(pokedex.getOtherC1());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        } else if (category.equals("Sinister Cup")){
            holder.cpTV.setText(pokedex.getSinisterCup());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        } else if (category.equals("Cliffhanger")) {
            holder.cpTV.setText(pokedex.getTierPoint());
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        } else if (category.equals("Pokedex")){
            // Parsing drops formatting: a stored number "025" displays as 25, and a value that is
            // not an integer displays as 0.
            int number = tryConvertint(pokedex.getNumberPoke());
            holder.cpTV.setText(String.valueOf(number));
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        } else {
            int number = tryConvertint(pokedex.getNumberPoke());
            holder.cpTV.setText(String.valueOf(number));
            holder.bgScore.setVisibility(View.VISIBLE);
            holder.cpTV.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the value as an int, or 0 when parsing throws, e.g. for null, "", "12a" or a number
     * beyond int range.
     */
    private int tryConvertint (String value) {
        int entry = 0;
        try {
            entry = Integer.valueOf(value);
        } catch (Exception e){

        }
        return entry;
    }

    /**
     * urlImage must not be null, because equals is called on it; an empty string shows a toast
     * naming target instead of loading anything.
     */
    private void setPicassoImage(final String urlImage, final ImageView im) {
        if (!urlImage.equals("")) {
            // The first attempt uses only Picasso's local cache (NetworkPolicy.OFFLINE). If that
            // fails, its onError starts a second load that may use the network, shows imagenone on
            // failure and then shows a toast.
            Picasso.get().load(urlImage).networkPolicy(NetworkPolicy.OFFLINE).into(im, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    //Load image online
                    Picasso.get().load(urlImage).error(R.drawable.imagenone).into(im, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Toast.makeText(mContext,"Could not fetch Image",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(mContext, "Empty on: " + target, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public int getItemCount() {
        return listPoke.size();
    }

    /**
     * Finds the row's views once for each created row; the public fields are then read by
     * onBindViewHolder.
     */
    public class MyPokeHolder extends RecyclerView.ViewHolder {
        public TextView nameTV, cpTV;
        public ImageView pokeIV, bgScore;
        public Button btnAdd, btnInfo;

        public MyPokeHolder(View view) {
            super(view);
            // Every holder overwrites the adapter's single listener; the view's context must
            // implement PokedexListener or this cast throws ClassCastException.
            listener = (PokedexListener) view.getContext();
            cpTV = view.findViewById(R.id.cpTV);
            nameTV = view.findViewById(R.id.nameTV);
            pokeIV = view.findViewById(R.id.pokeIV);
            btnAdd = view.findViewById(R.id.btnAdd);
            btnInfo = view.findViewById(R.id.btnInfo);
            bgScore = view.findViewById(R.id.bgScore);
        }
    }

    /**
     * Callbacks for the row's add button and for opening info, which both the picture and btnInfo
     * trigger.
     */
    public interface PokedexListener {
        void onAddData(Pokedex item, int position);
        void onInfo (Pokedex item, int position);
    }
}
