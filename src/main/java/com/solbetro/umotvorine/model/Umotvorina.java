/*
 * Holds one article (title, text, category, language and active flag) that Gson fills from the
 * articles JSON, and supplies a shared comparator that orders articles by title.
 */
package com.solbetro.umotvorine.model;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Umotvorina {
    private int id;
    private String title;
    private String text;
    private int category_id;
    private int language_id;
    /**
     * An article counts as active only when this is 1, which every query in UmotvorineCollection
     * requires.
     */
    private int is_active;
    private String created;
    private String modified;

    /**
     * Compares titles with a Collator for Serbian in Serbia, so Cyrillic titles follow that
     * locale's order rather than raw char values. The collator is created once with the static
     * comparator and is used by every caller.
     */
    public static Comparator<Umotvorina> COMPARE_BY_TITLE = new Comparator<Umotvorina>() {
		@Override
		public int compare(Umotvorina one, Umotvorina other) {
			return cyrCollator.compare(one.getTitle(), other.getTitle());
		}

		// collator used to compare the titles
		Collator cyrCollator = Collator.getInstance(new Locale("sr", "RS"));
	};

    public Umotvorina() {
    }

    public int getIs_active() {
        return this.is_active;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public int getLanguage_id() {
        return this.language_id;
    }

    public String getText() {
        return this.text;
    }

}
