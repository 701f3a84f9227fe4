/*
 * Writes false for a null property value and passes any other value to the generator's normal
 * object serialization. NullSerializerModifier assigns it to properties declared as Boolean.
 */
package com.android.sys.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

class NullAsFalseSerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator,
                          SerializerProvider provider) throws IOException,
            JsonProcessingException {
        if (object == null) {
            jsonGenerator.writeBoolean(false);
        } else {
            jsonGenerator.writeObject(object);
        }
    }

}
