/*
 * Defers an InjectEngine lookup until the first get, looking up by name when one was given and by
 * class otherwise.
 */
package com.taobao.tao.purchase.inject;

public class Lazy<T> {
    private String name;
    private Class clazz;
    public boolean loaded;
    private T value;

    public Lazy(String name) {
        this.name = name;
    }

    public Lazy(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * Only a non-null result is cached; a null lookup is retried on the next call.
     */
    public T get() {
        if (loaded == false) {
            if (name != null) {
                value = (T) InjectEngine.getInstanceByName(name);
            } else {
                value = (T) InjectEngine.getInstanceByClass(clazz);
            }
            if (value != null) {
                loaded = true;
            }
        }
        return value;
    }
}
