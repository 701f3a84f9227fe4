package com.syteza.ngaripatient.home.data;

import java.io.Serializable;

/**
 * One article of the news portal; addtime is in epoch milliseconds.
 */
public class ArticleEntry implements Serializable {
    public int id;
    public String title;
    public String describe;
    public String thumb;
    public String author;
    public long addtime;
    public int click;
    public int isvideo;
    public String videourl;
    public String content;
}
