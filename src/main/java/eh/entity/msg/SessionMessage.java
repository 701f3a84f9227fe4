/*
 * Returns its stored article list as is, or null when it was never filled.
 */
package eh.entity.msg;

import java.util.List;

public class SessionMessage {
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
