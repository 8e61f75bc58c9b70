package h.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import e.M;
import e.P;

import h.e_2;
import h.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A converter factory which uses Gson to convert objects to and from JSON.
 * Every type is accepted.
 */
public final class a_2 extends e_2.a_2 {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static a_2 a() {
        // Each call builds a fresh Gson with default settings; no instance is shared between
        // factories.
        return a(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }

    private final Gson a;

    private a_2(Gson gson) {
        // Rejecting null here means neither converter ever holds a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.a = gson;
    }

    @Override
    public e_2<P, ?> a(Type type,
                       Annotation[] annotations, w retrofit) {
        // Response side: the adapter for the declared type turns a P body into that type.
        TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
        return new c_2<>(a, adapter);
    }

    @Override public e_2<?, M> a(Type type,
                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, w retrofit) {
        // Request side: the same adapter lookup, wrapped to encode a value into an M body.
        TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
        return new b_2<>(a, adapter);
    }
}
