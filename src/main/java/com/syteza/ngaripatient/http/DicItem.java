package com.syteza.ngaripatient.http;

/**
 * An area of the region dictionary: key is its code (2 digits a province, 4 a city, 6 a
 * district), text its name.
 */
public class DicItem {
    public String key;
    public String text;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
