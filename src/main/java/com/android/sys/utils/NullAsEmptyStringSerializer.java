/*
 * Writes "" in place of a null property value and passes any other value to the generator's normal
 * object serialization. NullSerializerModifier assigns it to String and enum properties.
 */
package com.android.sys.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

class NullAsEmptyStringSerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator,
                          SerializerProvider provider) throws IOException,
            JsonProcessingException {
        if (object == null) {
            jsonGenerator.writeString("");
        } else {
            jsonGenerator.writeObject(object);
        }
    }

}
