package com.landalor.Chat;

/**
 * One chat message as ThreadAdapter1 shows it. The type is Text, Image, Map, Audio, Video or File;
 * for all but Text the message is the content's URL.
 */
public class Message1 {
    private int usersId;
    private String type;
    private String message;
    private String caption;
    private String sentAt;
    private String name;

    public Message1(int usersId, String type, String message, String caption, String sentAt, String name) {
        this.usersId = usersId;
        this.type = type;
        this.message = message;
        this.caption = caption;
        this.sentAt = sentAt;
        this.name = name;
    }

    public int getUsersId() {
        return usersId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getCaption() {
        return caption;
    }

    public String getSentAt() {
        return sentAt;
    }

    public String getName() {
        return name;
    }
}
