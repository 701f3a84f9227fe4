/*
 * Pairs a post time with a SessionMessage; both are null until assigned.
 */
package eh.entity.msg;

import java.util.Date;

public class SessionAndMember {
    public Date postTime;
    public SessionMessage sessionMessage;
}
