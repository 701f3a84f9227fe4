/*
 * Jackson bean serializer modifier that gives each property of a serialized bean a null-value
 * serializer chosen by its declared type. Nulls then come out as [], 0, false, "" or null instead
 * of always null. The five serializers are created once per modifier and shared by every property
 * it handles. changeProperties only changes the writers and returns the same list.
 */
package com.android.sys.utils;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

import java.util.Collection;
import java.util.List;

class NullSerializerModifier extends BeanSerializerModifier {

    private JsonSerializer<Object> emptyArraySerializer = new NullAsEmptyArraySerializer();
    private JsonSerializer<Object> emptyStringSerializer = new NullAsEmptyStringSerializer();
    private JsonSerializer<Object> nullSerializer = new NullSerializer();
    private JsonSerializer<Object> zeroSerializer = new NullAsZeroSerializer();
    private JsonSerializer<Object> falseSerializer = new NullAsFalseSerializer();

    /**
     * The rules are tried in order and the first match wins. A null List or int[] gives [], a null
     * Integer or Double gives 0, a null Boolean gives false, a null String or enum gives "", and
     * anything else gives null.
     */
    @Override
    public List<BeanPropertyWriter> changeProperties(
            SerializationConfig config,
            BeanDescription beanDesc,
            List<BeanPropertyWriter> beanProperties) {

        // 循环所有的beanPropertyWriter
        for (int i = 0; i < beanProperties.size(); i++) {
            BeanPropertyWriter writer = beanProperties.get(i);
            // 判断字段的类型，如果是array，list，set则注册nullSerializer
            if (isCollectionProperty(writer)) {
                writer.assignNullSerializer(this.getEmptyArraySerializer());
            } else if(isPrimitiveProperty(writer) || isNumberProperty(writer)) {
                writer.assignNullSerializer(this.getZeroSerializer());
            } else if (isBooleanProperty(writer)) {
                writer.assignNullSerializer(this.getFalseSerializer());
            } else if (isStringOrEnumProperty(writer)) {
                writer.assignNullSerializer(this.getEmptyStringSerializer());
            } else {
                writer.assignNullSerializer(this.getNullSerializer());
            }
        }
        return beanProperties;
    }

    // 判断是否是集合类型
    protected boolean isCollectionProperty(BeanPropertyWriter writer) {
        Class<?> clazz = writer.getPropertyType();
        // Covers every Collection subtype, including List and Set, and any array type, whether of
        // objects or primitives.
        return Collection.class.isAssignableFrom(clazz) || clazz.isArray();
    }

    protected boolean isStringOrEnumProperty(BeanPropertyWriter writer) {
        return writer.getPropertyType().equals(String.class) || writer.getPropertyType().isEnum();
    }

    protected boolean isPrimitiveProperty(BeanPropertyWriter writer) {
        return writer.getPropertyType().isPrimitive();
    }

    protected boolean isBooleanProperty(BeanPropertyWriter writer) {
        // Exact class comparison, so only the Boolean wrapper type matches.
        return writer.getPropertyType() == Boolean.class;
    }

    protected boolean isNumberProperty(BeanPropertyWriter writer) {
        // True for Number and all its subclasses, such as Integer, Long or BigDecimal.
        return Number.class.isAssignableFrom(writer.getPropertyType());
    }

    protected JsonSerializer<Object> getEmptyArraySerializer() {
        return this.emptyArraySerializer;
    }

    protected JsonSerializer<Object> getEmptyStringSerializer() {
        return this.emptyStringSerializer;
    }

    protected JsonSerializer<Object> getNullSerializer() {
        return this.nullSerializer;
    }

    protected JsonSerializer<Object> getZeroSerializer() {
        return this.zeroSerializer;
    }

    protected JsonSerializer<Object> getFalseSerializer() {
        return this.falseSerializer;
    }

}
