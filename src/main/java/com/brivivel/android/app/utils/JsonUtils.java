package com.brivivel.android.app.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class JsonUtils {

    /**
     * The social API's full timestamps: ISO 8601 in UTC with milliseconds, e.g.
     * "2015-03-12T09:30:00.000Z".
     */
    static final String FULL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * The mapper for the model: properties the model does not declare are skipped, classes
     * without properties serialise as {}, and only fields (not getters) are written, so that what
     * is cached reads back.
     */
    public static ObjectMapper buildObjectMapper() {
        return new ObjectMapper()
                .configure(MapperFeature.AUTO_DETECT_GETTERS, false)
                .configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    static SimpleDateFormat fullDateFormat() {
        final SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Reads a full timestamp; a number is taken as epoch milliseconds (how the mapper writes a
     * Date that has no serializer of its own).
     */
    public static class FullDateDeserializer extends JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            if (parser.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
                return new Date(parser.getLongValue());
            }
            final String text = parser.getText();
            try {
                return fullDateFormat().parse(text);
            } catch (ParseException e) {
                throw context.weirdStringException(text, Date.class, "expected " + FULL_DATE_FORMAT);
            }
        }
    }

    public static class FullDateSerializer extends JsonSerializer<Date> {
        @Override
        public void serialize(Date value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            generator.writeString(fullDateFormat().format(value));
        }
    }
}
