/*
 * Holds one category that Gson fills from the categories JSON by field name; only the id and the
 * Serbian title are exposed.
 */
package com.solbetro.umotvorine.model;

public class Kategorija {

    private int id;
    private String title_sr;
    private String title_en;
    private String parent_id;
    private String model;
    private String created;
    private String modified;


    public Kategorija() {
    }

    /**
     * Builds a category without JSON; KategorijeCollection uses it for the added entry with id 0.
     */
    public Kategorija(int id, String title) {
        this.id = id;
        this.title_sr = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title_sr;
    }

    @Override
    public String toString() {
        // title_en is printed under the desc_sr label.
        return "[id=" + this.id + "] " +
                "[model=" + this.model + "] " +
                "[title_sr=" + this.title_sr + "] " +
                "[desc_sr=" + this.title_en + "] ";
    }
}
