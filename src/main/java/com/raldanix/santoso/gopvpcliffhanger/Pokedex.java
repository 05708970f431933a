/*
 * Holds one entry's data as plain fields with getters and setters: name, image path, number, tier
 * point, per-cup values, stats, and lists of moves, types, vulnerabilities and resistances. All
 * scalar values, numbers and stats included, are strings, so readers must parse them, as
 * Pokedex2Adapter does for the number. Nothing is checked or copied; constructors and setters
 * store the references they are given.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import java.util.List;

public class Pokedex {
    /**
     * key is filled only through setKey, since neither argument-taking constructor sets it.
     */
    private String key, TierPoint,ImagePoke,NamePoke,NumberPoke,sinisterCup,otherC1,otherC2,hp,attack,defense,cp;

    private List<FastMove> listFastMove;
    private List<ChargeMove> listChargeMove;
    private List<PokemonType> listPokeType;
    private List<VulRes> listVulnerable;
    private List<VulRes> listResistant;

    /**
     * Leaves every field null, for code that builds the object and then fills it through setters.
     */
    public Pokedex() {
    }
    public String getHp() {
        return hp;
    }
    public void setHp(String hp) {
        this.hp = hp;
    }
    public String getAttack() {
        return attack;
    }
    public void setAttack(String attack) {
        this.attack = attack;
    }
    public String getDefense() {
        return defense;
    }
    public void setDefense(String defense) {
        this.defense = defense;
    }

    public String getCp() {
        return cp;
    }
    public void setCp(String cp) {
        this.cp = cp;
    }
    public String getNumberPoke() {
        return NumberPoke;
    }
    public void setNumberPoke(String numberPoke) {
        NumberPoke = numberPoke;
    }

    public String getSinisterCup() {
        return sinisterCup;
    }
    public void setSinisterCup(String sinisterCup) {
        this.sinisterCup = sinisterCup;
    }
    public String getOtherC1() {
        return otherC1;
    }
    public void setOtherC1(String otherC1) {
        this.otherC1 = otherC1;
    }
    public String getOtherC2() {
        return otherC2;
    }
    public void setOtherC2(String otherC2) {
        this.otherC2 = otherC2;
    }

    /**
     * Fills every field except key.
     */
    public Pokedex(String tierPoint, String imagePoke, String namePoke,String numberPoke,String sinisterCup,String otherC1,String otherC2,String hp,String attack,String defense,String cp, List<FastMove> listFastMove, List<ChargeMove> listChargeMove, List<PokemonType> listPokeType, List<VulRes> listVulnerable, List<VulRes> listResistant) {
        TierPoint = tierPoint;
        ImagePoke = imagePoke;
        NamePoke = namePoke;
        NumberPoke = numberPoke;
        this.sinisterCup = sinisterCup;
        this.otherC1 = otherC1;
        this.otherC2 = otherC2;
        this.hp = hp;
        this.attack = attack;
        this.defense = defense;
        this.cp = cp;
        this.listFastMove = listFastMove;
        this.listChargeMove = listChargeMove;
        this.listPokeType = listPokeType;
        this.listVulnerable = listVulnerable;
        this.listResistant = listResistant;
    }

    /**
     * Vulnerable and resistant entries share the VulRes type; the list an entry sits in is what
     * tells them apart.
     */
    public List<VulRes> getListVulnerable() {
        return listVulnerable;
    }

    public void setListVulnerable(List<VulRes> listVulnerable) {
        this.listVulnerable = listVulnerable;
    }

    public List<VulRes> getListResistant() {
        return listResistant;
    }
    public void setListResistant(List<VulRes> listResistant) {
        this.listResistant = listResistant;
    }

    public List<FastMove> getListFastMove() {
        return listFastMove;
    }

    public void setListFastMove(List<FastMove> listFastMove) {
        this.listFastMove = listFastMove;
    }

    public List<ChargeMove> getListChargeMove() {
        return listChargeMove;
    }

    public void setListChargeMove(List<ChargeMove> listChargeMove) {
        this.listChargeMove = listChargeMove;
    }

    /**
     * Shorter form that sets only tier point, image, name and the move and type lists. Number, cup
     * values, stats and the vulnerable and resistant lists stay null, so callers reading them must
     * allow for null.
     */
    public Pokedex(String tierPoint, String imagePoke, String namePoke, List<FastMove> listFastMove,List<ChargeMove> listChargeMove, List<PokemonType> listPokeType) {
        TierPoint = tierPoint;
        ImagePoke = imagePoke;
        NamePoke = namePoke;
        this.listFastMove = listFastMove;
        this.listChargeMove = listChargeMove;
        this.listPokeType = listPokeType;
    }

    public List<PokemonType> getListPokeType() {
        return listPokeType;
    }
    public void setListPokeType(List<PokemonType> listPokeType) {
        this.listPokeType = listPokeType;
    }

    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getTierPoint() {
        return TierPoint;
    }
    public void setTierPoint(String tierPoint) {
        TierPoint = tierPoint;
    }
    public String getImagePoke() {
        return ImagePoke;
    }
    public void setImagePoke(String imagePoke) {
        ImagePoke = imagePoke;
    }
    public String getNamePoke() {
        return NamePoke;
    }
    public void setNamePoke(String namePoke) {
        NamePoke = namePoke;
    }
}
