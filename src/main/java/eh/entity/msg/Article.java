/*
 * Read-only here: title, content and url have getters but no setters.
 */
package eh.entity.msg;

public class Article {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
