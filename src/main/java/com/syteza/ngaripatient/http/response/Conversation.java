/*
 * Holds the data for one conversation entry as public fields: title, time, unread count, content,
 * sender details, a conversation type and optional chat objects. The nested ConversationType enum
 * gives each kind a stored int code.
 */
package com.syteza.ngaripatient.http.response;

import com.hyphenate.chat.EMConversation;

import eh.entity.msg.SessionAndMember;

public class Conversation{
    public String title;
    public String url;
    public long msgTime;
    public int unReadmsgCount;
    public String content;
    public ConversationType type;
    public EMConversation emConversation;
    public String contentSpan;
    public String docname;
    public String gender;
    public String avatarUrl;
    public int defaultDrawable;
    public SessionAndMember sessionAndMember;
    /**
     * Each constant stores its own code, which is not always its position: CARDIAC is the 17th
     * constant (ordinal 16) but has code 22, so use getType rather than ordinal() for the code.
     */
    public enum ConversationType{
        SYS(0),//系统
        TRANSFER(1),//转诊
        CONSULTATION(2),//咨询
        INQUIRE(3),//问询
        APPOINT(4),//预约
        INFORMATION(5),//医药资讯
        TODAYVISIT(6),//今日随访
        TOMORROWVISIT(7),//明日随访
        SIGNAPPLY(8),
        MASSSENDRECORD(9),
        PATIENtFOLLOW(10),
        COMMENT(11),
        CHATFOLLOWUP(12),
        EXPERT(13),
        ERPESCRIB(14),
        GROUPCHAT(15),
        CARDIAC(22);
        private int type;
        private ConversationType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
        /**
         * Maps only codes 0 to 5 and 8 back to a constant; every other int, including codes this
         * enum defines such as 6, 12 or 22, returns null, so callers must check for null. Being an
         * int overload, it does not replace the enum's own valueOf(String).
         */
        public static ConversationType valueOf(int type){
            ConversationType conversationType = null;
            switch (type){
                case 0:
                    conversationType = ConversationType.SYS;
                    break;
                case 1:
                    conversationType = ConversationType.TRANSFER;
                    break;
                case 2:
                    conversationType = ConversationType.CONSULTATION;
                    break;
                case 3:
                    conversationType = ConversationType.INQUIRE;
                    break;
                case 4:
                    conversationType = ConversationType.APPOINT;
                    break;
                case 5:
                    conversationType = ConversationType.INFORMATION;
                    break;
                case 8:
                    conversationType = ConversationType.SIGNAPPLY;
            }
            return conversationType;
        }
    }
}
