/*
 * Holds one Pokemon type name, its colour string and a key; the two-argument constructor leaves
 * key null until setKey is called, and the empty constructor with setters lets each field be
 * filled separately.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class PokemonType {
    String key;
    String pokemonType;
    String color;

    public PokemonType() {
    }

    public PokemonType(String pokemonType, String color) {
        this.pokemonType = pokemonType;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPokemonType() {
        return pokemonType;
    }

    public void setPokemonType(String pokemonType) {
        this.pokemonType = pokemonType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
