/*
 * Models a chat message as an id, a revision string and an entry with sender and recipient badges,
 * text and creation time. The three-argument constructor builds an outgoing message locally. The
 * no-argument one leaves every field null for deserialization. Ordering uses only the id, while
 * equality and hashing use the id, the revision and the full entry.
 */
package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.profile.Badge;

import java.util.Date;

public class Message implements Identifiable, Comparable<Message> {

    public String id;

    public String rev;

    public Message.MessageEntry entry;

    public Message() {
    }

    /**
     * The recipient badge id is stored in the message id, not in entry.toBadge, which stays a
     * blank Badge. The sender badge gets myBadgeId, createdAt is the current time, and rev stays
     * null.
     */
    public Message(String toBadgeId, String text, String myBadgeId) {
        this.entry = new Message.MessageEntry();
        this.entry.fromBadge = new Badge();
        this.entry.toBadge = new Badge();

        this.entry.fromBadge.id = myBadgeId;

        this.entry.text = text;

        this.id = toBadgeId;
        this.entry.createdAt = new Date();
    }

    @Override
    public int compareTo(Message another) {
        // Plain string order on ids, for example "a1" sorts before "b2". A null id on either side
        // throws NullPointerException, which can happen after the no-argument constructor.
        return this.id.compareTo(another.getId());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Message{" +
                "entry=" + entry +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message)) return false;

        Message message = (Message) o;

        // Each field is compared in a null-safe way: two nulls count as equal, and one null
        // against a value does not. Entry equality goes down into MessageEntry.equals and then
        // Badge.equals.
        if (entry != null ? !entry.equals(message.entry) : message.entry != null) return false;
        if (id != null ? !id.equals(message.id) : message.id != null) return false;
        if (rev != null ? !rev.equals(message.rev) : message.rev != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with null counting as 0, so equal
        // messages give equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (rev != null ? rev.hashCode() : 0);
        result = 31 * result + (entry != null ? entry.hashCode() : 0);
        return result;
    }

    public static class MessageEntry {
        public Badge fromBadge;
        public Badge toBadge;
        public String text;
        public Date createdAt;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MessageEntry)) return false;

            MessageEntry that = (MessageEntry) o;

            if (fromBadge != null ? !fromBadge.equals(that.fromBadge) : that.fromBadge != null) return false;
            if (toBadge != null ? !toBadge.equals(that.toBadge) : that.toBadge != null) return false;
            if (text != null ? !text.equals(that.text) : that.text != null) return false;
            // Date.equals compares exact milliseconds, so two entries created even 1 ms apart are
            // not equal.
            return createdAt != null ? createdAt.equals(that.createdAt) : that.createdAt == null;
        }

        @Override
        public int hashCode() {
            int result = fromBadge != null ? fromBadge.hashCode() : 0;
            result = 31 * result + (toBadge != null ? toBadge.hashCode() : 0);
            result = 31 * result + (text != null ? text.hashCode() : 0);
            result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
            return result;
        }
    }
}
