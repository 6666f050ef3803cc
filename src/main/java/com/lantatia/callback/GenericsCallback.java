/*
 * Reads the body as text and turns it into the type argument fixed by a concrete subclass, using
 * the given serializer unless that type is String.
 */
package com.lantatia.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator)
    {
        mGenericsSerializator = genericsSerializator;
    }


    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException
    {
        String string = response.body().string();
        // The cast holds only when the runtime class directly extends GenericsCallback with a
        // concrete argument, e.g. new GenericsCallback<User>(s){}.
        ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();//Retrieves the Type instances that represent the actual type arguments to this parameterizedtype.
        Type type = parameterizedType.getActualTypeArguments()[0];
        if (type == String.class)
        {
            return (T) string;
        } else
        {
            return (T) mGenericsSerializator.transform(string, (Class) type);
        }
    }
}
