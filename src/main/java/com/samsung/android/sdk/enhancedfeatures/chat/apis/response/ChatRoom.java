/*
 * Describes a message room: its id, whether it is a single or group room, its member list, its
 * title and a message time-to-live value, all fixed at construction. Member pairs a chat id and
 * msisdn with a Status. Each Status is tied one-to-one to an SSMGPB.NotiType constant, so a
 * notification kind converts to a member status through Status.valueOf and back through getValue.
 * Type converts the integer codes 0 and 1 into SINGLE and GROUP.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.response;

import com.samsung.android.sdk.ssf.message.io.SSMGPB;

import java.util.ArrayList;

public class ChatRoom {
    private long msgRoomId;
    private Type msgRoomType;
    /**
     * Stored as given. getMsgRoomMemberList returns this same list, so changes made by a caller
     * show through here.
     */
    private ArrayList<Member> msgRoomMemberList;
    private String msgRoomTitle;
    private int msgTtl;

    public ChatRoom(long msgRoomId, Type msgRoomType, ArrayList<Member> msgRoomMemberList, String msgRoomTitle, int msgTtl) {
        this.msgRoomId = msgRoomId;
        this.msgRoomType = msgRoomType;
        this.msgRoomMemberList = msgRoomMemberList;
        this.msgRoomTitle = msgRoomTitle;
        this.msgTtl = msgTtl;
    }

    /**
     *
     * @return msgRoomId
     */
    public long getMsgRoomId() {
        return msgRoomId;
    }

    /**
     *
     * @return msgRoomType
     */
    public Type getMsgRoomType() {
        return msgRoomType;
    }

    /**
     *
     * @return msgRoomMemberList
     */
    public ArrayList<Member> getMsgRoomMemberList() {
        return msgRoomMemberList;
    }

    /**
     *
     * @return msgRoomTitle
     */
    public String getMsgRoomTitle() {
        return msgRoomTitle;
    }

    /**
     *
     * @return msgTtl
     */
    public int getMsgTtl() {
        return msgTtl;
    }

    public static class Member {
        private long chatid;
        private String msisdn;
        /**
         * Records which notification kind the member's state corresponds to, e.g. ENTERED for
         * ENTER or EXPELLED for EXPELLED.
         */
        private Status status;

        public Member(long chatid, String msisdn, Status status) {
            this.chatid = chatid;
            this.msisdn = msisdn;
            this.status = status;
        }

        /**
         *
         * @return chatid
         */
        public long getChatid() {
            return chatid;
        }

        /**
         *
         * @return msisdn
         */
        public String getMsisdn() {
            return msisdn;
        }

        /**
         *
         * @return status
         */
        public Status getStatus() {
            return status;
        }

        public static enum Status {

            ENTERED(SSMGPB.NotiType.ENTER),
            LEFT(SSMGPB.NotiType.LEAVE),
            ENABLED(SSMGPB.NotiType.ENABLED),
            DISABLED(SSMGPB.NotiType.DISABLED),
            DEREGISTERED(SSMGPB.NotiType.DEREGISTERED),
            OWNER(SSMGPB.NotiType.OWNER_CHANGED),
            OWNER_BY_SYSTEM(SSMGPB.NotiType.OWNER_CHANGED_BY_SYSTEM),
            EXPELLED(SSMGPB.NotiType.EXPELLED),
            MEMBER(SSMGPB.NotiType.CHATROOM_MEMBER);
            /**
             * The protocol notification kind this status stands for. getValue returns it, which is
             * the reverse of valueOf below.
             */
            private final SSMGPB.NotiType value;

            Status(SSMGPB.NotiType value) {
                this.value = value;
            }

            public final SSMGPB.NotiType getValue() {
                return value;
            }

            /**
             * Switches on the NotiType constant, e.g. OWNER_CHANGED_BY_SYSTEM gives
             * OWNER_BY_SYSTEM. A NotiType not listed leaves status null. A null argument throws
             * NullPointerException, because a switch on an enum dereferences its value.
             */
            public static Status valueOf(SSMGPB.NotiType value) {
                Status status = null;
                switch (value) {
                    case ENTER:
                        status = Status.ENTERED;
                        break;
                    case LEAVE:
                        status = Status.LEFT;
                        break;
                    case ENABLED:
                        status = Status.ENABLED;
                        break;
                    case DISABLED:
                        status = Status.DISABLED;
                        break;
                    case EXPELLED:
                        status = Status.EXPELLED;
                        break;
                    case OWNER_CHANGED:
                        status = Status.OWNER;
                        break;
                    case OWNER_CHANGED_BY_SYSTEM:
                        status = Status.OWNER_BY_SYSTEM;
                        break;
                    case CHATROOM_MEMBER:
                        status = Status.MEMBER;
                        break;
                    // As the last case it needs no break, but any case added below it would then
                    // need one.
                    case DEREGISTERED:
                        status = Status.DEREGISTERED;
                }
                return status;
            }

        }


    }

    public static enum Type {
        SINGLE(0),
        GROUP(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for anything but 0 or 1, e.g. valueOf(2).
         */
        public static Type valueOf(int value) {
            Type type = null;
            switch (value) {
                case 0:
                    type = Type.SINGLE;
                    break;
                case 1:
                    type = Type.GROUP;
                    break;
            }
            return type;
        }
    }
}
