/*
 * Reads the recent tweets answer into twitter4j Status objects. Jackson maps the items array and
 * hands each element to StatusDeserializer, which builds the Status with twitter4j.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.List;

import twitter4j.Status;
import twitter4j.TwitterException;
import twitter4j.TwitterObjectFactory;

/**
 * recent.tweets: {"items": [<tweet in the Twitter API's JSON>]}.
 */
public class RecentTweetsListResponse {

    /**
     * contentUsing applies the deserializer to each list element, not to the list itself.
     */
    @JsonDeserialize(contentUsing = RecentTweetsListResponse.StatusDeserializer.class)
    public List<Status> items;

    /**
     * Reads one tweet with twitter4j, which knows the Twitter API's JSON.
     */
    public static class StatusDeserializer extends JsonDeserializer<Status> {
        @Override
        public Status deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            try {
                // The element is read as a tree and written back out as a JSON string, because
                // TwitterObjectFactory.createStatus takes raw JSON text.
                return TwitterObjectFactory.createStatus(p.readValueAsTree().toString());
            } catch (TwitterException e) {
                // JsonMappingException is an IOException, so a tweet twitter4j cannot read fails
                // the whole response, with the TwitterException kept as the cause.
                throw new JsonMappingException("can not read tweet", e);
            }
        }
    }
}
