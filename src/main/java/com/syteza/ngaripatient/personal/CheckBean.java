package com.syteza.ngaripatient.personal;

/**
 * One option of a single-choice list: its text and whether it is the chosen one.
 */
public class CheckBean {
    private final String text;
    private boolean selected;

    public CheckBean(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
