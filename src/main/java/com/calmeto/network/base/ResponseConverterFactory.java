/*
 * Chooses the response converter by raw type. BaseResponse, with or without type arguments, passes
 * a check of the reply's code and data fields before Gson maps the whole object, while every other
 * type goes straight to Gson. Request bodies are always written by Gson.
 */
package com.calmeto.network.base;

import com.calmeto.network.beans.BaseResponse;
import com.calmeto.network.errorhandler.ResponseErrorException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson, plus the reply rule for BaseResponse replies {code, msg, data}: code 0 with data is
 * converted; any other code, or code 0 without data, becomes a ResponseErrorException(code, msg),
 * which BaseObserver hands to onFailure. Other reply types are left to Gson as they are.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory gsonFactory;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For BaseResponse<Foo> the raw type is BaseResponse, so generic and plain declarations
        // take the same path.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (raw != BaseResponse.class) {
            return gsonFactory.responseBodyConverter(type, annotations, retrofit);
        }
        return body -> {
            JsonObject json;
            try {
                json = gson.fromJson(body.charStream(), JsonObject.class);
            } finally {
                // The body is closed even when parsing throws.
                body.close();
            }
            JsonElement code = json.get("code");
            JsonElement msg = json.get("msg");
            JsonElement data = json.get("data");
            // A missing or null code counts as success. So {"data":{}} passes,
            // {"code":401,"msg":"x"} throws with 401 and "x", and {"code":0,"data":null} throws
            // with 0 and a null message.
            int errCode = code == null || code.isJsonNull() ? 0 : code.getAsInt();
            if (errCode != 0 || data == null || data.isJsonNull()) {
                throw new ResponseErrorException(errCode, msg == null || msg.isJsonNull() ? null : msg.getAsString());
            }
            // The parsed tree is mapped to the full declared type, so data becomes BaseResponse's
            // type argument without the body being read twice.
            return gson.getAdapter(TypeToken.get(type)).fromJsonTree(json);
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
