/*
 * Three public strings for one banner: name, photo and link.
 */
package eh.entity.msg;

public class Ad {
    public String bannerName;
    public String photo;
    public String link;
}
