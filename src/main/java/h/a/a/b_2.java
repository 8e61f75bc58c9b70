/*
 * Serializes a value to JSON. The Gson TypeAdapter writes it through a UTF-8 writer into a g_2
 * buffer, and the buffer's contents go to M.a with a fixed JSON media type.
 */
package h.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import e.C;
import e.M;

import f.g_2;

import h.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

final class b_2<T> implements e_2<T, M> {
    private static final C a = C.a("application/json; charset=UTF-8");
    private static final Charset b = Charset.forName("UTF-8");

    private final Gson c;
    private final TypeAdapter<T> d;

    b_2(Gson gson, TypeAdapter<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    @Override public M a(T value) throws IOException {
        g_2 buffer = new g_2();
        Writer writer = new OutputStreamWriter(buffer.l(), b);
        JsonWriter jsonWriter = c.newJsonWriter(writer);
        d.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer; without it, characters could
        // stay unwritten when the buffer is read.
        jsonWriter.close();
        return M.a(a, buffer.n());
    }
}
