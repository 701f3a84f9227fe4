/*
 * Writes the number 0 for a null property value and passes others to normal object serialization.
 * NullSerializerModifier assigns it to primitive and Number-typed properties, so a null Long
 * becomes 0.
 */
package com.android.sys.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

class NullAsZeroSerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator,
                          SerializerProvider provider) throws IOException,
            JsonProcessingException {
        if (object == null) {
            jsonGenerator.writeNumber(0);
        } else {
            jsonGenerator.writeObject(object);
        }
    }

}
