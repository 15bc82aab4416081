package com.google.firebase.components;

import java.util.List;

import app.injection.Component;

/**
 * Stand-in for Firebase's component registrar (Firebase is not served here): a library's list of
 * the components it provides.
 */
public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
