/*
 * Holds one parsed answer as plain mutable beans, with nothing derived or checked. The outer
 * object points to a BabyRankTexts, which holds two RankInfo entries, and each entry carries one
 * text value. To reach a shown text, a reader walks babyranktextvos, then classrank or familyrank,
 * then value. Any step can be null when the answer left it out.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * The baby's class rank and family love value (babyranktextvos: classrank, familyrank, each shown
 * by its value text) and the family's ranking (familyranking), as the home headers show them.
 */
public class BabyRankFamilyLoveInfo implements Serializable {

    private BabyRankTexts babyranktextvos;
    /**
     * Kept as text, not a number; no parsing or range check is applied here.
     */
    private String familyranking;

    public BabyRankTexts getBabyranktextvos() {
        return babyranktextvos;
    }

    public void setBabyranktextvos(BabyRankTexts babyranktextvos) {
        this.babyranktextvos = babyranktextvos;
    }

    public String getFamilyranking() {
        return familyranking;
    }

    public void setFamilyranking(String familyranking) {
        this.familyranking = familyranking;
    }

    /**
     * Plain pair of entries; either may be null, independently of the other.
     */
    public static class BabyRankTexts implements Serializable {
        private RankInfo classrank;
        private RankInfo familyrank;

        public RankInfo getClassrank() {
            return classrank;
        }

        public void setClassrank(RankInfo classrank) {
            this.classrank = classrank;
        }

        public RankInfo getFamilyrank() {
            return familyrank;
        }

        public void setFamilyrank(RankInfo familyrank) {
            this.familyrank = familyrank;
        }
    }

    /**
     * Wraps a single string so both ranks share one shape.
     */
    public static class RankInfo implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
