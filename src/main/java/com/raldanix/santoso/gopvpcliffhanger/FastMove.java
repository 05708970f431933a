/*
 * Holds one fast move's key, name, damage, energy, turn count, damage per turn, legacy marker and
 * color, each as a String with a getter and setter. Unlike ChargeMove, it carries turn and
 * damage-per-turn values instead of damage per energy. Numeric-looking values are not parsed here;
 * any arithmetic must convert them and cope with null or bad text.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class FastMove {
    private String key;
    private String name;
    private String damage;
    private String energy;
    private String turn;
    private String damageperturn;
    private String legacy;
    private String color;

    public FastMove() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDamage() {
        return damage;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getTurn() {
        return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public String getDamageperturn() {
        return damageperturn;
    }

    public void setDamageperturn(String damageperturn) {
        this.damageperturn = damageperturn;
    }

    public String getLegacy() {
        return legacy;
    }

    public void setLegacy(String legacy) {
        this.legacy = legacy;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
