package com.sollario.royalclub.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializes a JSON object into the requested type with a plain Gson instance.
 */
public class MemberShipDaysDeserializer<T> implements JsonDeserializer<T> {
    /**
     * Adapters and settings registered on the outer Gson don't reach the fresh instance used
     * below.
     */
    @Override
    public T deserialize(JsonElement json, Type type,
                         JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException when the element is an array or a primitive.
        JsonObject jsonObject = json.getAsJsonObject();

        // A fresh Gson avoids calling this deserializer again.
        return new Gson().fromJson(jsonObject, type);
    }
}
