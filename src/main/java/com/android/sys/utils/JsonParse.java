package com.android.sys.utils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The one JSON mapper of the app; reading ignores unknown properties.
 */
public class JsonParse {
    private static final JsonParse instance = new JsonParse();

    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * For what screens hand to web pages: null properties written as "", [], 0 or false, "null" text
     * read as "". Requests and stored data keep their nulls through mapper.
     */
    private final ObjectMapper objectMapper;

    private JsonParse() {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")); // the server's date form
        objectMapper = mapper.copy();
        objectMapper.setSerializerFactory(objectMapper.getSerializerFactory().withSerializerModifier(new NullSerializerModifier()));
        objectMapper.registerModule(new SimpleModule().addDeserializer(String.class, new BlankStringDeserializer()));
    }

    public static JsonParse getInstance() {
        return instance;
    }

    public ObjectMapper getMapper() {
        return mapper;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public JsonFactory getFactory() {
        return mapper.getFactory();
    }

    /**
     * Gives "" when the value can't be written.
     */
    public String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A JSON array gives a List of cls unless cls is itself a collection. Empty or unreadable text
     * gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Class<?> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        JavaType type = mapper.constructType(cls);
        if (json.trim().startsWith("[") && !Collection.class.isAssignableFrom(cls) && !cls.isArray()) {
            type = mapper.getTypeFactory().constructCollectionType(ArrayList.class, cls);
        }
        try {
            return (T) mapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
