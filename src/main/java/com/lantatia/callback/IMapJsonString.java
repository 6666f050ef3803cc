/*
 * Holds a T value and leaves subclasses to rewrite a JSON string.
 */
package com.lantatia.callback;

public abstract class IMapJsonString<T> {
    private T cls;

    public IMapJsonString(T cls){
        this.cls = cls;
    }

    public T getCls(){
        return this.cls;
    }
    public abstract String map(String json) throws Exception;
}
