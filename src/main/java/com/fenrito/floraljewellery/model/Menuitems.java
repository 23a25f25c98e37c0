package com.fenrito.floraljewellery.model;

/**
 * One row of the launch screen's menu popup: its title and its icon.
 */
public class Menuitems {
    private String title;
    private int imageRes;

    public Menuitems(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}
