/*
 * Converts request and reply bodies to and from JSON with one shared Jackson ObjectMapper. create
 * builds the mapper with unknown reply fields ignored, and both converter methods resolve a reader
 * or writer for the exact Type Retrofit passes, generics included.
 */
package com.welveno.http.coverter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** JSON bodies through Jackson; reply fields the classes don't declare are skipped. */
public class ConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final ObjectMapper mapper;

    /**
     * Private, so create is the only way to get an instance with this configuration.
     */
    private ConverterFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public static ConverterFactory create() {
        return new ConverterFactory(new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final ObjectReader reader = mapper.readerFor(mapper.constructType(type));
        // The body is closed in finally, so it is released even when parsing throws.
        return body -> {
            try {
                return reader.readValue(body.charStream());
            } finally {
                body.close();
            }
        };
    }

    /**
     * Never returns null, and Retrofit uses the first factory that gives a converter, so when this
     * factory is registered first every type goes through it.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        final ObjectWriter writer = mapper.writerFor(mapper.constructType(type));
        return value -> RequestBody.create(JSON, writer.writeValueAsBytes(value));
    }
}
