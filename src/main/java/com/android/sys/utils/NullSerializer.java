/*
 * Writes JSON null for a null value, keeping Jackson's usual output. NullSerializerModifier
 * assigns it to every property no other rule matches, such as nested objects or maps.
 */
package com.android.sys.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

class NullSerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator,
                          SerializerProvider provider) throws IOException,
            JsonProcessingException {
        if (object == null) {
            jsonGenerator.writeNull();
        } else {
            jsonGenerator.writeObject(object);
        }
    }

}
