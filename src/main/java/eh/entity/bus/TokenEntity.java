package eh.entity.bus;

/**
 * Handed to the H5 pages as JSON, so they can call the server themselves.
 */
public class TokenEntity {
    public String api;
    public String cfg;
    public int clientId;
    public int release;
    public String serverUrl;
    public String token;
    public String accrule;
}
