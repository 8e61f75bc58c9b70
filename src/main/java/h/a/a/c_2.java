/*
 * Parses one T from a P's JSON stream with the Gson TypeAdapter, closing the P in finally so it is
 * released whether reading succeeds or throws.
 */
package h.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import e.P;

import h.e_2;

import java.io.IOException;

final class c_2<T> implements e_2<P, T> {
    private final Gson a;
    private final TypeAdapter<T> b;

    c_2(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public T a(P value) throws IOException {
        JsonReader jsonReader = a.newJsonReader(value.k());
        try {
            T result = b.read(jsonReader);
            return result;
        } finally {
            value.close();
        }
    }
}
