/*
 * Adds two user lists to the error code and message held by ChatResult: users reported as invalid,
 * and groups reported as duplicates. Each group is a DuplicatedMessageUsers wrapper around a
 * ChatUser list.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.response;

import com.samsung.android.sdk.enhancedfeatures.chat.apis.model.ChatUser;

import java.util.ArrayList;

/**
 * Containing information about the errorMsgs that ChatRoom.java gets
 */
public class ChatRoomResult extends ChatResult {
    private ArrayList<ChatUser> invalidUserList;
    private ArrayList<DuplicatedMessageUsers> duplicatedUsersList;

    /**
     * The parameter names differ from the fields: invalidMSisdn becomes invalidUserList and
     * duplicatedChatIds becomes duplicatedUsersList. Both are stored as given, with no null check.
     */
    public ChatRoomResult(int err, String errorMsg, ArrayList<ChatUser> invalidMSisdn, ArrayList<DuplicatedMessageUsers> duplicatedChatIds) {
        super(err, errorMsg);
        invalidUserList = invalidMSisdn;
        duplicatedUsersList = duplicatedChatIds;
    }


    /**
     * @return invalidUserList
     */
    public ArrayList<ChatUser> getInvalidUserList() {
        return invalidUserList;
    }

    /**
     * @return duplicatedUsersList
     */
    public ArrayList<DuplicatedMessageUsers> getDuplicatedUsersList() {
        return duplicatedUsersList;
    }

    /**
     * One group of duplicated users, kept and returned as the same list object the caller
     * supplied.
     */
    public static class DuplicatedMessageUsers {
        private ArrayList<ChatUser> userList;

        public DuplicatedMessageUsers(ArrayList<ChatUser> userList) {
            this.userList = userList;
        }

        /**
         * @return userList
         */
        public ArrayList<ChatUser> getUserList() {
            return userList;
        }

    }
}
