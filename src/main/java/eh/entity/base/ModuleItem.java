package eh.entity.base;

/**
 * One home-screen module: linkType "2" opens boxLink as a web address, other types name a page.
 */
public class ModuleItem {
    public String boxTxt;
    public String boxLink;
    public String linkType;
}
