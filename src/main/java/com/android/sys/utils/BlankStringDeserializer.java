/*
 * Jackson deserializer that turns the current token's text into a String, giving "" for empty text
 * or for any casing of "null".
 */
package com.android.sys.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/*
* 将空文本或文本"null"(不区分大小写)转化为""
* */

public class BlankStringDeserializer extends JsonDeserializer {
    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return parseString(p,ctxt);
    }

    public String parseString(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException{
        // The checks run in order. Empty text gives "", then "NULL" or "Null" give "", and
        // anything else, such as a single space, is returned unchanged.
        return TextUtils.isEmpty(p.getText()) ? "" : "null".equals(p.getText().toLowerCase()) ? "":p.getText();
    }

}
