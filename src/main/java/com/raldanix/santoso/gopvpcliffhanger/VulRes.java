package com.raldanix.santoso.gopvpcliffhanger;

/**
 * Holds a type name with a score and a color, each as text, plus its key. The score is not parsed
 * here, so anything that ranks or sums scores must convert it and handle null or non-numeric
 * values.
 */
public class VulRes {
    private String key;
    private String pokemonType;
    private String score;
    private String color;

    public VulRes() {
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
