/*
 * Jackson serializer for a property whose value is null: it writes an empty JSON array in its
 * place. A non-null value goes through the generator's normal object serialization.
 * NullSerializerModifier assigns it to collection and array properties.
 */
package com.android.sys.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

// 空集合字段序列化为[]
class NullAsEmptyArraySerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator,
                          SerializerProvider provider) throws IOException,
            JsonProcessingException {
        if (object == null) {
            jsonGenerator.writeStartArray();
            jsonGenerator.writeEndArray();
        } else {
            jsonGenerator.writeObject(object);
        }
    }

}
