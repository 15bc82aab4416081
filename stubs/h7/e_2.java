package h7;

import java.util.List;

import app.injection.Component;

import com.google.firebase.components.ComponentRegistrar;

/**
 * Stand-in for Firebase's registrar processor (Firebase is not served here): turns a registrar
 * into the components to register.
 */
public interface e_2 {
    List<Component<?>> a(ComponentRegistrar componentRegistrar);
}
