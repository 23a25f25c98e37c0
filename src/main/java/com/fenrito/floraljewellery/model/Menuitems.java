package com.fenrito.floraljewellery.model;

/**
 * One row of the launch screen's menu popup: its title and its icon.
 */
public class Menuitems {
    private String privacypolicy;
    private int imageRes;

    public Menuitems(String privacypolicy, int imageRes) {
        this.privacypolicy = privacypolicy;
        this.imageRes = imageRes;
    }

    public String getPrivacypolicy() {
        return privacypolicy;
    }

    public int getImageRes() {
        return imageRes;
    }
}
